/*
 * Abstract GL surface view whose subclasses supply the renderer and map the device's GL ES version
 * to a client version. The renderer is probed once, at construction, for optional touch, pause,
 * dispose, release and state-restore interfaces, and each forwarding method acts only when the
 * matching one is implemented.
 */
package acp.texture.view;

import acp.texture.Display;
import acp.texture.BaseRenderer;
import acp.texture.StateRestorable;
import acp.texture.Releasable;
import acp.texture.Pausable;
import acp.texture.Disposable;
import acp.texture.TouchListener;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;

public abstract class RendererView extends GLSurfaceView
{
    /**
     * Field initializers run before the subclass's own fields are set, so getGLRenderer must not
     * rely on them; in edit mode the renderer is null, which makes every has-flag false.
     */
    protected final BaseRenderer renderer=isInEditMode()?null:getGLRenderer();
    private final boolean hasTouch=renderer instanceof TouchListener;
    private final TouchListener touchListener=hasTouch?(TouchListener)renderer:null;
    private final boolean hasFrameListener=renderer instanceof Pausable;
    private final Pausable frameListener=hasFrameListener?(Pausable)renderer:null;
    private final boolean hasSurfaceListener=renderer instanceof Disposable;
    private final Disposable surfaceListener=hasSurfaceListener?(Disposable)renderer:null;
    private final boolean hasDetach=renderer instanceof Releasable;
    private final Releasable detachListener=hasDetach?(Releasable)renderer:null;
    private final boolean hasBundle=renderer instanceof StateRestorable;
    final StateRestorable bundleListener=hasBundle?(StateRestorable)renderer:null;

    public RendererView(final Context context)
    {
        super(context);
        configure();
    }

    public RendererView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        configure();
    }

    private void configure()
    {
        if(isInEditMode())
        {
            // On API 21 and above, layout previews get the theme's colorPrimaryDark as background
            // instead of a GL surface.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            {
                final TypedValue typedValue=new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true);
                setBackgroundColor(typedValue.data);
            }
        }
        else
        {
            // Client version and config chooser must be set before setRenderer, which
            // GLSurfaceView accepts only once.
            setEGLContextClientVersion(getClientVersion(Display.parseGlEsVersion(getContext())));
            // 8 bits each for red, green, blue and alpha, 16-bit depth and no stencil.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            setRenderer(renderer);
            setPreserveEGLContextOnPause(true);
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
    }

    public abstract BaseRenderer getGLRenderer();

    public abstract int getClientVersion(float glEsVersion);

    @Override
    public final void setPreserveEGLContextOnPause(boolean preserve)
    {
        // Below API 11 the request is ignored, and the context may be lost on pause.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        {
            super.setPreserveEGLContextOnPause(preserve);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    public final void detach()
    {
        if(hasDetach)
        {
            // Release runs on the calling thread before the surface view's own detach handling.
            detachListener.release();
        }
        super.onDetachedFromWindow();
    }

    public final void passBundle(final Bundle bundle)
    {
        if(hasBundle)
        {
            // Queued so the restore runs on the GL thread, where the renderer may touch GL state.
            queueEvent(new BundleEvent(this, bundle));
        }
        else
        {
            Log.e("ACPGLSurfaceView" , "ERROR: Called \"passBundle\" but no bundle listener found.");
        }
    }

    public final void onTouch(final MotionEvent event)
    {
        if(hasTouch)
        {
            // Dispatched directly on the calling thread, not queued like passBundle.
            touchListener.onTouch(event);
        }
        else
        {
            Log.e("ACPGLSurfaceView" , "ERROR: Called \"onTouch\" but no touch listener found.");
        }
    }
}
