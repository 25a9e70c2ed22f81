package acp.math;

/**
 * Callback for changes to a camera.
 */
public interface CameraListener
{
    void onCameraChanged(Camera camera);
}
