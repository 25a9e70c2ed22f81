/*
 * Maps animation modes, shifted down by one, to the case numbers that ScaleTransitionListener
 * switches on.
 */
package ca.soltador.snakematerialedition.game;

final class AnimModeSwitchMap {
    static final int[] CASES = new int[AnimMode.values().length];

    static {
        CASES[AnimMode.EXPAND - 1] = 1;
        CASES[AnimMode.COLLAPSE - 1] = 2;
    }
}
