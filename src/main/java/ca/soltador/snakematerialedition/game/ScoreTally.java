/*
 * Running totals for one round. Each recorded pickup multiplies the score multiplier, adds its
 * points at the new multiplier and bumps per-kind counters. The listener hears about every change,
 * including the all-zero tally at construction.
 */
package ca.soltador.snakematerialedition.game;

public final class ScoreTally {
    protected final TallyListener listener;

    public double ratio = 0;
    /**
     * Starts at 1 so the first pickup's multiplier becomes the running value.
     */
    public int multiplier = 1;
    public int points = 0;
    public float elapsedTime = 0;

    public int eventCount = 0;

    public int otherCount = 0;
    public int bonusCount = 0;

    public int typeOneCount = 0;
    public int typeTwoCount = 0;
    public int typeThreeCount = 0;
    public int typeFourCount = 0;
    public int typeFiveCount = 0;
    public int roamingBonusCount = 0;

    ScoreTally(final TallyListener listener) {
        this.listener = listener;
        // Reports the fresh tally right away, so the listener sees the starting values before any
        // pickup.
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null)
            listener.onTally(this);
    }

    public final void record(final Pickup pickup) {
        // The score multiplier compounds with each pickup's own; for example 2 then 3 give 6, so a
        // pickup worth 5 points adds 30.
        multiplier *= pickup.getMultiplier();
        // Both products are int; once the compounded multiplier grows past int range, it wraps
        // around without warning.
        points += pickup.getPoints() * multiplier;
        // Through record, eventCount stays equal to bonusCount plus otherCount.
        eventCount++;

        if (pickup instanceof AnimatedFood) {
            bonusCount++;

            // Only the listed food types are counted; any other value adds to bonusCount alone.
            switch (((AnimatedFood) pickup).getFoodType()) {
                case FoodTypes.FIRST:
                    typeOneCount++;
                    break;
                case FoodTypes.SECOND:
                    typeTwoCount++;
                    break;
                case FoodTypes.THIRD:
                    typeThreeCount++;
                    break;
                case FoodTypes.FOURTH:
                    typeFourCount++;
                    break;
                case FoodTypes.FIFTH:
                    typeFiveCount++;
                    break;
                case FoodTypes.SEVENTH:
                    roamingBonusCount++;
                    break;
            }
        } else
            otherCount++;

        notifyListener();
    }
}
