/*
 * Mutable settings for a texture: pixel type of empty storage, wrap mode and filter.
 */
package acp.texture;

import android.opengl.GLES20;

public final class TextureParams
{
    public int type =GLES20.GL_UNSIGNED_SHORT_5_6_5;
    public int wrap =GLES20.GL_CLAMP_TO_EDGE;
    public int filter =GLES20.GL_LINEAR;
}
