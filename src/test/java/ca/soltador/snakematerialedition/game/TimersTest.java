/*
 * Checks IntervalTimer and Ticker with hand-worked time steps and callbacks that record each run.
 */
package ca.soltador.snakematerialedition.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The timers that pace the snake's steps and the animations. */
public class TimersTest {

	@Test
	public void intervalTimerRunsOncePerWholeIntervalAndCarriesTheRest() {
		final IntervalTimer timer = new IntervalTimer(0.25f);
		final int[] runs = {0};
		// 0.625 holds two whole 0.25 intervals, and the 0.125 left over is progress 0.5.
		timer.advance(0.625f, () -> runs[0]++);
		assertEquals(2, runs[0]);
		assertEquals(0.5f, timer.getProgress(), 1e-6f);
		// 0.125 more completes the third interval and leaves nothing over.
		timer.advance(0.125f, () -> runs[0]++);
		assertEquals(3, runs[0]);
		assertEquals(0f, timer.getProgress(), 1e-6f);
	}

	@Test
	public void tickerAddsUpProgressEndsOnceAtOneAndStartsOver() {
		final Ticker ticker = new Ticker(2f);
		final StringBuilder steps = new StringBuilder();
		final ProgressListener record = (progress, last) -> steps.append(progress).append(last ? "! " : " ");
		ticker.advance(0.25f, record);
		ticker.advance(0.25f, record);
		ticker.advance(0.125f, record);
		ticker.advance(5f, record); // overshoots: one final step, nothing carried
		ticker.advance(0.125f, record);
		// Each advance adds twice the time: 0.5, then 1.0 ends; 0.125 gives 0.25, and 5 stops at
		// 1.0.
		assertEquals("0.5 1.0! 0.25 1.0! 0.25 ", steps.toString());
	}
}
