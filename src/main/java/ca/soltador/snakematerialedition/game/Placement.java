/*
 * Pairs a game object with the grid cell it was placed at; onPlace receives it.
 */
package ca.soltador.snakematerialedition.game;

public final class Placement {
    public final GameObject sprite;
    public final Point2 position;

    public Placement(final GameObject sprite, final Point2 position) {
        this.sprite = sprite;
        this.position = position;
    }
}
