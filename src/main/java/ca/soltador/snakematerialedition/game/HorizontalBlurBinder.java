/*
 * Points the horizontal blur shader at blurBuffers[0], the unblurred shadow scene, as the source
 * for the first blur step.
 */
package ca.soltador.snakematerialedition.game;

final class HorizontalBlurBinder
    implements acp.render.UniformCallback
{
    final GameRenderer renderer;
    HorizontalBlurBinder(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void apply() {
        acp.texture.RenderUtil.bindTextureToUniform(renderer.blurTextureLocs[0], renderer.blurBuffers[0].ids[0]);
    }
}
