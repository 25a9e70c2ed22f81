/*
 * Sets each cached segment transform's Y scale (its thickness) to the snake's current segmentScale
 * while the snake grows, leaving X and Z unchanged.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Transform;
import acp.math.Vec3;

final class ApplyGrowTransform implements FrameTransform
{
	final GrowAnimationListener listener;
	
	ApplyGrowTransform(GrowAnimationListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void apply(Transform t)
	{
		Vec3 s = t.scale;
		t.setScale(s.getX(), listener.snake.segmentScale, s.getZ());
	}
}
