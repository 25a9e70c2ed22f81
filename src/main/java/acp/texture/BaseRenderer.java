package acp.texture;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseRenderer implements GLSurfaceView.Renderer
{
	private final float MILLIS_TO_SECONDS = 0.001f;
	private long frameStartMillis = 0;
	private long frameWorkMillis = 0;
	private Float deltaSeconds = 0f, timeSinceCreated = 0f;

	private boolean limitFrameRate = false;
	private long minFrameMillis = 0, surfaceCreatedMillis = 0;
	private long lastFrameMillis = 0;

	//Interface
	public abstract void loadResources();
	public abstract void update(float deltaSeconds);
	public abstract void onResize(int width, int height);
	public abstract void draw();

	/**
	 * Registers with Display first. Only the first renderer, or this same one again, becomes
	 * RendererHolder's instance; a later different renderer leaves the earlier one in place.
	 */
	public BaseRenderer(GLSurfaceView glSurfaceView)
	{
		Display.getInstance(this, glSurfaceView);

		//register this renderer if none is registered yet, with the current time references
		if(RendererHolder.instance == null || RendererHolder.instance.renderer == this)
			RendererHolder.instance = new RendererHolder(this, timeSinceCreated, deltaSeconds);
	}

	/**
	 * Times come from nanoTime, so wall clock changes do not affect deltas. The first delta is
	 * measured from onSurfaceChanged.
	 */
	@Override
	public final void onDrawFrame(GL10 glUnused)
	{
		//cache the frameStartTime
		frameStartMillis = System.nanoTime() / 1_000_000;

		//get frame delta, resources will represent this time
		deltaSeconds = (frameStartMillis - lastFrameMillis) * MILLIS_TO_SECONDS;
		//update the total time since surface was created
		timeSinceCreated = (frameStartMillis - surfaceCreatedMillis) * MILLIS_TO_SECONDS;

		//set the lastFrameMillis for delta time estimates
		lastFrameMillis = frameStartMillis;

		//update logic
		update(deltaSeconds);

		//draw this frame
		draw();

		// Sleeps the rest of the budget so a frame takes at least minFrameMillis, e.g. 16 ms with
		// 10 ms of work sleeps 6 ms.
		if(limitFrameRate)
		{
			//total time to update and render frame
			frameWorkMillis = System.nanoTime() / 1000000 - frameStartMillis;

			//limit the framerate
			if(frameWorkMillis < minFrameMillis)
			{
				// An interrupted sleep just ends the frame early.
				try
				{
					Thread.sleep(minFrameMillis - frameWorkMillis);
				}
				catch(Exception ex) {} //do nothing
			}
		}
	}

	/**
	 * Resetting lastFrameMillis keeps resize time out of the next delta.
	 */
	@Override
	public final void onSurfaceChanged(GL10 glUnused, int width, int height)
	{
		onResize(width, height);

		//set the lastFrameMillis for delta time estimates
		lastFrameMillis = System.nanoTime() / 1_000_000;
	}

	/**
	 * Resources load before the creation time is taken, so timeSinceCreated starts after loading.
	 */
	@Override
	public final void onSurfaceCreated(GL10 glUnused, EGLConfig eglConfig)
	{
		//run the GC before loading
		System.gc();

		//load resources
		loadResources();

		//set the surface creation time to be now
		surfaceCreatedMillis = System.nanoTime() / 1_000_000;
	}
}
