/*
 * Holds static 16-float projection, view and model matrices and raw-typed list stacks shared
 * across the app; reset changes none of them.
 */
package acp.texture;

import java.util.ArrayList;

public final class MatrixState
{
	private static final float[] projectionMatrix = new float[16],
		viewMatrix = new float[16], modelMatrix = new float[16];

	private static final ArrayList modelStack = new ArrayList(),
		viewStack = new ArrayList(), projectionStack = new ArrayList(),
		transformStack = new ArrayList();

	private static final ArrayList pendingStack = new ArrayList();

	public static void reset()
	{
	}
}
