/*
 * Points the vertical blur shader at blurBuffers[1], the horizontally blurred image, as the source
 * for the second blur step.
 */
package ca.soltador.snakematerialedition.game;

final class VerticalBlurBinder
    implements acp.render.UniformCallback
{
    final GameRenderer renderer;
    VerticalBlurBinder(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void apply() {
        acp.texture.RenderUtil.bindTextureToUniform(renderer.blurTextureLocs[1], renderer.blurBuffers[1].ids[0]);
    }
}
