/*
 * A board square that carries its fixed position plus per-search bookkeeping: a parent link, the
 * cost so far, the estimated cost and the visited and open flags. Equality compares only row and
 * column.
 */
package ca.soltador.snakematerialedition.game;

public final class Cell
    implements PositionProvider
{
    public final Point2 position;
    boolean active;
    Cell parent;

    public float costSoFar = 0;
    public float estimatedCost = 0;
    boolean visited = false;
    boolean open = false;

    public Cell(final int row, final int column) {
        position = new Point2(row, column);
        active = true;
    }

    @Override
    public final Point2 getPosition() {
        return position;
    }

    /**
     * Any activation change also wipes the search fields, so a cell switched on or off starts
     * clean for the next search.
     */
    public final void setActive(final boolean value) {
        active = value;
        parent = null;
        costSoFar = 0;
        estimatedCost = 0;
        visited = false;
        open = false;
    }

    @Override
    public boolean equals(final Object object) {
        boolean matched = false;
        if (object instanceof Cell) {
            Cell other = (Cell) object;
            matched = position.row == other.position.row
                    && position.column == other.position.column;
        }
        return matched;
    }

    @Override
    public String toString() {
        return position.toString();
    }

}
