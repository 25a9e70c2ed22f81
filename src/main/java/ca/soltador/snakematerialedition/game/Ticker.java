/*
 * Adds gems times dt to its progress and reports it to the listener on each advance. On reaching 1
 * it reports 1 with last set to true and restarts from 0, dropping any overshoot.
 */
package ca.soltador.snakematerialedition.game;

public final class Ticker {
    private float timer = 0f;
    private final float gems;

    public Ticker(final float gems) {
        this.gems = gems;
    }

    public final void advance(final float dt, final ProgressListener listener) {
        timer += gems * dt;

        if (timer < 1f) {
            listener.onProgress(timer, false);
        } else {
            // Completed: report the final step and start over
            listener.onProgress(1f, true);
            timer = 0f;
        }
    }
}
