/*
 * Handles a finished achievements load. Every loaded achievement is indexed by its id, then two
 * ordered id lists from resources, one for food and one for plays, are walked, and each walk
 * reveals at most one hidden achievement. The buffer is released only after both walks, because
 * the map's Achievement entries come from it.
 */
package ca.soltador.snakematerialedition.activities;

import android.widget.Toast;

import ca.soltador.snakematerialedition.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.util.HashMap;
import java.util.Iterator;

final class AchievementResultCallback implements ResultCallback {
	final GameActivity activity;
	final GoogleApiClient client;

	AchievementResultCallback(final GameActivity activity, final GoogleApiClient client) {
		this.activity = activity;
		this.client = client;
	}

	// Skips unlocked achievements and stops at the first one that is not unlocked,
	// revealing it if it is still hidden.
	private void revealHiddenAchievements(final HashMap map, final String[] achievementKeys) {
		// Order matters. With keys A, B, C where A is unlocked and B is hidden, the walk passes A,
		// reveals B and returns, leaving C alone. If B were only revealed, the walk would stop
		// there and change nothing.
		for(final String key : achievementKeys){
			final Achievement achievement = (Achievement) map.get(key);
			// One that did not load is not known to be unlocked, so it ends the walk too.
			if (achievement == null)
				return;
			switch (achievement.getState()) {
				case Achievement.STATE_UNLOCKED:
					continue;
				case Achievement.STATE_HIDDEN:
					Toast.makeText(activity, "Hidden achievement \"" + achievement.getName() + "\" revealed.", Toast.LENGTH_LONG).show();
					Games.Achievements.reveal(client, achievement.getAchievementId());
					return;
				case Achievement.STATE_REVEALED:
				default:
					return;
			}
		}
	}

	@Override
	public final void onResult(Result result) {
		// The cast assumes the callback is only given a load-achievements result; any other Result
		// type throws ClassCastException here.
		final Achievements.LoadAchievementsResult achievementResult = (Achievements.LoadAchievementsResult) result;
		final AchievementBuffer buf = achievementResult.getAchievements();
		final Iterator<Achievement> it = buf.iterator();
		final HashMap<String, Achievement> map = new HashMap<>();
		while (it.hasNext()) {
			final Achievement achievement = it.next();
			// Achievement ids are unique in a load, so each put adds a new entry rather than
			// replacing one.
			map.put(achievement.getAchievementId(), achievement);
		}

		revealHiddenAchievements(map, activity.getResources().getStringArray(R.array.achievement_food));
		revealHiddenAchievements(map, activity.getResources().getStringArray(R.array.achievement_plays));

		buf.release();
	}
}
