/*
 * Callback a Transform invokes after one of its values actually changes.
 */
package acp.math;

public interface Updatable
{
    void onChanged();
}
