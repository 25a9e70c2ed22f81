/*
 * Callback interface that is handed a grid position together with an integer value.
 */
package ca.soltador.snakematerialedition.game;

public interface PositionCallback {
    void onPosition(Point2 position, int value);
}
