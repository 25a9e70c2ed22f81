/*
 * Callback interface that is handed two snake segments per call.
 */
package ca.soltador.snakematerialedition.game;

public interface CellPairVisitor {
    void visitPair(SnakeSegment first, SnakeSegment second);
}
