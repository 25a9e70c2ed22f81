/*
 * Plays whole games through GameActivity under Robolectric, with GL replaced by a recording
 * shadow. start builds the activity from mode and map extras and takes hold of the renderer and
 * the static GameEngine. play then steps that renderer with fixed frames and returns a trace of
 * state changes. feed, swipe and move arrange the board or send input between calls to play. The
 * GL shadow gathers framebuffer binds, draws, ripples and grid binds into one static string, and
 * passes reads it back for each graphics setting.
 */
package ca.soltador.snakematerialedition.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ca.soltador.snakematerialedition.Devices;
import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.activities.GameActivity;

/** Death, result, replay, back, the modes and the settings, through GameActivity and its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameFlowTest.GL.class)
public class GameFlowTest {

	/**
	 * Records framebuffer binds (S screen, B buffer), draws (d), ripples (r) and the grid texture (g);
	 * a bound buffer reports offscreen as its status.
	 */
	@Implements(GLES20.class)
	public static class GL extends ShadowGLES20 {
		/**
		 * Static, so it outlives each activity; start sets grid and clears calls once a game has
		 * been built.
		 */
		static String calls = "";
		static int grid = -1, bound, offscreen = GLES20.GL_FRAMEBUFFER_COMPLETE;

		@Implementation
		protected static void glBindFramebuffer(int target, int buffer) {
			// Buffer 0 is the default framebuffer, so a bind to 0 is logged as the screen.
			calls += buffer == 0 ? "S" : "B";
			bound = buffer;
		}

		@Implementation
		protected static int glCheckFramebufferStatus(int target) {
			// Lets a test make every offscreen buffer report incomplete while the screen stays
			// complete.
			return bound == 0 ? GLES20.GL_FRAMEBUFFER_COMPLETE : offscreen;
		}

		@Implementation
		protected static void glDrawElements(int mode, int count, int type, java.nio.Buffer indices) {
			calls += "d";
		}

		@Implementation
		protected static void glDrawElements(int mode, int count, int type, int offset) {
			calls += "d";
		}

		@Implementation
		protected static void glUniform4f(int location, float r, float g, float b, float a) {
			calls += "r";
		}

		@Implementation
		protected static void glBindTexture(int target, int texture) {
			// Only binds of the grid texture are logged; every other texture adds nothing.
			calls += texture == grid ? "g" : "";
		}
	}

	GameActivity game;
	GameRenderer renderer;
	GameEngine engine;
	String hit;

	void start(String mode, int map) throws Exception {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("GAME_MODE", mode).putExtra("GAME_MAP", map);
		game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// Devices.frames hands back the activity's renderer, which the tests then step by hand.
		renderer = (GameRenderer) Devices.frames(game, 0.02f);
		engine = GameEngine.instance;
		// The grid texture's id is looked up here, so the shadow can tell its binds apart from the
		// others.
		GL.grid = ResourceManager.getTexture(R.mipmap.tex_bg_tile).ids[0];
		// Cleared last, so the record holds only what later frames do.
		GL.calls = "";
	}

	/**
	 * Frames of 0.05 s until the game reaches the state or the seconds pass. Gives each change of
	 * (game state: 0 result, 1 starting, 2 playing, 3 ending; player's phase: 1 spawning, 2 active,
	 * 3 dead, 4 inactive), and in hit what the player's head ran into.
	 */
	String play(float seconds, int until) {
		String trace = "";
		// Up to seconds × 20 frames, for example 200 for play(10, ...); i == 0 forces one frame
		// even when the state already matches, and until = -1 never matches, so the full time
		// runs.
		for (int i = 0; i < seconds * 20 && (i == 0 || engine.stateMachine.state != until); i++) {
			renderer.update(0.05f);
			renderer.draw();
			// Runs the UI work posted by the game, such as showing the result panel, before the
			// frame's checks.
			ShadowLooper.idleMainLooper();
			final Snake snake = engine.playerSnake;
			if (hit == null && snake.state == Phase.DEAD) {
				// Only the first death is recorded; the cell of the trail's second waypoint names
				// what was hit by its occupant's class, or "edge" when that cell lies off the
				// board.
				final Point2 cell = ((SnakeSegment) snake.trail.waypoints.get(1)).cell;
				hit = Grid.isInBounds(cell) ? Grid.getAt(cell).getClass().getSimpleName() : "edge";
			}
			// Entry is game state then player phase, appended only when it differs from the last
			// one; for example " 22 23 24 34 04" reads playing-active, dead, inactive, ending,
			// then result.
			final String s = " " + engine.stateMachine.state + snake.state;
			trace += trace.endsWith(s) ? "" : s;
		}
		return trace;
	}

	void move(Pickup p, Point2 cell) {
		// Removing before placing keeps the grid and the pickup's own position in step.
		Grid.remove(p.position, p);
		p.position = cell;
		Grid.place(cell, p);
	}

	/** Puts the food two cells ahead of the player. */
	void feed() {
		final Point2 step = Snake.directions[0];
		move(engine.playerSnake.findNearest(Pickup.class), Point2.add(engine.playerSnake.getPosition(), Point2.add(step, step)));
	}

	/** One touch on the game's layout that turns each way given (r, d, l) in turn. */
	void swipe(String turns) {
		final View layout = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// Each letter moves the finger four times by 40 px, 160 px per leg; any other letter, or
		// an empty string, gives a touch that ends where it began.
		float x = 240, y = 400;
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		for (char c : turns.toCharArray()) {
			for (int i = 0; i < 4; i++) {
				x += c == 'r' ? 40 : c == 'l' ? -40 : 0;
				y += c == 'd' ? 40 : 0;
				layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
			}
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	void assertResultShown() {
		// Compares the panel's score, food counts and "x" multiplier, read as one string, with the
		// player's latest tally.
		final ScoreTally tally = engine.playerSnake.scoreTracker.latest();
		assertEquals(View.VISIBLE, game.findViewById(R.id.view_post_game_info).getVisibility());
		assertEquals(tally.points + " " + tally.otherCount + " " + tally.bonusCount + " x" + tally.multiplier,
				text(R.id.textview_post_session_score_value) + " " + text(R.id.textview_post_session_normal_food_value)
						+ " " + text(R.id.textview_post_session_special_food_value) + " "
						+ text(R.id.textview_post_session_score_multiplier_value));
	}

	@Test
	public void deathShrinksTheSnakeCoversTheBoardAndShowsTheResult() throws Exception {
		// Each case gives the class the head should hit and the turns that lead there; r, d and l
		// in a row bend the snake into its own body.
		final String[][] deaths = {{"edge", ""}, {"Maze", ""}, {"Snake", "rdl"}};
		for (String[] death : deaths) {
			hit = null;
			start("CLASSIC", death[0].equals("Maze") ? R.drawable.map_god_level : R.drawable.map_the_void);
			feed();
			// Runs the whole 1.7 s so the food is eaten; the segments then sit at 0.75 scale.
			play(1.7f, -1);
			assertEquals(0.75f, engine.playerSnake.segmentScale, 0f);
			swipe(death[1]);
			assertEquals(" 22 23 24 34 04", play(10, GameState.RESULT));
			assertEquals(death[0], hit);
			// After death the segments have shrunk to nothing.
			assertEquals(0f, engine.playerSnake.segmentScale, 0f);
			// Shows that the feed() food was counted before the death.
			assertTrue(engine.playerSnake.scoreTracker.latest().otherCount > 0);
			assertResultShown();
		}
	}

	@Test
	public void replayHidesTheResultRevealsTheBoardAndStartsAFreshGame() throws Exception {
		start("CLASSIC", R.drawable.map_the_void);
		final Bundle replay = new Bundle();
		replay.putBoolean("REPLAY", true);
		// The replay request is checked by the trace below, which still runs from spawning through
		// to the result.
		renderer.restoreState(replay); // ignored while playing
		assertEquals(" 21 22 23 24 34 04", play(10, GameState.RESULT));
		for (int round = 2; round <= 3; round++) {
			final Snake last = engine.playerSnake;
			game.findViewById(R.id.btn_play_again).performClick();
			Devices.glIdle(game); // the replay request reaches the renderer on the GL thread
			// The restart passes through starting with the old snake inactive, then back to
			// playing with a new snake spawning.
			assertEquals(" 14 21", play(1, GameState.PLAYING));
			assertEquals(View.INVISIBLE, game.findViewById(R.id.view_post_game_info).getVisibility());
			assertNotSame(last, engine.playerSnake);
			assertEquals("[10, 10]", engine.playerSnake.getPosition().toString());
			assertEquals(" 21 22 23 24 34 04", play(10, GameState.RESULT));
			assertResultShown();
		}
	}

	@Test
	public void coverGrowsOverTheBoardAndRevealShrinksAwayEachEndingOnce() throws Exception {
		start("CLASSIC", R.drawable.map_the_void);
		final ScaleTransition t = new ScaleTransition();
		final int[] ended = {0};
		final Runnable done = () -> ended[0]++;
		// The board's diagonal is the full scale the cover reaches.
		final float full = Grid.getDiagonal();
		t.animate(0.1f, AnimMode.COVER, done);
		assertTrue(t.visible && t.transform.scale.getX() > 0 && t.transform.scale.getX() < full);
		// A step past the end stops at exactly full and calls done once.
		t.animate(1f, AnimMode.COVER, done);
		assertTrue(t.visible && t.transform.scale.getX() == full && ended[0] == 1);
		t.animate(0.1f, AnimMode.REVEAL, done);
		assertTrue(t.visible && t.transform.scale.getX() < full && ended[0] == 1);
		// Reveal shrinks from full and hides the transition when it ends, calling done a second
		// time.
		t.animate(1f, AnimMode.REVEAL, done);
		assertTrue(!t.visible && ended[0] == 2);
	}

	@Test
	public void backOnceShowsTheToastTwiceWithinASecondLeaves() throws Exception {
		start("CLASSIC", R.drawable.map_the_void);
		game.onBackPressed();
		assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
		// Waits past the one-second window, so the next press counts as a first press again.
		Thread.sleep(1100);
		game.onBackPressed();
		assertFalse(game.isFinishing());
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void arcadeStartsAtFiveFive() throws Exception {
		start("ARCADE", R.drawable.map_the_void);
		assertEquals("[5, 5]", engine.playerSnake.getPosition().toString());
	}

	@Test
	public void vsBotRunsOnAClockWithAPathFindingBotAndRespawns() throws Exception {
		start("VS_BOT", R.drawable.map_the_void);
		final float clock = engine.botCountdown;
		// The clock starts near one minute.
		assertEquals(60f, clock, 0.5f);
		Snake bot = null;
		for (Object o : GameObject.firstLayer)
			bot = ((Snake) o).autoPilot ? (Snake) o : bot;
		feed();
		// A second pickup at (15, 2) gives the bot a target.
		move(new Pickup(), new Point2(15, 2));
		play(1.2f, -1);
		// The path ends at the target, and its element at index 1 is the bot's own cell.
		assertEquals("[15, 2]", bot.pathToTarget.get(bot.pathToTarget.size() - 1).toString());
		assertEquals(bot.getPosition(), ((Cell) bot.pathToTarget.get(1)).position);
		play(0.2f, -1);
		// After 1.4 s in all, the clock has lost 1.4 s and gained 10 s for the food the player
		// ate.
		assertEquals(clock - 1.4f + 10, engine.botCountdown, 0.01f); // the player ate
		play(2, -1);
		final float dead = engine.botCountdown;
		// The game stays in state 2 while the player dies, goes inactive and spawns again.
		assertEquals(" 23 24 21", play(0.6f, -1)); // the player left the board and respawned
		// The clock keeps running through the death.
		assertEquals(dead - 0.6f, engine.botCountdown, 0.01f);
		engine.botCountdown = 0.1f; // as if the minute had run out
		play(1, GameState.RESULT);
		assertEquals(GameState.RESULT, engine.stateMachine.state);
		assertResultShown();

		// Dead while the bot holds its start cell, the player waits there with one new tally.
		final Snake player = engine.playerSnake;
		final ScoreTally life = player.scoreTracker.latest();
		final Point2 start = player.getPosition();
		Grid.remove(start, player);
		Grid.place(start, bot);
		player.onPhaseFour(0.05f);
		final ScoreTally next = player.scoreTracker.latest();
		player.onPhaseFour(0.05f);
		// The first call opened a new tally; the second, with the cell still blocked, kept it.
		assertNotSame(life, next);
		assertSame(next, player.scoreTracker.latest());
	}

	@Test
	public void modesWithoutAPlayerSnakeStartAndOthersSteerTheSnakeWhoseScoreShows() throws Exception {
		// These modes start straight into playing without a player snake.
		for (String mode : new String[] {"no_snake", "void", "void_walls"}) {
			start(mode, R.drawable.map_the_void);
			assertNull(engine.playerSnake);
			assertEquals(GameState.PLAYING, engine.stateMachine.state);
		}
		start("ai4p", R.drawable.map_the_void);
		assertEquals("[1, 1]", engine.playerSnake.getPosition().toString());
		// The swipe detector is the player's input queue itself.
		assertSame(engine.swipeDetector, engine.playerSnake.inputQueue);
		final Snake last = engine.playerSnake;
		// Restarted and played out, then replayed, the new snake spawns at [1, 1] again.
		engine.restart();
		play(3, GameState.RESULT);
		game.findViewById(R.id.btn_play_again).performClick();
		Devices.glIdle(game);
		play(1, GameState.PLAYING);
		assertNotSame(last, engine.playerSnake);
		assertEquals("[1, 1]", engine.playerSnake.getPosition().toString());
	}

	void settings(String key, Object value) throws Exception {
		// Clears every setting and sets shadows to 1 as the baseline, so only the one key differs
		// from case to case.
		final android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(
				RuntimeEnvironment.getApplication()).edit().clear().putString("effect_shadows", "1");
		(value instanceof String ? e.putString(key, (String) value) : e.putBoolean(key, (Boolean) value)).commit();
		start("CLASSIC", R.drawable.map_the_void);
	}

	/** One frame's passes: each bind of the screen or a buffer, then the draws into it. */
	String passes(String key, Object value) throws Exception {
		settings(key, value);
		renderer.draw();
		// Collapses each run of draws into one d, so "BdddSgdd" becomes "BdSgd".
		return GL.calls.replaceAll("d+", "d");
	}

	@Test
	public void eachGraphicsSettingChangesWhatIsDrawn() throws Exception {
		assertEquals("Sgd", passes("effect_shadows", "1"));
		// Shadow levels 2 and 3 add one and three offscreen passes before the screen pass.
		assertEquals("BdSgd", passes("effect_shadows", "2"));
		assertEquals("BdBdBdSgd", passes("effect_shadows", "3")); // blurred both ways
		GL.offscreen = GLES20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT;
		// With offscreen set to incomplete, building any framebuffer throws.
		assertThrows(RuntimeException.class, () -> new acp.texture.Framebuffer(8, 8));
		GL.offscreen = GLES20.GL_FRAMEBUFFER_COMPLETE;
		// Antialiasing draws the scene with its grid into a buffer, then draws that buffer to the
		// screen.
		assertEquals("BgdSd", passes("effect_antialiasing", true));
		// With the grid off, the screen pass binds no grid texture.
		assertEquals("Sd", passes("effect_grid", false));
		for (boolean ripples : new boolean[] {true, false}) {
			settings("effect_explosions", ripples);
			feed();
			play(2, -1);
			// Ripples are drawn after eating only when explosions are on.
			assertEquals(ripples, GL.calls.contains("r"));
		}
	}

	@Test
	public void hapticFeedbackMakesCollisionsVibrate() throws Exception {
		final Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		for (boolean on : new boolean[] {false, true}) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("effect_haptic_feedback", on).commit();
			start("CLASSIC", R.drawable.map_the_void);
			feed();
			play(1.5f, -1);
			// The vibrator reports the length of the last vibration: 50 ms for eating, 250 ms for
			// leaving the board, 0 when feedback is off.
			assertEquals(on ? 50 : 0, shadowOf(vibrator).getMilliseconds()); // ate the food
			play(10, GameState.RESULT);
			assertEquals(on ? 250 : 0, shadowOf(vibrator).getMilliseconds()); // left the board
		}
	}
}
