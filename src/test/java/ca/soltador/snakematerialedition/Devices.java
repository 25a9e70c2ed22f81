package ca.soltador.snakematerialedition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import store.billing.IBillingService;
import store.billing.StandInBillingService;

import acp.texture.view.RendererView;

/**
 * The device's part that Robolectric does not play: the GL surface's callbacks and frames, and the
 * store's billing service behind the helper's bind intent.
 */
public final class Devices {

	/**
	 * Keyed by identity, so each renderer instance gets its surface callbacks exactly once,
	 * whatever its equals does.
	 */
	private static final Map<Object, Boolean> created = new IdentityHashMap<>();

	private Devices() {
	}

	/** Registers the billing stand-in as the service that the helper's bind intent reaches. */
	public static StandInBillingService registerBilling() {
		final StandInBillingService billing = new StandInBillingService();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IBillingService.BIND_ACTION).setPackage(IBillingService.SERVICE_PACKAGE),
				new ComponentName(IBillingService.SERVICE_PACKAGE, StandInBillingService.class.getName()),
				billing);
		return billing;
	}

	/** The renderer of the activity's game view, or null when it has none. */
	public static GLSurfaceView.Renderer renderer(Activity activity) throws Exception {
		final RendererView view = Start.find(activity.getWindow().getDecorView(), RendererView.class);
		if (view == null) {
			return null;
		}
		// Reads RendererView's private field by name; renaming that field breaks this lookup.
		final Field field = RendererView.class.getDeclaredField("renderer");
		field.setAccessible(true);
		return (GLSurfaceView.Renderer) field.get(view);
	}

	/** Waits until the events queued to the game view's GL thread (the game's extras) have run. */
	public static void glIdle(Activity activity) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		Start.find(activity.getWindow().getDecorView(), RendererView.class).queueEvent(done::countDown);
		// Waits at most ten seconds and returns quietly on a timeout.
		done.await(10, TimeUnit.SECONDS);
	}

	/** Creates the surface once and draws frames about 60 times a second for the seconds given. */
	public static GLSurfaceView.Renderer frames(Activity activity, float seconds) throws Exception {
		final GLSurfaceView.Renderer renderer = renderer(activity);
		if (renderer == null) {
			return null;
		}
		// Events queued before the first frame, the game's extras among them, run before anything
		// is drawn.
		glIdle(activity);
		// put returns null only the first time this renderer is seen.
		if (created.put(renderer, true) == null) {
			renderer.onSurfaceCreated(null, null);
			// Every renderer gets a 480 x 800 surface.
			renderer.onSurfaceChanged(null, 480, 800);
		}
		final long end = System.nanoTime() + (long) (seconds * 1e9);
		// A do-while, so even 0 seconds draws one frame.
		do {
			renderer.onDrawFrame(null);
			// Runs main-thread work posted during the frame before the next one.
			ShadowLooper.idleMainLooper();
			Thread.sleep(16);
		} while (System.nanoTime() < end);
		return renderer;
	}
}
