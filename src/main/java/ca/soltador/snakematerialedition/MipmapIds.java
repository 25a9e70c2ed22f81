package ca.soltador.snakematerialedition;

/**
 * The drawable texture ids that ResourceManager loads beside DrawableIds.
 */
public final class MipmapIds {
	
	/**
	 * A drawable resource id, which can change between builds, so never persist it.
	 */
	public static final int tex_pixel_white = R.drawable.tex_pixel_white;
	
}
