/*
 * Keeps the last ten score tallies, dropping the oldest first. The constructor pushes one so
 * latest has an entry from the start, and each push begins a fresh tally.
 */
package ca.soltador.snakematerialedition.game;

import java.util.ArrayList;

public final class StatsHistory {
    protected final TallyListener listener;

    private final ArrayList entries = new ArrayList();

    public StatsHistory(TallyListener listener) {
        this.listener = listener;
        push();
    }

    public final ScoreTally latest() {
        return (ScoreTally) entries.get(entries.size() - 1);
    }

    public final void push() {
        entries.add(new ScoreTally(listener));
        if (entries.size() > 10)
            entries.remove(0);
    }

}
