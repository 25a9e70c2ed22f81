/*
 * Holds an integer game state starting at IDLE; setState stores a new value and notifies a
 * non-null listener only when the value actually changes.
 */
package ca.soltador.snakematerialedition.game;

public final class ObservableState {
    int state;

    public ObservableState() {
        state = GameState.IDLE;
    }

    public final void setState(final int value, final StateListener listener) {
        if (state != value) {
            state = value;

            if (listener != null)
                listener.onStateChanged(state);
        }
    }

}
