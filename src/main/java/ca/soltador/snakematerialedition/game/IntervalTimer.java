/*
 * Runs a callback once for each whole interval elapsed and keeps the remainder; e.g. interval 0.5,
 * stored 0.3 plus dt 0.8 gives 1.1, so two runs with 0.1 left over.
 */
package ca.soltador.snakematerialedition.game;

public final class IntervalTimer {
    private final float interval;
    private float timer = 0f;

    public IntervalTimer(final float interval) {
        this.interval = interval;
    }

    public final float getProgress() {
        return timer / interval;
    }

    public final void advance(final float dt, final Runnable r) {
        timer += dt;
        final int tri = (int) (timer / interval);

        for (int i = 0; i < tri; i++) {
            r.run();
        }
        timer %= interval;
    }
}
