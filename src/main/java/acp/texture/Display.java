/*
 * Keeps one static Display tied to the current GLSurfaceView, its context and the device's
 * reported OpenGL ES version. The static getters read from that instance, so getInstance must have
 * been called first.
 */
package acp.texture;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;

public final class Display
{
	private static Display instance = null;

	private final GLSurfaceView glSurfaceView;
	private final Context context;
	private BaseRenderer renderer;

	private final float glEsVersion;

	private Display(BaseRenderer renderer, GLSurfaceView glSurfaceView)
	{
		this.renderer = renderer;
		this.glSurfaceView = glSurfaceView;
		this.context = glSurfaceView.getContext();
		this.glEsVersion = parseGlEsVersion(context);
	}

	public static float parseGlEsVersion(Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return Float.parseFloat(activityManager.getDeviceConfigurationInfo().getGlEsVersion());
	}

	//static methods
	public static Display getInstance(BaseRenderer renderer, GLSurfaceView glSurfaceView)
	{
		// A different surface view replaces the instance and drops every cached shader and
		// program, so ShaderProgram rebuilds them on the next request.
		if(instance == null || !instance.glSurfaceView.equals(glSurfaceView))
		{
			//replace the current instance with the new one
			instance = new Display(renderer, glSurfaceView);
			ShaderProgram.releaseAll();
		}

		return instance;
	}

	public static Context getContext(){ return instance.context; }

	/**
	 * Width over height: 1080 by 1920 gives 0.5625, and a zero height gives infinity or NaN.
	 */
	public static float getAspectRatio(){ return (float) instance.glSurfaceView.getWidth() / instance.glSurfaceView.getHeight(); }
	public static float getDensity(){ return instance.context.getResources().getDisplayMetrics().density; }
}
