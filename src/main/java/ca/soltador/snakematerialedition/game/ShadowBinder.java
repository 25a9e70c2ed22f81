/*
 * Supplies the finished shadow texture to the overlay shader along with its opacity: the blurred
 * image is drawn at 0.5, and the unblurred one at a fainter 0.25.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

final class ShadowBinder
    implements acp.render.UniformCallback
{
    final GameRenderer renderer;
    ShadowBinder(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void apply() {
        // Bind the shadow texture.
        acp.texture.RenderUtil.bindTextureToUniform(renderer.shadowTextureLoc,
                renderer.blurEnabled ? renderer.blurBuffers[0].ids[0] : renderer.shadowBuffer.ids[0]);

        GLES20.glUniform1f(renderer.shadowOpacityLoc, renderer.blurEnabled ? 0.5f : 0.25f);
    }
}
