package ca.soltador.snakematerialedition.game;

/**
 * Phases of a GameObject, run by GameObject.update; the snake names them by what it does in each.
 */
public final class Phase {
    public static final int PHASE_ONE = 1;
    public static final int PHASE_TWO = 2;
    public static final int PHASE_THREE = 3;
    public static final int PHASE_FOUR = 4;

    /**
     * Aliases of the numbered phases. INACTIVE is PHASE_FOUR, the one phase a Maze is not drawn
     * in.
     */
    public static final int SPAWNING = PHASE_ONE;
    public static final int ACTIVE = PHASE_TWO;
    public static final int DEAD = PHASE_THREE;
    public static final int INACTIVE = PHASE_FOUR;
}
