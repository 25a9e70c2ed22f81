/*
 * Turns resource ids into GL textures. Only names starting with tex_ are loaded; each bitmap is
 * decoded unscaled, uploaded, recycled and stored under its id in ResourceManager.texturesById.
 * The background tile gets repeat wrapping and a power-of-two check, and a failed check is logged
 * as an error.
 */
package ca.soltador.snakematerialedition.game;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import ca.soltador.snakematerialedition.R;

final class TextureLoader
    implements acp.res.ResListener
{
    private acp.texture.BitmapTexture texture;

    @Override
    public void onEvent(final String name, final int id) {
        if (name.startsWith("tex_")) {
            switch (id) {
                case R.mipmap.tex_bg_tile:
                    acp.texture.TextureParams parameters = new acp.texture.TextureParams();
                    parameters.wrap = GLES20.GL_REPEAT;

                    Bitmap bitmap = acp.res.ResReader.decodeBitmapUnscaled(acp.texture.Display.getContext(), id);
                    texture = new acp.texture.BitmapTexture(bitmap, parameters);
                    bitmap.recycle();

                    // Cached power-of-two check for repeating textures.
                    if (texture.powerOfTwo == null) {
                        // A power of two has a single set bit, so n & (n - 1) is zero: 256 & 255
                        // is 0, while 300 & 299 is 296. Zero is excluded separately because 0 & -1
                        // is also 0.
                        texture.powerOfTwo = texture.width != 0 && (texture.width & texture.width - 1) == 0
                                && texture.height != 0 && (texture.height & texture.height - 1) == 0;
                    }
                    if (!texture.powerOfTwo) {
                        Log.e("Resource", "Repeating texture " + name
                                + " is not a Power of Two!(" + texture.width + "x" + texture.height + ")");
                    }
                    break;

                default:
                    bitmap = acp.res.ResReader.decodeBitmapUnscaled(acp.texture.Display.getContext(), id);
                    texture = new acp.texture.BitmapTexture(bitmap);
                    bitmap.recycle();
                    break;
            }

            ResourceManager.texturesById.put(id, texture);
        }
    }
}
