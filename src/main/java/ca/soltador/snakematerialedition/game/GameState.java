package ca.soltador.snakematerialedition.game;

/**
 * States of the game's ObservableState. A finished game waits in RESULT, which is also the idle
 * state a replay starts from; a replay is the same reveal as a start.
 */
public final class GameState {
    public static final int IDLE = 0;
    public static final int STARTING = 1;
    public static final int PLAYING = 2;
    public static final int ENDING = 3;

    /**
     * RESULT equals IDLE and REPLAYING equals STARTING, so a state check cannot tell the pairs
     * apart.
     */
    public static final int RESULT = IDLE;
    public static final int REPLAYING = STARTING;
}
