/*
 * Tests how GameActivity reports finished sessions to Play Games: leaderboard scores, achievement
 * increments, unlocks and reveals. Each of these is recorded in static collections on
 * GoogleApiClient, Achievements and Games.Leaderboards. The @Before step clears those records,
 * signs out and lists six tiered achievement ids. Each test then starts the game with a mode and
 * map and feeds it ScoreTally sessions.
 */
package ca.soltador.snakematerialedition.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.game.ScoreTally;
import ca.soltador.snakematerialedition.game.StatsHistory;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Games.Leaderboards.Score;
import com.google.android.gms.games.achievement.Achievements;

@RunWith(RobolectricTestRunner.class)
public class GameActivitySessionTest {

	/**
	 * Tier ids are a prefix plus a threshold, for example achievement_food_100 or
	 * achievement_plays_10.
	 */
	private static final String FOOD = "achievement_food_", PLAYS = "achievement_plays_";
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void signedOutWithTheGamesAchievementsListed() {
		GoogleApiClient.signedIn = false;
		Achievements.incremented.clear();
		Achievements.unlocked.clear();
		Achievements.revealed.clear();
		Games.Leaderboards.submitted.clear();
		Collections.addAll(Achievements.listed, FOOD + 100, FOOD + 1000, FOOD + 10000, PLAYS + 10, PLAYS + 100,
				PLAYS + 1000);
	}

	private void start(String mode, int map) {
		controller = Robolectric.buildActivity(GameActivity.class,
				new Intent().putExtra("GAME_MODE", mode).putExtra("GAME_MAP", map));
		activity = controller.setup().get();
	}

	/** A session with the points, events and counts of the five version foods and the roaming bonus. */
	private static ScoreTally session(int points, int events, int... foods) {
		// Takes a fresh tally from a history with no backing and overwrites its fields. The ratio
		// 0.5 shows up as the score tag "0.5".
		final ScoreTally tally = new StatsHistory(null).latest();
		tally.points = points;
		tally.eventCount = events;
		tally.ratio = 0.5;
		tally.typeOneCount = foods[0];
		tally.typeTwoCount = foods[1];
		tally.typeThreeCount = foods[2];
		tally.typeFourCount = foods[3];
		tally.typeFiveCount = foods[4];
		tally.roamingBonusCount = foods[5];
		return tally;
	}

