/*
 * Anything that has a board coordinate, which lets Board look up the cell at that coordinate.
 */
package ca.soltador.snakematerialedition.game;

public interface PositionProvider {
    Point2 getPosition();
}
