/*
 * Grows a pickup in: the eased progress times the pickup's scale sets its x and y size, and the
 * final step moves it to phase two.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Easing;

final class GrowAnimation implements ProgressListener {
    final Pickup owner;

    GrowAnimation(final Pickup owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(final float timer, final boolean last) {
        final float f = Easing.smooth(timer);
        final float p = f * owner.getScale();
        owner.transform.setScale(p, p, 1f);

        if (last) {
            owner.state = Phase.PHASE_TWO;
        }
    }
}
