/*
 * Immutable row and column pair used as a board coordinate, with vector addition, straight-line
 * distance and value equality; it serves as its own PositionProvider.
 */
package ca.soltador.snakematerialedition.game;

/**
 * An immutable board coordinate. Note the constructor order: row, then column.
 */
public final class Point2
    implements PositionProvider
{
    public final int row;
    public final int column;

    public Point2(final int row, final int column) {
        this.column = column;
        this.row = row;
    }

    public Point2(final Point2 p) {
        column = p.column;
        row = p.row;
    }

    public static Point2 add(final Point2 p1, final Point2 p2) {
        return new Point2(p1.row + p2.row, p1.column + p2.column);
    }

    /**
     * Euclidean distance over rows and columns, for example [0, 0] to [3, 4] gives 5.
     */
    public static float distance(final Point2 p1, final Point2 p2) {
        int dx = p1.column - p2.column;
        int dy = p1.row - p2.row;

        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    @Override
    public final Point2 getPosition() {
        return this;
    }

    /**
     * Compares column first, then row; null or any object that is not a Point2 is unequal.
     */
    @Override
    public boolean equals(final Object object) {
        boolean result = true;

        if (this == object) {
            result = true;
        } else if (object == null || this.getClass() != object.getClass()) {
            result = false;
        } else {
            Point2 other = (Point2) object;

            if (column != other.column)
                return false;

            if (row != other.row) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "[" + row + ", " + column + "]";
    }
}
