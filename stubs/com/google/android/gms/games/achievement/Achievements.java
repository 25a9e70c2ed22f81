// Stand-in for the real Google Play Games services (not available here). Keeps in static memory
// the steps incremented and the ids unlocked and revealed; load() gives every achievement it
// knows (the game's as its console lists them, and each id the game sent), with its state from
// what was unlocked or revealed.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Achievements {
	/** The game's achievements as its console lists them; the start and tests name them. */
	public static final Set<String> listed = new LinkedHashSet<>();
	/** Steps incremented per achievement id, summed. */
	public static final Map<String, Integer> incremented = new LinkedHashMap<>();
	public static final Set<String> unlocked = new LinkedHashSet<>();
	public static final Set<String> revealed = new LinkedHashSet<>();

	public static final class LoadAchievementsResult implements Result {
		private final AchievementBuffer achievements;

		LoadAchievementsResult(AchievementBuffer achievements) {
			this.achievements = achievements;
		}

		public AchievementBuffer getAchievements() {
			return achievements;
		}
	}

	/**
	 * Steps are only summed here, and no total is ever reached, so an increment never unlocks an
	 * achievement.
	 */
	public void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
		incremented.merge(id, numSteps, Integer::sum);
	}

	public void unlock(GoogleApiClient client, String id) {
		unlocked.add(id);
	}

	public void reveal(GoogleApiClient client, String id) {
		revealed.add(id);
	}

	/**
	 * Every achievement listed or sent; one neither unlocked nor revealed is hidden.
	 */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		final Set<String> ids = new LinkedHashSet<>(listed);
		ids.addAll(incremented.keySet());
		ids.addAll(unlocked);
		ids.addAll(revealed);

		final List<Achievement> list = new ArrayList<>();
		for (String id : ids)
			list.add(new Achievement(id, unlocked.contains(id) ? Achievement.STATE_UNLOCKED
					: revealed.contains(id) ? Achievement.STATE_REVEALED : Achievement.STATE_HIDDEN));
		return new PendingResult<>(new LoadAchievementsResult(new AchievementBuffer(list)));
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(Games.ACTION_ACHIEVEMENTS);
	}
}
