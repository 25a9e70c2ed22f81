package ca.soltador.snakematerialedition.game;

/**
 * Tile codes, one for each swipe direction.
 */
public final class Tiles {
    /**
     * Codes 1 to 4 follow SwipeDetector's direction order; none of them is 0.
     */
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
}
