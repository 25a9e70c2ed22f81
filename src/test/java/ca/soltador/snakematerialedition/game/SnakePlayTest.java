/*
 * Starts games through GameActivity and checks maps, steering, eating and the bonus food. The
 * helpers are static so that SnakeRulesTest can call them. start keeps the activity and its
 * renderer, step runs 0.2 s frames, and snake, head and ahead read the player through the static
 * GameEngine. swipe sends a touch to the game layout, which the engine's swipe detector turns into
 * queued directions.
 */
package ca.soltador.snakematerialedition.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import acp.math.Vec2;
import ca.soltador.snakematerialedition.Devices;
import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.activities.GameActivity;

/** The game's jobs, through GameActivity with the extras the map picker gives it. */
@RunWith(RobolectricTestRunner.class)
public class SnakePlayTest {

	static Activity game;
	static GameRenderer renderer;

	static void start(String mode, int map) throws Exception {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("GAME_MODE", mode).putExtra("GAME_MAP", map);
		game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		renderer = (GameRenderer) Devices.frames(game, 0.02f);
	}

	/** Frames of 0.2 s: one snake step each once it moves. */
	static void step(int frames) {
		for (int i = 0; i < frames; i++) {
			// The step length is 0.2 s, so each frame moves the snake one cell once it is active.
			renderer.update(0.2f);
			renderer.draw();
		}
	}

	static Snake snake() {
		return GameEngine.instance.playerSnake;
	}

	static Vec2 head() {
		return snake().trail.getFirst().position;
	}

	/** The cell n steps above the head. */
	static Point2 ahead(int n) {
		// Column is the vertical axis, and it grows upward as drawn.
		return Point2.add(snake().trail.getFirst().cell, new Point2(0, n));
	}

	static void untilActive() {
		// Steps until the player is active; it does not stop if that never happens.
		while (snake().state != Phase.ACTIVE)
			step(1);
	}

	static <T> T find(Class<T> type) {
		for (Object o : GameObject.secondLayer)
			if (o.getClass() == type)
				return type.cast(o);
		return null;
	}

	static void moveTo(Pickup p, Point2 cell) {
		Grid.remove(p.position, p);
		p.position = cell;
		// place returns false when the cell was not free, so this also asserts that the target was
		// empty.
		assertTrue(Grid.place(cell, p));
	}

	/** One touch on the game layout: four moves of each (dx, dy) pair in turn. */
	static void swipe(float... d) {
		final ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		float x = 240, y = 400;
		final long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 0; i < d.length * 2; i++) {
			// i / 4 picks the pair; for example swipe(40, 0, 0, -40) makes eight moves, four by
			// (40, 0) and four by (0, -40), ending at (400, 240).
			x += d[i / 4 * 2];
			y += d[i / 4 * 2 + 1];
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void assertHud(String score, String boost) {
		assertEquals(score, ((TextView) game.findViewById(R.id.view_text_score_value)).getText().toString());
		assertEquals(boost, ((TextView) game.findViewById(R.id.view_text_boost_value)).getText().toString());
	}

	@Test
	public void eachMapHasItsWallsItsSpawnAndOnePickupOnAnEmptyCell() throws Exception {
		final TypedArray maps = RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.map_ids_classic);
		final BitmapFactory.Options raw = new BitmapFactory.Options();
		// Decodes without density scaling, so there is one pixel per cell.
		raw.inScaled = false;
		for (int m = 0; m < maps.length(); m++) {
			start("CLASSIC", maps.getResourceId(m, 0));
			final Bitmap map = BitmapFactory.decodeResource(game.getResources(), maps.getResourceId(m, 0), raw);
			for (int row = 0; row < 21; row++) {
				for (int column = 0; column < 21; column++) {
					final Point2 cell = new Point2(row, column);
					// Drawn at x = row, y = column; the image's top line is the board's top.
					final int pixel = map.getPixel(cell.row, 20 - cell.column);
					// Black or red pixels are walls, checked against Maze on the board, with the
					// cell text as the failure message.
					assertEquals(cell.toString(), pixel == 0xFF000000 || pixel == 0xFFFF0000, Grid.getAt(cell) instanceof Maze);
					// A green pixel marks where the player's head spawns.
					if (pixel == 0xFF00FF00)
						assertEquals(cell, snake().trail.getFirst().cell);
				}
			}
			final Pickup pickup = find(Pickup.class);
			assertSame(pickup, Grid.getAt(pickup.getPosition()));
			// The one pickup must sit on an empty cell, apart from the head.
			assertFalse(pickup.getPosition().equals(snake().trail.getFirst().cell));
			game.finish();
		}
	}

