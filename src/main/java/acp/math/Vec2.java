/*
 * Two-component vector with Euclidean distance and a fixed-step move toward a target; set raises
 * the cache flags only when a component differs.
 */
package acp.math;

public final class Vec2 extends Interpolatable
{
    private boolean dirtyCache=true;
    protected float scratch=0.0f;

    public Vec2(final float x, final float y)
    {
        super(new float[]{x, y});
    }

    public final void set(final float x, final float y)
    {
        if(values[0]!=x||values[1]!=y)
        {
            dirtyLength=true;
            dirtyNormal=true;
            dirtyCache=true;
            values[0] = x;
            values[1] = y;
        }
    }

    public final void set(final Vec2 vec2)
    {
        set(vec2.values[0], vec2.values[1]);
    }

    /**
     * Takes the first two values of any vector, padding with zero when it is shorter.
     */
    public Vec2(final FloatVector floatVector)
    {
        super(floatVector.getValues(), 2);
    }

    public Vec2()
    {
        super(new float[]{0.0f, 0.0f});
    }

    public final float getX()
    {
        return values[0];
    }

    public final float getY()
    {
        return values[1];
    }

    @Override
    public final float distance(final Interpolatable interpolatable)
    {
        // Throws ClassCastException when given anything but a Vec2.
        final Vec2 vec2=(Vec2)interpolatable;
        final float dx=vec2.values[0]-values[0];
        final float dy=vec2.values[1]-values[1];
        return (float)Math.sqrt(dx*dx+dy*dy);
    }

    @Override
    public final Interpolatable interpolate(final Interpolatable interpolatable, final float factor)
    {
        return interpolate((Vec2)interpolatable, factor);
    }

    /**
     * Moves factor units along the line to vec2, not a fraction of the way: from (0,0) toward
     * (3,4), distance 5, factor 2 gives (1.2,1.6).
     */
    public final Vec2 interpolate(final Vec2 vec2, final float factor)
    {
        final float dx=vec2.values[0]-values[0];
        final float dy=vec2.values[1]-values[1];
        final float distance=(float)Math.sqrt(dx*dx+dy*dy);
        float x=dx/distance;
        x*=factor;
        x+=values[0];
        float y=dy/distance;
        y*=factor;
        y+=values[1];
        return new Vec2(x, y);
    }
}
