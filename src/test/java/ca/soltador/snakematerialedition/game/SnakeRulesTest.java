/*
 * Checks the grid, the pathfinder, turn queueing, scoring and the version food's life cycle. Each
 * test starts a classic game first, through SnakePlayTest's static helpers, and then works on the
 * static Grid and GameObject.
 */
package ca.soltador.snakematerialedition.game;

import static ca.soltador.snakematerialedition.game.SnakePlayTest.find;
import static ca.soltador.snakematerialedition.game.SnakePlayTest.snake;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ca.soltador.snakematerialedition.R;

/** The rules the game rests on, in a started classic game. */
@RunWith(RobolectricTestRunner.class)
public class SnakeRulesTest {

	@Test
	public void pathfinderGoesRoundAWallAndFindsNothingWhenShutOut() throws Exception {
		SnakePlayTest.start("CLASSIC", R.drawable.map_the_void);
		// Empties every cell so that only the wall set below blocks the path.
		Grid.resetCells();
		// Fills row 5 from column 0 to 19, leaving (5, 20) as the only gap.
		for (int column = 0; column < 20; column++)
			Grid.place(new Point2(5, column), snake());
		final ArrayList path = Grid.findPath(new Point2(0, 0), new Point2(10, 0));
		// 20 steps up, 10 across and 20 down make 50 moves, and the path holds both ends, so 51
		// cells.
		assertEquals(51, path.size()); // round the gap at (5, 20)
		Cell last = (Cell) path.get(0);
		for (Object o : path) {
			final Cell cell = (Cell) o;
			assertTrue(Grid.isEmpty(cell.position));
			// The first cell is compared with itself; each later cell lies one cell away from the
			// one before.
			assertEquals(o == path.get(0) ? 0 : 1, Point2.distance(last.position, cell.position), 0);
			last = cell;
		}
		assertEquals(new Point2(10, 0), last.position);
		Grid.place(new Point2(5, 20), snake());
		// With the gap closed there is no path, and the list is empty.
		assertTrue(Grid.findPath(new Point2(0, 0), new Point2(10, 0)).isEmpty());
	}

	@Test
	public void placeTakesAnEmptyCellEatsAPickupAndDiesOnAWallOrOffTheBoard() throws Exception {
		SnakePlayTest.start("CLASSIC", R.drawable.map_vortex);
		final Snake snake = snake();
		assertTrue(Grid.place(new Point2(0, 0), snake));
		assertSame(snake, Grid.getAt(new Point2(0, 0)));
		final Pickup pickup = find(Pickup.class);
		final Point2 food = pickup.getPosition();
		// Moving onto food returns false, yet the snake takes the cell, the pickup goes to phase
		// four, the trail grows to 8 and 50 points are scored.
		assertFalse(Grid.place(food, snake));
		assertSame(snake, Grid.getAt(food));
		assertEquals(Phase.PHASE_FOUR, pickup.state);
		assertEquals(8, snake.trail.maxLength);
		assertEquals(50, snake.scoreTracker.latest().points);
		assertTrue(snake.state != Phase.DEAD);
		// The image row is flipped: 20 - 18 = 2.
		assertFalse(Grid.place(new Point2(12, 18), snake)); // a wall, drawn at the image's (12, 2)
		assertEquals(Phase.DEAD, snake.state);
		// The snake is set active again, so the death off the board can be seen on its own.
		snake.state = Phase.ACTIVE;
		// Row 21 is one past the 0 to 20 range.
		assertFalse(Grid.place(new Point2(21, 0), snake));
		assertEquals(Phase.DEAD, snake.state);
		// A pickup takes the one empty cell left.
		for (int row = 0; row < 21; row++)
			for (int column = 0; column < 21; column++)
				if (row != 3 || column != 17)
					Grid.place(new Point2(row, column), snake);
		final Pickup last = new Pickup();
		assertEquals(new Point2(3, 17), last.getPosition());
		assertSame(last, Grid.getAt(last.getPosition()));
	}

