/*
 * Base for vectors that can measure distance to, and step toward, another of their kind; it holds
 * a cached length and normal, each guarded by a dirty flag that subclasses raise on change.
 */
package acp.math;

public abstract class Interpolatable extends FloatVector
{
    protected boolean dirtyNormal=true;
    protected boolean dirtyLength=true;
    protected float length=0.0f;
    protected Interpolatable normal;

    protected Interpolatable(final float[] values)
    {
        super(values);
    }

    protected Interpolatable(final float[] values, final int size)
    {
        super(values, size);
    }

    public abstract float distance(final Interpolatable interpolatable);

    public abstract Interpolatable interpolate(final Interpolatable interpolatable, final float factor);
}
