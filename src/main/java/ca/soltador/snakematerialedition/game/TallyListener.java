/*
 * Told a tally's current values on creation and after each recorded pickup.
 */
package ca.soltador.snakematerialedition.game;

public interface TallyListener {
    void onTally(ScoreTally tally);
}
