package ca.soltador.snakematerialedition.game;

/**
 * Distance estimates the Pathfinder can use.
 */
public final class HeuristicType {
    /**
     * These are plain int codes. Any other value names no known heuristic.
     */
    public static final int MANHATTAN = 1;
    public static final int DIAGONAL = 2;
}
