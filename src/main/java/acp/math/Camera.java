/*
 * Holds a perspective projection, an identity view matrix and a transform it listens to, so any
 * transform change sets dirty.
 */
package acp.math;

import acp.texture.Display;
import android.opengl.Matrix;

public final class Camera implements Updatable
{
    public boolean dirty=true;
    public final float[] projection=new float[16];
    public final float[] view=new float[16];
    public final Transform transform=new Transform();

    public Camera()
    {
        transform.listeners.add(this);
        final float ratio=Display.getAspectRatio();
        Matrix.setIdentityM(view, 0);
        // 60 degree vertical field of view, with clip planes from 0.1 to 100.
        Matrix.perspectiveM(projection, 0, 60, ratio, 0.1f, 100.0f);
    }

    @Override
    public final void onChanged()
    {
        dirty=true;
    }
}
