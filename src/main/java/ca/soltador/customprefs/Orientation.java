package ca.soltador.customprefs;

/**
 * ColorPickerView's layouts, 1-based as OrientationSwitch indexes them.
 */
final class Orientation {
    static final int PORTRAIT = 1;
    static final int LANDSCAPE = 2;

    /**
     * Returns a fresh array on each call. Its length sizes OrientationSwitch.CASES.
     */
    static int[] values() {
        return new int[]{PORTRAIT, LANDSCAPE};
    }
}
