package acp.render;

/**
 * Sets the uniforms of a draw other than the matrix; called while the program is in use.
 */
public interface UniformCallback
{
	/**
	 * Must not switch to another program, or the draw that follows would use it.
	 */
	void apply();
}
