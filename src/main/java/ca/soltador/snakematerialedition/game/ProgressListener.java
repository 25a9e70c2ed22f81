/*
 * Receives Ticker progress each step; last marks the completed step with value 1.
 */
package ca.soltador.snakematerialedition.game;

public interface ProgressListener {
    void onProgress(final float timer, final boolean last);
}
