/*
 * Callback interface that is handed one snake segment per call.
 */
package ca.soltador.snakematerialedition.game;

public interface CellVisitor {
    void visit(SnakeSegment segment);
}
