// Stand-in for the real Google Play Games services (not available here): one achievement as
// loaded by Achievements.load.
package com.google.android.gms.games.achievement;

public final class Achievement {
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int STATE_HIDDEN = 2;

	private final String achievementId;
	private final int state;

	Achievement(String achievementId, int state) {
		this.achievementId = achievementId;
		this.state = state;
	}

	public String getAchievementId() {
		return achievementId;
	}

	/** The stand-in has no titles; the name is the id. */
	public String getName() {
		return achievementId;
	}

	public int getState() {
		return state;
	}
}
