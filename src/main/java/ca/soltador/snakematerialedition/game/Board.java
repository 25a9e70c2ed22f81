package ca.soltador.snakematerialedition.game;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * A 21x21 array indexed as cells[row][column]; entries start null.
 */
public final class Board {
    final Cell[][] cells;

    public Board() {
        int[] dimensions = {21, 21};
        cells = (Cell[][]) Array.newInstance(Cell.class, dimensions);
    }

    public final Cell cellAt(final PositionProvider actor) {
        Point2 position = actor.getPosition();
        // Row comes first. Out-of-range coordinates throw, and empty entries return null.
        return cells[position.row][position.column];
    }

    static final ArrayList neighbours = new ArrayList();

}
