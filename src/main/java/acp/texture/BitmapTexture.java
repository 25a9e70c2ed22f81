/*
 * Texture created from a bitmap that is recycled once uploaded, so the caller must not use that
 * bitmap afterwards.
 */
package acp.texture;

import android.graphics.Bitmap;

public final class BitmapTexture extends Texture
{
    public BitmapTexture(final Bitmap bitmap)
    {
        super(bitmap);
        bitmap.recycle();
    }

    public BitmapTexture(final Bitmap bitmap, final TextureParams params)
    {
        super(bitmap, params);
        bitmap.recycle();
    }
}
