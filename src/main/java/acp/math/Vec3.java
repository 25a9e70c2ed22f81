/*
 * Three-component vector with cached length and normal, constant factories, arithmetic returning
 * new instances, and in-place setters that raise the cache flags only when a value differs;
 * Transform and Quaternion mutate their own instances through those setters.
 */
package acp.math;

public final class Vec3 extends Interpolatable
{
    /**
     * Fills all three components with one value, backing zero and one.
     */
    private Vec3(final float value)
    {
        super(new float[]{value, value, value});
    }

    public Vec3(final float x, final float y, final float z)
    {
        super(new float[]{x, y, z});
    }

    /**
     * Each factory returns a new instance, so callers may mutate the result freely.
     */
    public static Vec3 zero()
    {
        return new Vec3(0.0f);
    }

    public static Vec3 one()
    {
        return new Vec3(1.0f);
    }

    public static Vec3 forward()
    {
        return new Vec3(0.0f, 0.0f, 1.0f);
    }

    public static Vec3 up()
    {
        return new Vec3(0.0f, 1.0f, 0.0f);
    }

    public static Vec3 down()
    {
        return new Vec3(0.0f, -1.0f, 0.0f);
    }

    public static Vec3 right()
    {
        return new Vec3(1.0f, 0.0f, 0.0f);
    }

    public static Vec3 left()
    {
        return new Vec3(-1.0f, 0.0f, 0.0f);
    }

    public final void setX(final float x)
    {
        if(values[0]!=x)
        {
            dirtyLength=true;
            dirtyNormal=true;
            values[0]=x;
        }
    }

    /**
     * Skipping equal writes keeps the cached length and normal valid when nothing changed.
     */
    public final void set(final float x, final float y, final float z)
    {
        if(values[0]!=x||values[1]!=y||values[2]!=z)
        {
            dirtyLength=true;
            dirtyNormal=true;
            values[0] = x;
            values[1] = y;
            values[2] = z;
        }
    }

    public final void set(final Vec3 vec3)
    {
        set(vec3.values[0], vec3.values[1], vec3.values[2]);
    }

    /**
     * Takes the first three values of any vector, padding with zeros when it is shorter.
     */
    public Vec3(final FloatVector floatVector)
    {
        super(floatVector.getValues(), 3);
    }

    public final Vec3 subtract(final Vec3 other)
    {
        return new Vec3(values[0]-other.values[0], values[1]-other.values[1], values[2]-other.values[2]);
    }

    public final void setY(final float y)
    {
        if(values[1]!=y)
        {
            dirtyLength=true;
            dirtyNormal=true;
            values[1]=y;
        }
    }

    public final float dot(final Vec3 vec3)
    {
        return values[0]*vec3.values[0]+values[1]*vec3.values[1]+values[2]*vec3.values[2];
    }

    public final Vec3 scale(final float scalar)
    {
        return new Vec3(values[0]*scalar, values[1]*scalar, values[2]*scalar);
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

    /**
     * Computed as sqrt(x*x+y*y+z*z) through dot with itself and cached until a setter changes a
     * component; (3,4,0) gives 5.
     */
    public final float length()
    {
        if(dirtyLength)
        {
            length=(float)Math.sqrt(dot(this));
            dirtyLength=false;
        }
        return length;
    }

    @Override
    public final float distance(final Interpolatable interpolatable)
    {
        // Throws ClassCastException when given anything but a Vec3.
        final Vec3 vec3=(Vec3)interpolatable;
        final float dx=vec3.values[0]-values[0];
        final float dy=vec3.values[1]-values[1];
        final float dz=vec3.values[2]-values[2];
        return (float)Math.sqrt(dx*dx+dy*dy+dz*dz);
    }

    @Override
    public final Interpolatable interpolate(final Interpolatable interpolatable, final float factor)
    {
        return interpolate((Vec3)interpolatable, factor);
    }

    /**
     * Moves factor units along the line to vec3, not a fraction of the way: from (0,0,0) toward
     * (0,0,10), factor 2 gives (0,0,2).
     */
    public final Vec3 interpolate(final Vec3 vec3, final float factor)
    {
        final float dx=vec3.values[0]-values[0];
        final float dy=vec3.values[1]-values[1];
        final float dz=vec3.values[2]-values[2];
        final float distance=(float)Math.sqrt(dx*dx+dy*dy+dz*dz);
        float x=dx/distance;
        x*=factor;
        x+=values[0];
        float y=dy/distance;
        y*=factor;
        y+=values[1];
        float z=dz/distance;
        z*=factor;
        z+=values[2];
        return new Vec3(x, y, z);
    }

    /**
     * Returns one shared instance that later calls overwrite in place, so callers that keep the
     * result must copy it, as getAxis does with set.
     */
    public final Vec3 normalized()
    {
        if(dirtyNormal)
        {
            final float length=length();
            final float x=values[0]/length;
            final float y=values[1]/length;
            final float z=values[2]/length;
            // Created on first use, then reused, so each later call allocates nothing.
            if (normal==null)
            {
                normal=new Vec3(x,y,z);
            }
            else
            {
                ((Vec3)normal).set(x,y,z);
            }
            dirtyNormal=false;
        }
        return (Vec3)normal;
    }
}
