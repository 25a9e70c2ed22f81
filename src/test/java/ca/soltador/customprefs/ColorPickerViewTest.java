package ca.soltador.customprefs;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceStandIn.class)
public class ColorPickerViewTest {
	// Creates it, lays it out and, as the device does, tells it its surface is up.
	static ColorPickerView picker(int width, int height) {
		ColorPickerView v = new ColorPickerView(RuntimeEnvironment.getApplication());
		v.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		// The helper registers these callbacks, and in a test they are called only here.
		for (SurfaceHolder.Callback c : ((FakeSurfaceHolder) v.getHolder()).getCallbacks()) c.surfaceCreated(v.getHolder());
		return v;
	}

	static int touch(ColorPickerView v, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return v.getNewColor();
	}

	static void assertHsv(float hue, float saturation, float value, int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Hue is allowed one degree of error, saturation and value 0.01.
		assertEquals(hue, hsv[0], 1);
		assertEquals(saturation, hsv[1], 0.01);
		assertEquals(value, hsv[2], 0.01);
	}

	// Portrait: 400 wide, laid out 400 x 400; wheel centre (200, 150), radius 146, bar y 304..346,
	// x 4..396. Landscape: wheel centre (225, 200), radius 196, bar x 454..521, y 4..396.
	// The start is the wheel centre (grey) at half value. A point 60 px left and 80 px above the
	// centre lies at hue 53.13 on the wheel, 100 px out.
	@Test
	public void portrait() {
		ColorPickerView v = picker(400, 600);
		assertHsv(0, 0, 0.5f, v.getNewColor());
		// (140, 70) is the centre (200, 150) moved by (-60, -80): 100 px out, so saturation is
		// 100/146.
		assertHsv(53.13f, 100 / 146f, 0.5f, touch(v, 140, 70));
		// Bar x 102: (102 - 4) / (396 - 4) = 98 / 392 = 0.25 value, with hue and saturation kept.
		int color = touch(v, 102, 325);
		assertHsv(53.13f, 100 / 146f, 0.25f, color);
		// (60, 10) is about 198 px from the centre, more than the radius of 146, yet inside the
		// wheel's square.
		assertEquals(color, touch(v, 60, 10)); // in the wheel's square, off the circle
		assertEquals(color, touch(v, 300, 380)); // the new colour's swatch
	}

	@Test
	public void landscape() {
		ColorPickerView v = picker(600, 400);
		// (165, 120) is the centre (225, 200) moved by (-60, -80): 100 px out of 196.
		assertHsv(53.13f, 100 / 196f, 0.5f, touch(v, 165, 120));
		// Bar y 102: (102 - 4) / 392 = 0.25 value.
		int color = touch(v, 480, 102);
		assertHsv(53.13f, 100 / 196f, 0.25f, color);
		// (35, 10) is about 269 px from the centre, outside the circle of 196, inside the square.
		assertEquals(color, touch(v, 35, 10));
		assertEquals(color, touch(v, 560, 300));
	}
}
