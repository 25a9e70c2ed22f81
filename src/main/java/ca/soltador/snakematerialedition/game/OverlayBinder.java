/*
 * Feeds the supersampling buffer's colour texture to the textured shader with a white tint, for
 * the final pass that draws the enlarged offscreen image back onto the view.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

final class OverlayBinder
    implements acp.render.UniformCallback
{
    final GameRenderer renderer;
    OverlayBinder(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void apply() {
        acp.texture.RenderUtil.bindTextureToUniform(renderer.textureLoc,
                renderer.supersampleBuffer.ids[0]);

        GLES20.glUniform4fv(renderer.textureColorLoc, 1, ThemeColors.WHITE, 0);
    }
}
