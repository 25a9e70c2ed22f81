package ca.soltador.snakematerialedition.game;

/**
 * The phase a finished Maze is drawn in; any phase but the fourth is drawn.
 */
public final class DrawLayer {
    /**
     * This is also Phase.SPAWNING, since both alias PHASE_ONE.
     */
    public static final int INITIAL = Phase.PHASE_ONE;
}
