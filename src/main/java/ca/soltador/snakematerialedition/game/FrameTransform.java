/*
 * Callback that Snake.forEachSegmentTransform applies to each cached segment transform.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Transform;

interface FrameTransform
{
	public void apply(Transform t);
}
