/*
 * Advances one ripple. The eased progress scales it from zero up to its scale and fades alpha from
 * 0.25 to zero, and the last step marks it finished. For example, eased 0.5 with scale 5 gives
 * size 2.5 and alpha 0.125.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Easing;
import acp.math.Vec3;

final class RippleStep implements ProgressListener {
    final Ripple owner;

    RippleStep(final Ripple owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(final float timer, final boolean last) {
        final float f = Easing.smooth(timer);
        final float p = owner.scale * f;
        final Vec3 v = owner.transform.translation;
        owner.transform.setTranslation(v.getX(), v.getY(), -0.5f);
        owner.transform.setScale(p, p, 1f);
        owner.alpha = 0.25f * (1 - f);

        if (last) {
            owner.finished = true;
        }
    }
}
