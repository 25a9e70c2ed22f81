// Stand-in for the real Google Play Games services (not available here). Keeps in static memory
// the steps incremented and the ids unlocked and revealed; load() gives every achievement it
// knows, with its state from what was unlocked or revealed.
package com.google.android.gms.games.achievement;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Achievements {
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
	 * Known are the game's own achievements (its achievement_* string and string-array
	 * resources, as a game's ids file names them) and every id it sent; one neither unlocked nor
	 * revealed is hidden.
	 */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		final Set<String> ids = new LinkedHashSet<>();
		final Context context = client.getContext();
		try {
			for (Field f : Class.forName(context.getPackageName() + ".R$string").getFields())
				if (f.getName().startsWith("achievement_"))
					ids.add(context.getString(f.getInt(null)));
			for (Field f : Class.forName(context.getPackageName() + ".R$array").getFields())
				if (f.getName().startsWith("achievement_"))
					Collections.addAll(ids, context.getResources().getStringArray(f.getInt(null)));
		} catch (ReflectiveOperationException e) {
			// no such resources: only the ids sent so far are known
		}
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
