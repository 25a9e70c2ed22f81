/*
 * Per-snake rendering inputs: the circle and square texture ids, and a color array read as four
 * floats by glUniform4fv.
 */
package ca.soltador.snakematerialedition.game;

public final class SpriteAssets
{
	final int circleTexture;
	final int squareTexture;
	
	final float[] colorValues;
	
	public SpriteAssets(int circleTexture, int squareTexture, float[] color)
	{
		this.circleTexture = circleTexture;
		this.squareTexture = squareTexture;
		
		this.colorValues = color;
	}
}
