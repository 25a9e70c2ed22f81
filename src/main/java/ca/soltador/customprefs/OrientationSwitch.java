package ca.soltador.customprefs;

/**
 * Maps 1-based Orientation values to switch cases: 1 is the horizontal value bar (portrait), 2 the
 * vertical one (landscape).
 */
final class OrientationSwitch {
    /**
     * Sized by Orientation.values(), so each value v sits at index v - 1.
     */
    static final int[] CASES = new int[Orientation.values().length];

    static {
        CASES[Orientation.PORTRAIT - 1] = 1;
        CASES[Orientation.LANDSCAPE - 1] = 2;
    }
}
