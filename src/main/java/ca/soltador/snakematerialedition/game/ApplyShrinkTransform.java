/*
 * Sets each cached segment's thickness to segmentScale, as the grow callback does. It also forces
 * the depth to -0.5, the z value that applySegmentTransform uses.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Transform;
import acp.math.Vec3;

final class ApplyShrinkTransform implements FrameTransform
{
	final ShrinkAnimationListener listener;
	
	ApplyShrinkTransform(ShrinkAnimationListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void apply(Transform t)
	{
		Vec3 s = t.scale;
		t.setScale(s.getX(), listener.snake.segmentScale, s.getZ());
		
		Vec3 trans = t.translation;
		t.setTranslation(trans.getX(), trans.getY(), -0.5f);
	}
}
