/*
 * Owns one OpenGL ES 2 texture name, filled either by uploading a bitmap, which is then recycled,
 * or by allocating empty storage of a given size and pixel type. Wrap and filter settings are
 * applied while the texture is bound, and the binding is reset to 0 afterwards. Every constructor
 * makes GL calls, so it needs a current GL context on the calling thread.
 */
package acp.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public abstract class Texture
{
    public final int width;
    public final int height;
    private final float invWidth;
    private final float invHeight;
    public final int[] ids;
    public Boolean powerOfTwo;
    private final TextureParams params;

    public Texture(final int width, final int height)
    {
        params=new TextureParams();
        this.width=width;
        this.height=height;
        invWidth=1.0f/this.width;
        invHeight=1.0f/this.height;
        ids=allocate();
    }

    public Texture(final int width, final int height, final TextureParams params)
    {
        this.params=params;
        this.width=width;
        this.height=height;
        invWidth=1.0f/this.width;
        invHeight=1.0f/this.height;
        ids=allocate();
    }

    public Texture(final Bitmap bitmap)
    {
        params=new TextureParams();
        width=bitmap.getWidth();
        height=bitmap.getHeight();
        invWidth=1.0f/width;
        invHeight=1.0f/height;
        ids=upload(bitmap);
        bitmap.recycle();
    }

    public Texture(final Bitmap bitmap, final TextureParams params)
    {
        this.params=params;
        width=bitmap.getWidth();
        height=bitmap.getHeight();
        invWidth=1.0f/width;
        invHeight=1.0f/height;
        ids=upload(bitmap);
        bitmap.recycle();
    }

    private int[] upload(final Bitmap bitmap)
    {
        final int[] ids=new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Format and type come from the bitmap here, so params.type has no effect on this path.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        applyParams();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        return ids;
    }

    private int[] allocate()
    {
        int format;
        // 5551 and 4444 map to RGBA and 565 to RGB; any other type is logged and treated as RGBA.
        switch (params.type)
        {
            case GLES20.GL_UNSIGNED_SHORT_5_5_5_1:
            case GLES20.GL_UNSIGNED_SHORT_4_4_4_4:
                format=GLES20.GL_RGBA;
                break;

            case GLES20.GL_UNSIGNED_SHORT_5_6_5:
                format=GLES20.GL_RGB;
                break;

            default:
                format=GLES20.GL_RGBA;
                Log.e("Texture", "Unsupported format -> 0x"+Integer.toHexString(params.type)+" defaulting to GL_RGBA.");
        }

        final int ids[]=new int[1];
        GLES20.glGenTextures(1, ids, 0);
        for(int i=0;i<=0;i++)
        {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
            // Null data reserves width by height storage with undefined contents.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, params.type, null);
            applyParams();
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids;
    }

    private void applyParams()
    {
        // Wrap is the same on both axes.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, params.wrap);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, params.wrap);
        // Both filters use the same value; the default GL_LINEAR needs no mipmaps.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, params.filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, params.filter);
    }

    public void delete()
    {
        // Frees the GL name; it must run with the same context current, and the texture cannot be
        // used afterwards.
        GLES20.glDeleteTextures(ids.length, ids, 0);
    }
}
