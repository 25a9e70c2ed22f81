package ca.soltador.snakematerialedition;

/**
 * Color theme ids; values() is indexed by the app_color_theme preference ("0" light, "1" dark).
 * No id is 0, which Theme keeps for "not initialised yet".
 */
public final class ThemeIds {
	public static final int LIGHT = 1;
	public static final int DARK = 2;

	/**
	 * Order must follow the preference: index 0 is LIGHT and index 1 is DARK.
	 */
	public static int[] values() {
		return new int[]{LIGHT, DARK};
	}
}
