package ca.soltador.snakematerialedition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ca.soltador.snakematerialedition.activities.SplashScreenActivity;
import ca.soltador.snakematerialedition.layout.TouchLinearLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

/**
 * The start: plays the device's part for the app in Robolectric. Starts the manifest's launcher
 * activity, follows each activity the app starts, taps the views named in -Dstart.args in turn
 * (by resource id name, the app's or the framework's, in the dialog on top if one shows; a number
 * taps that list row; up/down/left/right swipe on the game screen; signin-ok or signin-CODE
 * answers the open sign-in screen as the player would: signs in and gives RESULT_OK, or gives that
 * code),
 * runs the game view's renderer for -Dstart.seconds, and prints each screen's activity and texts
 * with a PNG of its window under screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private int shot;
	private Activity shown;

	@Test
	public void start() throws Exception {
		Devices.registerBilling();
		for (int list : new int[] {R.array.achievement_food, R.array.achievement_plays}) {
			Collections.addAll(Achievements.listed,
					RuntimeEnvironment.getApplication().getResources().getStringArray(list));
		}
		final String[] args = System.getProperty("start.args", "").trim().split("\\s+");
		Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		activity = follow(activity);
		for (String arg : args) {
			if (arg.isEmpty()) {
				continue;
			}
			System.out.println("> " + arg);
			if (arg.startsWith("signin-")) {
				final ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
				GoogleApiClient.signedIn = arg.equals("signin-ok");
				shadowOf(activity).receiveResult(screen.intent,
						GoogleApiClient.signedIn ? Activity.RESULT_OK : Integer.parseInt(arg.substring(7)), null);
			} else if (arg.matches("up|down|left|right")) {
				swipe(activity, arg);
			} else if (arg.matches("\\d+")) {
				final AbsListView list = find(activity.getWindow().getDecorView(), AbsListView.class);
				final int row = Integer.parseInt(arg);
				list.performItemClick(list.getAdapter().getView(row, null, list), row,
						list.getAdapter().getItemId(row));
			} else {
				final Dialog dialog = ShadowDialog.getLatestDialog();
				int id = activity.getResources().getIdentifier(arg, "id", activity.getPackageName());
				if (id == 0) {
					id = activity.getResources().getIdentifier(arg, "id", "android");
				}
				View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
				(view != null ? view : activity.findViewById(id)).performClick();
			}
			activity = follow(activity);
		}
	}

	/** Lets the app's posted work run, opens each activity it started, runs frames and shows it. */
	private Activity follow(Activity activity) throws Exception {
		final float seconds = Float.parseFloat(System.getProperty("start.seconds", "2"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (Intent next; (next = next(activity)) != null; ) {
			if (shown != activity) {
				show(activity);
			}
			final Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			activity = Robolectric.buildActivity(cls, next).setup().get();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		Devices.frames(activity, seconds);
		show(activity);
		return activity;
	}

	/** The activity that the app started last (directly or for a result), or null. */
	private static Intent next(Activity activity) {
		final Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null && next.getComponent() == null) {
			System.out.println("   opens " + next.getAction() + " " + next.getExtras());
		}
		return next == null || next.getComponent() == null ? null : next;
	}

	private void swipe(Activity activity, String direction) {
		final View layout = find(activity.getWindow().getDecorView(), TouchLinearLayout.class);
		final float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
		final float d = 200f;
		final float dx = direction.equals("left") ? -d : direction.equals("right") ? d : 0;
		final float dy = direction.equals("up") ? -d : direction.equals("down") ? d : 0;
		final long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	private void show(Activity activity) throws Exception {
		shown = activity;
		final View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		texts(root);
		final int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		final File file = new File("screens", String.format("%02d-%s.png", ++shot,
				activity.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (" + file + ")");
		if (!Achievements.incremented.isEmpty() || !Games.Leaderboards.submitted.isEmpty()) {
			System.out.println("   play games: incremented " + Achievements.incremented + ", unlocked " + Achievements.unlocked
					+ ", revealed " + Achievements.revealed + ", scores " + Games.Leaderboards.submitted);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
				System.out.println("== dialog");
				texts(dialog.getWindow().getDecorView());
			}
		}
	}

	private static void texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			final String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println("   " + name + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
