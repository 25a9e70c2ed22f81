/*
 * Adapts RendererView for the game: getGLRenderer supplies a new GameRenderer tied to this view,
 * and the other public methods forward to the base class. initGame and restart both pass their
 * bundle on the same way, touches go to onTouch, and release detaches.
 */
package ca.soltador.snakematerialedition.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import acp.texture.BaseRenderer;
import acp.texture.view.RendererView;

import ca.soltador.snakematerialedition.game.GameRenderer;

/**
 * The game's GL view: renders through a GameRenderer and hands it bundles and touches.
 */
public final class GameGLSurfaceView extends RendererView
{

	public GameGLSurfaceView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final BaseRenderer getGLRenderer()
	{
		return new GameRenderer(this);
	}

	/**
	 * The GL ES client version: 2.
	 */
	@Override
	public final int getClientVersion(final float glEsVersion)
	{
		// The reported glEsVersion is ignored; 2 is returned for any device.
		return 2;
	}

	public final void initGame(final Bundle bundle)
	{
		passBundle(bundle);
	}

	public final void restart(final Bundle bundle)
	{
		passBundle(bundle);
	}

	public final void handleTouchEvent(final MotionEvent event)
	{
		onTouch(event);
	}

	public final void release()
	{
		detach();
	}
}
