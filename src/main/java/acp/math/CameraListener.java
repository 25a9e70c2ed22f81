/*
 * Callback that receives a Camera so the implementer can configure it.
 */
package acp.math;

public interface CameraListener
{
    void configure(Camera camera);
}
