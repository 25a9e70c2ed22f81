package ca.soltador.customprefs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's surface: Robolectric's holder locks no canvas, this one hands out a
 * canvas over a bitmap the size of the view.
 */
@Implements(SurfaceView.class)
public class SurfaceStandIn extends ShadowSurfaceView {
	@RealObject SurfaceView view;
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			// A new bitmap on every lock, so nothing drawn before carries over.
			// Bitmap.createBitmap rejects a width or height of 0, so lock only after layout.
			return new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		// Always the same holder, so callbacks registered on it are the ones picker() reads back.
		return holder;
	}
}
