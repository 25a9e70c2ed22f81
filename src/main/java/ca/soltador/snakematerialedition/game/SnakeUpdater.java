package ca.soltador.snakematerialedition.game;

final class SnakeUpdater implements Runnable {
    final Snake2 owner;

    /**
     * Keeps the snake whose step this updater advances.
     */
    SnakeUpdater(Snake2 snake2) {
        super();
        this.owner = snake2;
    }

    @Override
    public final void run() {
        this.owner.updateDirection();
        Snake2.advanceTarget(this.owner);
    }
}
