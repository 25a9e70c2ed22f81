// Stand-in for the real Google Play Games services (not available here). Achievements and
// Leaderboards keep in static memory what the game sent, so a run can read it back; the screens
// they give are plain Intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "games";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.ACHIEVEMENTS";
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.LEADERBOARDS";
	public static final String EXTRA_LEADERBOARD_ID = "LEADERBOARD_ID";

	public static final com.google.android.gms.games.achievement.Achievements Achievements =
			new com.google.android.gms.games.achievement.Achievements();

	/**
	 * Signs the player out: connect() fails again until the next sign-in.
	 */
	public static void signOut(GoogleApiClient client) {
		GoogleApiClient.signedIn = false;
		client.disconnect();
	}

	public static final class Leaderboards {
		/** One submitted score. */
		public record Score(String leaderboardId, long score, String scoreTag) {
		}

		/** Every score submitted, in order. */
		public static final List<Score> submitted = new ArrayList<>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score,
				String scoreTag) {
			submitted.add(new Score(leaderboardId, score, scoreTag));
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_LEADERBOARDS);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}
}
