/*
 * Defines named integer IDs for the game's drawable images, in three groups: icons, textures and
 * logos. Each group's numbers are looked up by name elsewhere, so only uniqueness matters. All 30
 * values fall in one block from 0x7F030000 to 0x7F03001D with no gaps or repeats. The groups are
 * declared in a different order from their numbering: logos take 0x0F and 0x10, between the icons
 * and the textures.
 */
package ca.soltador.snakematerialedition;

/**
 * A new ID must take an unused value in the block so that it does not clash with an existing
 * entry.
 */
public final class DrawableIds {
	
	public static final int ic_android_code_project = 0x7F030000;
	public static final int ic_antialiasing         = 0x7F030001;
	public static final int ic_color_palette        = 0x7F030002;
	public static final int ic_contact_mail         = 0x7F030003;
	public static final int ic_dropshadow           = 0x7F030004;
	public static final int ic_explosion            = 0x7F030005;
	public static final int ic_games_achievements   = 0x7F030006;
	public static final int ic_games_leaderboards   = 0x7F030007;
	public static final int ic_no_ads               = 0x7F030008;
	public static final int ic_play_games_controller= 0x7F030009;
	public static final int ic_play_store           = 0x7F03000A;
	public static final int ic_settings_gear        = 0x7F03000B;
	public static final int ic_snake_material_edition=0x7F03000C;
	public static final int ic_vibration            = 0x7F03000D;
	public static final int ic_world_grid           = 0x7F03000E;
	
	/**
	 * Textures start at 0x11, not 0x0F, because the two logo entries declared further down already
	 * hold 0x0F and 0x10.
	 */
	public static final int tex_bg_tile               = 0x7F030011;
	public static final int tex_circle_white          = 0x7F030012;
	public static final int tex_food_icecream_sandwich= 0x7F030013;
	public static final int tex_food_jellybean        = 0x7F030014;
	public static final int tex_food_kitkat           = 0x7F030015;
	public static final int tex_food_lollipop         = 0x7F030016;
	public static final int tex_food_marshmallow      = 0x7F030017;
	public static final int tex_skin_hollow_joint     = 0x7F030018;
	public static final int tex_skin_hollow_seg       = 0x7F030019;
	public static final int tex_skin_mecha_joint      = 0x7F03001A;
	public static final int tex_skin_mecha_seg        = 0x7F03001B;
	public static final int tex_waka_waka             = 0x7F03001C;
	public static final int tex_wall_atlas            = 0x7F03001D;
	
	/**
	 * These two values sit numerically between the last icon (0x0E) and the first texture (0x11).
	 */
	public static final int logo_android_code_project = 0x7F03000F;
	public static final int logo_snake_material_edition=0x7F030010;
	
}