	@Test
	public void atMostThreeTurnsQueueAndTheSnakeTakesThemInOrderRefusingAReversal() throws Exception {
		SnakePlayTest.start("CLASSIC", R.drawable.map_the_void);
		SnakePlayTest.untilActive();
		// Four turns are swiped, but only the first three queue: 1 for right, 0 for up.
		SnakePlayTest.swipe(40, 0, 0, -40, 40, 0, 0, -40); // right, up, right, up
		assertEquals(Arrays.asList(1, 0, 1), GameEngine.instance.swipeDetector.queuedDirections);
		final Snake snake = snake();
		for (int direction : new int[] {1, 0, 1}) {
			snake.advance();
			assertEquals(direction, snake.currentDirection);
		}
		// Each turn leaves a corner on the trail.
		assertEquals(3, snake.trail.corners.size());
		GameEngine.instance.swipeDetector.queuedDirections.addAll(Arrays.asList(1, 3)); // same, then straight back
		snake.advance();
		// The same direction does nothing, and the reversal is refused.
		assertEquals(1, snake.currentDirection);
		for (int i = 0; i < 5; i++)
			snake.advance();
		assertEquals(5, snake.trail.waypoints.size());
		// Five more steps carry the 5-waypoint trail past all three corners.
		assertTrue(snake.trail.corners.isEmpty()); // the tail passed every corner
	}

	@Test
	public void scoreTallyCountsEachKindInItsOwnFieldAndCompoundsTheMultiplier() throws Exception {
		SnakePlayTest.start("CLASSIC", R.drawable.map_the_void);
		final ScoreTally tally = new ScoreTally(null);
		for (Pickup food : new Pickup[] {new Pickup(), new IceCreamSandwichFood(), new JellyBeanFood(),
				new KitKatFood(), new LollipopFood(), new MarshmallowFood(), new BonusSnake()})
			tally.record(food);
		// The five version foods and the bonus make bonusCount 6, and each version food doubles
		// the multiplier, so 2^5 = 32.
		assertArrayEquals(new int[] {7, 1, 6, 1, 1, 1, 1, 1, 1, 32},
				new int[] {tally.eventCount, tally.otherCount, tally.bonusCount, tally.typeOneCount,
						tally.typeTwoCount, tally.typeThreeCount, tally.typeFourCount, tally.typeFiveCount,
						tally.roamingBonusCount, tally.multiplier});
		// Each version food scores 250 times the doubled multiplier, and the bonus 1000 × 32, so
		// 50 + 15500 + 32000 = 47550.
		assertEquals(50 + 250 * (2 + 4 + 8 + 16 + 32) + 1000 * 32, tally.points);
	}

	@Test
	public void aVersionFoodSpinsGlowsPulsesAndLeaves() throws Exception {
		SnakePlayTest.start("CLASSIC", R.drawable.map_the_void);
		// Clears the objects, so only this food updates.
		GameObject.reset();
		final AnimatedFood food = new KitKatFood();
		final Point2 cell = food.getPosition();
		float angle = food.transform.rotation.getAngle(), glow = 0;
		int frames = 0;
		while (!food.removed) {
			final int phase = food.state;
			GameObject.update(0.2f);
			frames++;
			// The angle changes on every frame.
			assertTrue(angle != (angle = food.transform.rotation.getAngle()));
			assertTrue(food.alphaFactor > 0 || food.state == Phase.PHASE_FOUR);
			// The glow grows while the food grows in, then shrinks once it sits.
			if (phase != Phase.PHASE_FOUR)
				assertTrue(phase == Phase.PHASE_ONE ? food.scaleFactor > glow : food.scaleFactor < glow);
			glow = food.scaleFactor;
		}
		// 28 frames of 0.2 s: 5.6 s from spawn to removal.
		assertEquals(28, frames);
		assertFalse(AnimatedFood.allInstances.contains(food));
		// Its cell is free again once it leaves.
		assertEquals(null, Grid.getAt(cell));
	}
}
