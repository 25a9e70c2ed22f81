package acp.texture;

public final class RendererHolder
{
	/**
	 * Set by BaseRenderer's constructor to the first registered renderer.
	 */
	static RendererHolder instance;

	final BaseRenderer renderer;
	private Float fixedStep, maxStep;

	RendererHolder(BaseRenderer renderer, Float fixedStep, Float maxStep)
	{
		this.renderer = renderer;
		this.fixedStep = fixedStep;
		this.maxStep = maxStep;
	}
}
