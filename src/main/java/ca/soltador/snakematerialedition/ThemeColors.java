/*
 * Supplies RGBA colors as float arrays for the renderer. Fixed Material accent constants are
 * converted once by RenderUtil.colorToFloats. PALETTE holds a subset of them, and getRandomColor
 * draws from it. Theme colors are loaded from resources whose IDs Theme chose. For that reason
 * load must run after Theme.initTheme; the theme getters here return null until load has run.
 * Every getter hands out the shared array itself, not a copy, so writing into a returned array
 * changes the color for every later caller.
 */
package ca.soltador.snakematerialedition;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import acp.texture.RenderUtil;

public final class ThemeColors {
	
	/**
	 * Hex values are 0xRRGGBB with no alpha byte.
	 */
	public static final float[] RED_A700           = RenderUtil.colorToFloats(0xD50000);
	public static final float[] PINK_A400          = RenderUtil.colorToFloats(0xF50057);
	public static final float[] PURPLE_A400        = RenderUtil.colorToFloats(0xD500F9);
	public static final float[] DEEP_PURPLE_A400   = RenderUtil.colorToFloats(0x651FFF);
	public static final float[] INDIGO_A400        = RenderUtil.colorToFloats(0x3D5AFE);
	public static final float[] BLUE_A400          = RenderUtil.colorToFloats(0x2979FF);
	public static final float[] LIGHT_BLUE_A400    = RenderUtil.colorToFloats(0x00B0FF);
	public static final float[] CYAN_A400          = RenderUtil.colorToFloats(0x00E5FF);
	public static final float[] TEAL_A400          = RenderUtil.colorToFloats(0x1DE9B6);
	public static final float[] GREEN_A400         = RenderUtil.colorToFloats(0x00E676);
	public static final float[] LIGHT_GREEN_A400   = RenderUtil.colorToFloats(0x76ff03);
	public static final float[] LIME_A400          = RenderUtil.colorToFloats(0xC6FF00);
	public static final float[] YELLOW_A400        = RenderUtil.colorToFloats(0xFFEA00);
	public static final float[] AMBER_A400         = RenderUtil.colorToFloats(0xFFC400);
	public static final float[] ORANGE_A400        = RenderUtil.colorToFloats(0xFF9100);
	public static final float[] DEEP_ORANGE_A400   = RenderUtil.colorToFloats(0xFF3D00);
	
	/**
	 * Holds 11 of the 16 constants above. Purple, deep purple, indigo, blue and light blue are
	 * left out, so random colors never use them.
	 */
	public static final float[][] PALETTE = {
		RED_A700, PINK_A400, CYAN_A400, TEAL_A400,
		GREEN_A400, LIGHT_GREEN_A400, LIME_A400,
		YELLOW_A400, AMBER_A400, ORANGE_A400, DEEP_ORANGE_A400
	};
	
	/**
	 * These arrays are neither final nor copied. Changing an element changes that color everywhere
	 * it is used.
	 */
	public static float[] BLACK = {0f, 0f, 0f, 1f};
	public static float[] WHITE = {1f, 1f, 1f, 1f};
	public static float[] RED   = {1f, 0f, 0f, 1f};
	public static float[] GREEN = {0f, 1f, 0f, 1f};
	public static float[] BLUE  = {0f, 0f, 1f, 1f};
	
	/**
	 * One shared generator serves every getRandomColor call.
	 */
	private static final Random random = new Random();
	
	/**
	 * Null until load fills them. Each array is four floats: red, green, blue and alpha.
	 */
	private static float[] primaryLight;
	private static float[] primary;
	private static float[] primaryDark;
	private static float[] primaryVeryDark;
	private static float[] accent;
	
	/**
	 * Replaces all five arrays with new ones. Callers that kept an earlier array keep the old
	 * values.
	 */
	public static void load(Context context) {
		// Load all theme colors
		primaryLight     = loadColor(context, Theme.getPrimaryLightRes());
		primary          = loadColor(context, Theme.getPrimaryRes());
		primaryDark      = loadColor(context, Theme.getPrimaryDarkRes());
		primaryVeryDark  = loadColor(context, Theme.getPrimaryVeryDarkRes());
		accent           = loadColor(context, Theme.getAccentRes());
	}
	
	/**
	 * Converts a color resource to floats in the range 0 to 1 by dividing each 8-bit channel by
	 * 255. For example, 0xFF8000 gives 1.0, about 0.502, and 0.0.
	 */
	private static float[] loadColor(Context context, int colorId) {
		// Resources.getColor with only an ID is the older form of the call; the theme is not
		// passed in.
		int color = context.getResources().getColor(colorId);
		float[] retColor = new float[4];
		retColor[0] = (float) Color.red(color) / 255f;
		retColor[1] = (float) Color.green(color) / 255f;
		retColor[2] = (float) Color.blue(color) / 255f;
		// Alpha is forced to opaque, so any alpha in the resource color is ignored.
		retColor[3] = 1f;
		return retColor;
	}
	
	public static float[] getPrimary() {
		return primary;
	}
	
	public static float[] getPrimaryDark() {
		return primaryDark;
	}
	
	public static float[] getAccent() {
		return accent;
	}
	
	public static float[] getPrimaryLight() {
		return primaryLight;
	}
	
	/**
	 * nextInt(11) yields an index from 0 to 10, and the palette entry is returned by reference.
	 */
	public static float[] getRandomColor() {
		return PALETTE[random.nextInt(PALETTE.length)];
	}
}
