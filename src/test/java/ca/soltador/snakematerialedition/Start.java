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
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ca.soltador.snakematerialedition.activities.SplashScreenActivity;
import ca.soltador.snakematerialedition.layout.TouchLinearLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

/**
 * The start: plays the device's part for the app in Robolectric. Starts the manifest's launcher
 * activity, follows each activity the app starts, taps the views named in -Dstart.args in turn
 * (by resource id name, the app's or the framework's; a number taps that list row; while a dialog
 * shows, both reach only that dialog, and one that it lacks stops the start; back presses back;
 * up/down/left/right swipe on the game screen; signin-ok or signin-CODE
 * answers the open sign-in screen as the player would: signs in and gives RESULT_OK, or gives that
 * code),
 * runs the game view's renderer for -Dstart.seconds, and prints each screen's activity and texts
 * with a PNG of its window under screens/, drawn by Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	private int shot;
	private Activity shown;
	private String toast;
	private final Deque<Activity> back = new ArrayDeque<>();

	@Test
	public void start() throws Exception {
		Devices.registerBilling();
		// Fills Achievements.listed with the ids from both achievement arrays before any activity
		// starts.
		for (int list : new int[] {R.array.achievement_food, R.array.achievement_plays}) {
			Collections.addAll(Achievements.listed,
					RuntimeEnvironment.getApplication().getResources().getStringArray(list));
		}
		// An empty or missing property splits to a single empty string, which the loop skips.
		final String[] args = System.getProperty("start.args", "").trim().split("\\s+");
		Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		activity = follow(activity);
		for (String arg : args) {
			if (arg.isEmpty()) {
				continue;
			}
			System.out.println("> " + arg);
			if (arg.startsWith("signin-")) {
				// Answers the screen started last for a result, so one must be open.
				final ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
				GoogleApiClient.signedIn = arg.equals("signin-ok");
				shadowOf(activity).receiveResult(screen.intent,
						GoogleApiClient.signedIn ? Activity.RESULT_OK : Integer.parseInt(arg.substring(7)), null);
			} else if (arg.matches("up|down|left|right")) {
				swipe(activity, arg);
			} else if (arg.equals("back")) {
				activity.onBackPressed();
			} else if (arg.matches("\\d+")) {
				// Looks for the list under the dialog on top, if one shows.
				final AbsListView list = tappable(activity, arg, list(tapped(activity)));
				final int row = Integer.parseInt(arg);
				// The row's view is built fresh from the adapter; the row must be below the
				// adapter's count.
				list.performItemClick(list.getAdapter().getView(row, null, list), row,
						list.getAdapter().getItemId(row));
			} else {
				// The app's ids are tried first and the framework's second; getIdentifier returns
				// 0 when neither has the name.
				int id = activity.getResources().getIdentifier(arg, "id", activity.getPackageName());
				if (id == 0) {
					id = activity.getResources().getIdentifier(arg, "id", "android");
				}
				tappable(activity, arg, tapped(activity).findViewById(id)).performClick();
			}
			activity = follow(activity);
		}
	}

	/**
	 * Lets the app's posted work run, opens each activity it started, goes back (with its result)
	 * from each that finished, runs frames and shows the screen.
	 */
	private Activity follow(Activity activity) throws Exception {
		// Two seconds of frames unless start.seconds says otherwise.
		final float seconds = Float.parseFloat(System.getProperty("start.seconds", "2"));
		for (;;) {
			// A screen that the app leaves by itself is shown as it was before it went.
			final Bitmap before = shown != activity ? draw(activity.getWindow().getDecorView()) : null;
			// One second of looper time lets delayed posts of up to a second run.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			final Intent next = next(activity);
			if (next != null) {
				// Each screen is shown at most once before the app leaves it.
				if (shown != activity) {
					show(activity, before);
				}
				// Pushed so that the app returns to it, with any result, when the new activity
				// finishes.
				back.push(activity);
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
			} else if (activity.isFinishing() && !back.isEmpty()) {
				show(activity);
				final Activity previous = back.pop();
				// A result is delivered only when the previous activity started one for a result.
				if (shadowOf(previous).getNextStartedActivityForResult() != null) {
					shadowOf(previous).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
							shadowOf(activity).getResultIntent());
				}
				activity = previous;
			} else {
				break;
			}
		}
		// Does nothing when the screen has no game view.
		Devices.frames(activity, seconds);
		show(activity);
		return activity;
	}

	/** The activity that the app started last (directly or for a result), or null. */
	private static Intent next(Activity activity) {
		final Intent next = shadowOf(activity).getNextStartedActivity();
		// Intents with no component, such as a store page view, are printed and not followed.
		if (next != null && next.getComponent() == null) {
			System.out.println("   opens " + next.getAction() + " " + next.getData() + " " + next.getExtras());
		}
		return next == null || next.getComponent() == null ? null : next;
	}

	private void swipe(Activity activity, String direction) {
		final View layout = find(activity.getWindow().getDecorView(), TouchLinearLayout.class);
		// Starts at the layout's centre. Screen y grows downward, so up moves by -200.
		final float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
		final float d = 200f;
		final float dx = direction.equals("left") ? -d : direction.equals("right") ? d : 0;
		final float dy = direction.equals("up") ? -d : direction.equals("down") ? d : 0;
		final long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Four 50 px moves 20 ms apart, then the lift at 100 ms.
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** The dialogs that show over the activity, in the order shown. */
	private static List<Dialog> dialogs(Activity activity) {
		final List<Dialog> dialogs = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Assumes each dialog's context wraps its activity; dialogs of other activities are
			// skipped.
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
				dialogs.add(dialog);
			}
		}
		return dialogs;
	}

	/** Where a tap lands: the dialog on top (the last shown), or else the activity's window. */
	private static View tapped(Activity activity) {
		final List<Dialog> dialogs = dialogs(activity);
		// The last dialog shown is the one on top.
		return (dialogs.isEmpty() ? activity.getWindow() : dialogs.get(dialogs.size() - 1).getWindow()).getDecorView();
	}

	/** The view that a tap names, or a stop that names it and the texts of where it was looked for. */
	private static <T extends View> T tappable(Activity activity, String arg, T view) {
		// The stop lists the texts of where the view was looked for.
		if (view == null) {
			final View where = tapped(activity);
			throw new IllegalStateException("no " + arg + " to tap in the "
					+ (where == activity.getWindow().getDecorView() ? activity.getClass().getSimpleName() : "dialog")
					+ " on top, which shows:\n" + texts(where));
		}
		return view;
	}

	private void show(Activity activity) throws Exception {
		show(activity, draw(activity.getWindow().getDecorView()));
	}

	private static Bitmap draw(View root) {
		// At least 1 x 1, since createBitmap rejects a 0 size before layout.
		final int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void show(Activity activity, Bitmap bitmap) throws Exception {
		shown = activity;
		final View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		System.out.print(texts(root));
		// Two-digit numbers keep the files sorted in the order shown.
		final File file = new File("screens", String.format("%02d-%s.png", ++shot,
				activity.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (" + file + ")");
		// Printed only once the games calls have recorded something.
		if (!Achievements.incremented.isEmpty() || !Games.Leaderboards.submitted.isEmpty()) {
			System.out.println("   play games: incremented " + Achievements.incremented + ", unlocked " + Achievements.unlocked
					+ ", revealed " + Achievements.revealed + ", scores " + Games.Leaderboards.submitted);
		}
		// Printed only when the latest toast differs from the one printed last.
		if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
			toast = ShadowToast.getTextOfLatestToast();
			System.out.println("== toast: " + toast);
		}
		for (Dialog dialog : dialogs(activity)) {
			System.out.println("== dialog");
			System.out.print(texts(dialog.getWindow().getDecorView()));
		}
	}

	/** The texts that the view shows, a line each. */
	private static String texts(View view) {
		// A view that is not visible hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		final StringBuilder texts = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views without a positive id get an empty name, so no resource lookup is made for
			// them.
			final String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			texts.append("   " + name + ": " + ((TextView) view).getText() + "\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	/** The first list on screen that shows rows. */
	private static AbsListView list(View view) {
		// A list without an adapter is passed over, and its children are searched.
		if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
			return (AbsListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			final AbsListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Depth-first, parent before children; the first match wins, or null when none matches.
	 */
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
