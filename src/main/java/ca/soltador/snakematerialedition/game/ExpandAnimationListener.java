/*
 * Fades an animated food's glow as progress runs from 0 to 1: scale falls from 3 to 0 and alpha
 * from 0.25 to 0 (progress 0.5 gives 1.5 and 0.125), and the ending call removes the food from the
 * grid.
 */
package ca.soltador.snakematerialedition.game;

final class ExpandAnimationListener implements ProgressListener {
    final AnimatedFood target;

    ExpandAnimationListener(AnimatedFood animatedFood) {
        super();
        this.target = animatedFood;
    }

    @Override
    public final void onProgress(float progress, boolean isEnding) {
        this.target.scaleFactor = (1.0f - progress) * 3f;
        this.target.alphaFactor = (1.0f - progress) * 1f / 4f;
        this.target.glowTransform.setScale(this.target.scaleFactor, this.target.scaleFactor, 1f);
        if(isEnding) {
            this.target.removeFromGrid();
        }
    }
}
