// Stand-in for the real Google Play Games services (not available here): the achievements of a
// load, emptied by release().
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AchievementBuffer implements Iterable<Achievement> {
	private final List<Achievement> achievements;

	AchievementBuffer(List<Achievement> achievements) {
		this.achievements = new ArrayList<>(achievements);
	}

	@Override
	public Iterator<Achievement> iterator() {
		return achievements.iterator();
	}

	public void release() {
		achievements.clear();
	}
}
