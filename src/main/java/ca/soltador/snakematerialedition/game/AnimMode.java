package ca.soltador.snakematerialedition.game;

/**
 * 1-based modes of the ScaleTransition: the circle covers the board when the game ends and reveals
 * it when the next one starts.
 */
public final class AnimMode {
    public static final int EXPAND = 1;
    public static final int COLLAPSE = 2;

    /**
     * These are aliases only. COVER and EXPAND are one value, so a switch cannot tell them apart.
     */
    public static final int COVER = EXPAND;
    public static final int REVEAL = COLLAPSE;

    public static int[] values() {
        return new int[]{EXPAND, COLLAPSE};
    }
}
