/*
 * Position, scale and rotation of an object with a lazily rebuilt model matrix; each setter acts
 * only when the value really changes, then marks the matrix dirty and calls every registered
 * Updatable synchronously, which is how Camera learns of moves.
 */
package acp.math;

import android.opengl.Matrix;

import java.util.ArrayList;

public final class Transform
{
    /**
     * Raw list whose elements are cast to Updatable on notify, so anything else added here throws
     * ClassCastException; null entries are skipped.
     */
    final ArrayList listeners =new ArrayList();
    public boolean dirty=true;
    private final float[] matrix=new float[16];
    public final Vec3 translation=Vec3.zero();
    public final Vec3 scale=Vec3.one();
    public final Quaternion rotation=Quaternion.identity();

    public final void notifyListeners()
    {
        for(final Object object : listeners)
        {
            final Updatable updatable=(Updatable)object;
            if(updatable!=null)
            {
                updatable.onChanged();
            }
        }
    }

    public final void setTranslation(final float x, final float y, final float z)
    {
        if(translation.getX()!=x||translation.getY()!=y||translation.getZ()!=z)
        {
            dirty=true;
            translation.set(x, y, z);
            notifyListeners();
        }
    }

    public final void setTranslation(final Vec3 position)
    {
        if(!translation.equals(position))
        {
            dirty=true;
            translation.set(position);
            notifyListeners();
        }
    }

    /**
     * Compares against the rotation's cached axis-angle form, then builds a unit quaternion: axis
     * (0,0,2) at 90 degrees normalizes to (0,0,1), and the 45 degree half-angle gives
     * (0,0,0.707,0.707).
     */
    public final void setRotation(final Vec3 axis, final float angle)
    {
        if(!rotation.getAxis().equals(axis)||rotation.getAngle()!=angle)
        {
            dirty=true;
            final float length=axis.length();
            if(length>0)
            {
                float x=axis.getX()/length;
                float y=axis.getY()/length;
                float z=axis.getZ()/length;
                final float theta=(float)Math.toRadians(angle)/2.0f;
                final float sine=(float)Math.sin(theta);
                x*=sine;
                y*=sine;
                z*=sine;
                final float real=(float)Math.cos(theta);
                rotation.set(x, y, z, real);
            }
            else
            {
                // A zero-length axis cannot be normalized, so the rotation resets to identity.
                rotation.set(0.0f, 0.0f, 0.0f, 1.0f);
            }
            notifyListeners();
        }
    }

    public final void setScale(final float x, final float y, final float z)
    {
        if(scale.getX()!=x||scale.getY()!=y||scale.getZ()!=z)
        {
            dirty=true;
            scale.set(x, y, z);
            notifyListeners();
        }
    }

    public final float[] getMatrix()
    {
        if (dirty)
        {
            // Applied in the order translate, rotate, scale, so vertices are scaled first, then
            // rotated, then moved.
            Matrix.setIdentityM(matrix, 0);
            Matrix.translateM(matrix, 0, translation.getX(), translation.getY(), translation.getZ());
            final Vec3 axis=rotation.getAxis();
            Matrix.rotateM(matrix, 0, rotation.getAngle(), axis.getX(), axis.getY(), axis.getZ());
            Matrix.scaleM(matrix, 0, scale.getX(), scale.getY(), scale.getZ());
            dirty=false;
        }
        return matrix;
    }
}
