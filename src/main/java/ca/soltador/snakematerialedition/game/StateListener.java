/*
 * Callback given the new state value when ObservableState actually changes.
 */
package ca.soltador.snakematerialedition.game;

public interface StateListener {
    void onStateChanged(int state);
}
