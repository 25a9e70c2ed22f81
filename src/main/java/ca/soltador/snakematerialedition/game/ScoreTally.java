package ca.soltador.snakematerialedition.game;

public final class ScoreTally {
    protected final TallyListener listener;

    public double ratio = 0;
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
    public int typeSixCount = 0;

    ScoreTally(final TallyListener listener) {
        this.listener = listener;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null)
            listener.onTally(this);
    }

    public final void record(final Pickup pickup) {
        // The multiplier compounds with each pickup's food type; for example types 2 then 3 give
        // 6, so a pickup with capacity 5 adds 30.
        multiplier *= pickup.getFoodType();
        points += pickup.getCapacity() * multiplier;
        eventCount++;

        if (pickup instanceof AnimatedFood) {
            bonusCount++;

            // Only the listed modes are counted; any other value adds to bonusCount alone.
            switch (((AnimatedFood) pickup).respawn()) {
                case SnakeMode.FIRST:
                    typeOneCount++;
                    break;
                case SnakeMode.SECOND:
                    typeTwoCount++;
                    break;
                case SnakeMode.THIRD:
                    typeThreeCount++;
                    break;
                case SnakeMode.FOURTH:
                    typeFourCount++;
                    break;
                case SnakeMode.FIFTH:
                    typeFiveCount++;
                    break;
                case SnakeMode.SEVENTH:
                    typeSixCount++;
                    break;
            }
        } else
            otherCount++;

        notifyListener();
    }
}