	@Test
	public void swipesSteerAsDrawnAndAReversalIsRefused() throws Exception {
		start("CLASSIC", R.drawable.map_the_void);
		untilActive();
		final Vec2 spawn = new Vec2(head());
		swipe(1, 0); // a wobble of a few pixels turns nothing
		assertTrue(GameEngine.instance.swipeDetector.queuedDirections.isEmpty());
		swipe(40, 0); // right
		step(3);
		assertEquals(spawn.getY(), head().getY(), 0);
		assertEquals(spawn.getX() + 3, head().getX(), 0);
		// A finger moving up the screen lowers the touch y, and the drawn y grows.
		swipe(0, -40); // up: the drawn y grows
		step(3);
		assertEquals(spawn.getX() + 3, head().getX(), 0);
		assertEquals(spawn.getY() + 3, head().getY(), 0);
		swipe(0, 40); // down, straight back: refused
		// Down is refused, so the snake goes on up: two more steps, 5 in all.
		step(2);
		assertEquals(spawn.getX() + 3, head().getX(), 0);
		assertEquals(spawn.getY() + 5, head().getY(), 0);
	}

	@Test
	public void eatingGrowsTheTailScoresAndTheTenthPickupBringsAVersionFood() throws Exception {
		start("CLASSIC", R.drawable.map_the_void);
		untilActive();
		// The next pickup eaten is the tenth: 50 points, a trail of 8 and one version food.
		Pickup.spawned = 9;
		moveTo(find(Pickup.class), ahead(1));
		step(2);
		assertHud("50", "x1");
		final Trail trail = snake().trail;
		assertEquals(8, trail.maxLength);
		assertEquals(1, AnimatedFood.allInstances.size());
		// The plain pickup is sent to a corner, out of the head's way.
		moveTo(find(Pickup.class), new Point2(0, 0));
		moveTo((Pickup) AnimatedFood.allInstances.get(0), ahead(6));
		step(4);
		assertEquals(8, trail.waypoints.size());
		final Point2 tail = trail.getLast().cell;
		step(1);
		assertEquals(8, trail.waypoints.size());
		// Once the trail is full, the tail's old cell is emptied.
		assertEquals(null, Grid.getAt(tail));
		step(2);
		// The version food doubles the multiplier to 2 and scores 250 × 2, so 50 + 500 = 550.
		assertHud("550", "x2");
		final ScoreTally tally = snake().scoreTracker.latest();
		assertEquals(1, tally.otherCount);
		assertEquals(1, tally.bonusCount);
	}

	@Test
	public void fromThe25thPickupABonusFoodComesFleesAndCanBeEaten() throws Exception {
		start("CLASSIC", R.drawable.map_the_void);
		untilActive();
		BonusSnake bonus;
		while ((bonus = find(BonusSnake.class)) == null) {
			// Caps the spawns at 75 so that a bonus that never appears fails the test.
			assertTrue(Pickup.spawned < 75);
			new Pickup();
		}
		assertTrue(Pickup.spawned >= 25);
		for (Object o : GameObject.secondLayer)
			if (o instanceof Pickup && o != bonus) { // version foods too: none may lie in the head's way
				Grid.remove(((Pickup) o).position, (Pickup) o);
				((Pickup) o).removed = true;
			}
		moveTo(bonus, ahead(6));
		// The bonus starts from its new cell, not toward a cell it chose before.
		bonus.nextCell = bonus.position;
		final int from = bonus.position.column;
		int column = from;
		final ScoreTally tally = snake().scoreTracker.latest();
		// Up to 10 steps, stopping once it is eaten; its column never drops.
		for (int i = 0; i < 10 && tally.roamingBonusCount == 0; i++) {
			step(1);
			assertTrue(bonus.position.column >= column);
			column = bonus.position.column;
		}
		assertTrue(column > from); // it fled up, away from the head
		assertEquals(1, tally.roamingBonusCount);
		// The bonus scores 1000 at x1.
		assertHud("1000", "x1");
	}
}
