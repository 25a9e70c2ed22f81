/*
 * Holds the registered renderer and the Float values passed when it was registered; Float is
 * immutable, so later renderer updates never reach these fields.
 */
package acp.texture;

public final class RendererHolder
{
	static RendererHolder instance;

	final BaseRenderer renderer;
	private Float timeSinceCreated, deltaSeconds;

	RendererHolder(BaseRenderer renderer, Float timeSinceCreated, Float deltaSeconds)
	{
		this.renderer = renderer;
		this.timeSinceCreated = timeSinceCreated;
		this.deltaSeconds = deltaSeconds;
	}
}