	/**
	 * Returns the intent of the last activity started for a result; if none was started, this
	 * throws.
	 */
	private Intent opened() {
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void signedOutKeepsTheLatestSessionAndSubmitsItOnceOnSignIn() {
		start("CLASSIC", R.drawable.map_vortex);
		activity.showResult(session(50, 3, 0, 0, 0, 0, 0, 0));
		// Two sessions while signed out; only the later one, with 70 points, is kept for
		// submission.
		activity.showResult(session(70, 4, 0, 0, 0, 0, 0, 0));
		assertTrue(Games.Leaderboards.submitted.isEmpty());

		activity.findViewById(R.id.btn_google_play_signin).performClick();
		GoogleApiClient.signedIn = true;
		shadowOf(activity).receiveResult(opened(), Activity.RESULT_OK, null);
		assertTrue(activity.findViewById(R.id.btn_google_play_achievements).isShown());
		// The stop and start after sign-in is what triggers the single pending submission asserted
		// next.
		controller.stop().start();
		assertEquals(List.of(new Score("leaderboard_classic_mode_vortex", 70, "0.5")), Games.Leaderboards.submitted);
	}

	@Test
	public void signedInClassicSessionSendsAchievementsAndTheMapsScoreThenRevealsTheNext() {
		GoogleApiClient.signedIn = true;
		start("CLASSIC", R.drawable.map_eye_of_the_storm);
		Achievements.unlocked.add(FOOD + 100);
		// With 12 events and foods 1,0,2,0,1,1, every food tier rises by 12 and every plays tier
		// by 1. A score of 100000 unlocks the named achievements, and food_100 stays unlocked from
		// before.
		activity.submitSession(session(100000, 12, 1, 0, 2, 0, 1, 1));

		assertEquals(Map.of(FOOD + 100, 12, FOOD + 1000, 12, FOOD + 10000, 12, PLAYS + 10, 1, PLAYS + 100, 1,
				PLAYS + 1000, 1), Achievements.incremented);
		assertEquals(Set.of(FOOD + 100, "achievement_version_control", "achievement_waka_waka", "achievement_100k"),
				Achievements.unlocked);
		assertEquals(List.of(new Score("leaderboard_classic_mode_eye_of_the_storm", 100000, "0.5")),
				Games.Leaderboards.submitted);
		// In each series the first locked tier is revealed: food_1000 because food_100 is
		// unlocked, and plays_10 because no plays tier is.
		assertEquals(Set.of(FOOD + 1000, PLAYS + 10), Achievements.revealed);

		activity.findViewById(R.id.btn_google_play_achievements).performClick();
		assertEquals(Games.ACTION_ACHIEVEMENTS, opened().getAction());
		activity.findViewById(R.id.btn_google_play_leaderboards).performClick();
		assertEquals("leaderboard_classic_mode_eye_of_the_storm", opened().getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		// This request and result code pair leaves the signed-out panel visible.
		activity.onActivityResult(1002, 10001, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_post_signed_out).getVisibility());
	}

	@Test
	public void onlyClassicUnlocksAndOnlyItsMapsWithABoardGetTheScore() {
		GoogleApiClient.signedIn = true;
		for (String mode : new String[] {"ARCADE", "VS_BOT"}) {
			start(mode, R.drawable.map_vortex);
			activity.submitSession(session(100000, 12, 1, 1, 1, 1, 1, 1));
		}
		// ARCADE and VS_BOT both increment, so the total is 12 + 12 = 24, but neither unlocks
		// anything.
		assertEquals(24, (int) Achievements.incremented.get(FOOD + 100));
		assertTrue(Achievements.unlocked.isEmpty());
		start("CLASSIC", R.drawable.map_god_level);
		activity.submitSession(session(100000, 12, 1, 1, 1, 1, 1, 1));
		// Classic on god_level unlocks three achievements but submits no score, since that map has
		// no board.
		assertEquals(3, Achievements.unlocked.size());
		assertTrue(Games.Leaderboards.submitted.isEmpty());
	}

	@Test
	public void pointlessOrShortSessionsSendLess() {
		GoogleApiClient.signedIn = true;
		start("CLASSIC", R.drawable.map_vortex);
		// A session with zero points sends neither increments nor a score, even with 20 events.
		activity.submitSession(session(0, 20, 1, 1, 1, 1, 1, 1));
		assertTrue(Achievements.incremented.isEmpty() && Games.Leaderboards.submitted.isEmpty());

		// With 9 events the food tiers rise by 9 but no plays tier rises, and 99999 points unlocks
		// nothing, yet the score is still sent.
		activity.submitSession(session(99999, 9, 1, 1, 0, 0, 0, 0));
		assertEquals(Map.of(FOOD + 100, 9, FOOD + 1000, 9, FOOD + 10000, 9), Achievements.incremented);
		assertTrue(Achievements.unlocked.isEmpty());
		assertEquals(List.of(new Score("leaderboard_classic_mode_vortex", 99999, "0.5")), Games.Leaderboards.submitted);
	}

	@Test
	public void reloadWalksPastUnlockedAndStopsAtTheFirstLockedOne() {
		GoogleApiClient.signedIn = true;
		start("CLASSIC", R.drawable.map_vortex);
		Collections.addAll(Achievements.unlocked, FOOD + 100, PLAYS + 10, PLAYS + 100);
		Achievements.revealed.add(FOOD + 1000);
		// food_100, plays_10 and plays_100 are unlocked, so the load reveals plays_1000. food_1000
		// was already revealed, so the toast names only plays_1000.
		Games.Achievements.load(activity.e(), false).setResultCallback(new AchievementResultCallback(activity, activity.e()));
		assertEquals(Set.of(FOOD + 1000, PLAYS + 1000), Achievements.revealed);
		assertEquals("Hidden achievement \"" + PLAYS + 1000 + "\" revealed.", ShadowToast.getTextOfLatestToast());

		// A load that lacks the game's achievements reveals nothing.
		Achievements.listed.clear();
		Achievements.unlocked.clear();
		Achievements.revealed.clear();
		Games.Achievements.load(activity.e(), false).setResultCallback(new AchievementResultCallback(activity, activity.e()));
		assertTrue(Achievements.revealed.isEmpty());
	}
}
