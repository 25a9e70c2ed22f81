package ca.soltador.snakematerialedition.game;

/**
 * Corner events that Snake reports to its SegmentEventListener.
 */
public final class TurnType {
    /**
     * Two distinct codes; any other value is neither event.
     */
    public static final int ADDED = 1;
    public static final int REMOVED = 2;
}
