/*
 * Binds the repeating background tile texture to the textured shader's sampler and tints it with
 * the theme's primary colour. ResourceManager must have loaded the tile first, or the lookup
 * returns null.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.ThemeColors;

final class GridTextureBinder
    implements acp.render.UniformCallback
{
    final GameRenderer renderer;
    GridTextureBinder(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void apply() {
        acp.texture.RenderUtil.bindTextureToUniform(renderer.textureLoc,
                ResourceManager.getTexture(R.mipmap.tex_bg_tile).ids[0]);

        GLES20.glUniform4fv(renderer.textureColorLoc, 1, ThemeColors.getPrimary(), 0);
    }
}
