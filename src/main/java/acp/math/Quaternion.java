/*
 * Rotation stored as x, y, z, w, with w the real part; set raises the cache flags only when a
 * component differs, and getAxis and getAngle rebuild the axis-angle form lazily from those flags,
 * which is what Transform reads to build its matrix.
 */
package acp.math;

public final class Quaternion extends FloatVector
{
    protected boolean dirtyMatrix=true;
    protected boolean dirtyEuler=true;
    protected float scratch=0.0f;
    protected boolean dirtyAxis=true;
    protected Vec3 axis=Vec3.zero();
    protected boolean dirtyAngle=true;
    protected float angle=0.0f;

    public Quaternion(final float x, final float y, final float z, final float w)
    {
        super(new float[]{x, y, z, w});
    }

    public final void set(final float x, final float y, final float z, final float w)
    {
        if(values[0]!=x||values[1]!=y||values[2]!=z||values[3]!=w)
        {
            dirtyEuler=true;
            dirtyMatrix=true;
            dirtyAngle=true;
            dirtyAxis=true;
            values[0]=x;
            values[1]=y;
            values[2]=z;
            values[3]=w;
        }
    }

    public final void set(final Quaternion quaternion)
    {
        set(quaternion.values[0], quaternion.values[1], quaternion.values[2], quaternion.values[3]);
    }

    public final float getX()
    {
        return values[0];
    }

    public final float getY()
    {
        return values[1];
    }

    public final float getZ()
    {
        return values[2];
    }

    public final float getW()
    {
        return values[3];
    }

    public static Quaternion identity()
    {
        return new Quaternion(0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Copies x, y, z and normalizes them; a zero vector, as in the identity, falls back to the X
     * axis.
     */
    public final Vec3 getAxis()
    {
        if(dirtyAxis)
        {
            axis.set(values[0], values[1], values[2]);
            if(axis.length()>0)
            {
                axis.set(axis.normalized());
            }
            else
            {
                axis.set(1.0f, 0.0f, 0.0f);
            }
            // acos(w) above 90 degrees means w is negative; the components are negated so the axis
            // pairs with the angle folded below.
            if(Math.acos(values[3])>(float)Math.PI*0.5f)
            {
                axis.set(-values[0], -values[1], -values[2]);
            }
            dirtyAxis =false;
        }
        return axis;
    }

    public final float getAngle()
    {
        if(dirtyAngle)
        {
            float radians=2.0f*(float)Math.acos(values[3]);
            // 2*acos(w) spans 0 to 360 degrees; anything above 180 is mirrored, e.g. w=-0.5 gives
            // 240, then 120 degrees.
            if(radians>(float)Math.PI)
            {
                radians=2.0f*(float)Math.PI-radians;
            }
            angle=(float)Math.toDegrees(radians);
            dirtyAngle =false;
        }
        return angle;
    }
}
