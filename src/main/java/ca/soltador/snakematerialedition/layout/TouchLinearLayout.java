/*
 * A LinearLayout that passes the touch events reaching it to the GameGLSurfaceView with id
 * view_game, which it looks up once inflation has finished. Interception forwards each event and
 * returns false, so child views still receive it. Events that no child consumes reach
 * onTouchEvent, which forwards them and keeps the gesture.
 */
package ca.soltador.snakematerialedition.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.view.GameGLSurfaceView;

/**
 * This class has the sole purpose to route touches from one of the containers
 * back to the main game view.
 */
public final class TouchLinearLayout extends LinearLayout
{

	public TouchLinearLayout(final Context context)
	{
		super(context);
	}///////////////////////////////////////////////////////////////////////

	public TouchLinearLayout(final Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}///////////////////////////////////////////////////////////////////////

	@Override
	protected final void onFinishInflate()
	{
		super.onFinishInflate();
		// Children exist only after inflation, so the lookup cannot run in a constructor; if no
		// descendant has this id, gameView stays null and the first touch fails.
		gameView = (GameGLSurfaceView) findViewById(R.id.view_game);
	}///////////////////////////////////////////////////////////////////////

	@Override
	public final boolean onInterceptTouchEvent(final MotionEvent event)
	{
		gameView.handleTouchEvent(event);
		// Not intercepting leaves the event to continue on to the child views.
		return false;
	}///////////////////////////////////////////////////////////////////////

	@Override
	public final boolean onTouchEvent(final MotionEvent event)
	{
		gameView.handleTouchEvent(event);
		// Returning true claims the gesture, so its later events are delivered here.
		return true;
	}///////////////////////////////////////////////////////////////////////

	// Member variables.
	private GameGLSurfaceView gameView;
}
