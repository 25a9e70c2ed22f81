package ca.soltador.snakematerialedition.game;

final class SnakeUpdater implements Runnable {
    final RoamingFood owner;

    /**
     * Keeps the roaming food whose step this updater advances.
     */
    SnakeUpdater(RoamingFood food) {
        super();
        this.owner = food;
    }

    @Override
    public final void run() {
        this.owner.updateDirection();
        RoamingFood.advanceTarget(this.owner);
    }
}
