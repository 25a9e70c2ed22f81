/*
 * Feeds whichever target holds the finished shadow image, blurBuffers[0] with blur or shadowBuffer
 * without, to the textured shader in white, for the simpleDraw mode that shows only shadows.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

final class SceneColorBinder
    implements acp.render.UniformCallback
{
    final GameRenderer renderer;

    SceneColorBinder(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void apply() {
        acp.texture.RenderUtil.bindTextureToUniform(renderer.textureLoc,
                renderer.blurEnabled ? renderer.blurBuffers[0].ids[0] : renderer.shadowBuffer.ids[0]);

        GLES20.glUniform4fv(renderer.textureColorLoc, 1, ThemeColors.WHITE, 0);
    }
}
