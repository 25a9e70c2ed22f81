/*
 * Keeps a static 21×21 table of which game object holds each cell, plus a Board of the same size
 * used for pathfinding. place claims an empty in-bounds cell; when it can't, it reports the
 * failure back to the object through onMove or onPlace, with optional vibration. remove frees a
 * cell only for its current holder. findPath copies occupancy into the Board's active flags before
 * each search, and randomEmptyCell draws uniformly from the cells nobody holds.
 */
package ca.soltador.snakematerialedition.game;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Random;

public final class Grid {
    private static final GameObject[][] cells;
    private static final Board grid;
    private static final Random RANDOM;
    private static final ArrayList emptyCellsScratch;
    private static final float DIAGONAL;

    static {
        int[] dimensions = new int[2];
        dimensions[0] = 21;
        dimensions[1] = 21;
        // Creates the 21×21 occupancy table; since it is square, the [x][y] loops and the
        // [row][column] accesses cover the same cells.
        cells = (GameObject[][])(Array.newInstance(GameObject.class, dimensions));
        grid = new Board();
        // resetCells fills grid.cells, so it has to run after grid is assigned in this block.
        resetCells();
        RANDOM = new Random();
        emptyCellsScratch = new ArrayList();
        // 882 is 2·21², so this is 21·√2 ≈ 29.7, the diagonal of the board in cells;
        // ScaleTransition uses it as its largest scale.
        DIAGONAL = ((float)Math.sqrt(882.0));
    }

    /**
     * Returns an empty list when either endpoint is null or off the board; otherwise Pathfinder
     * fills the list it is given.
     */
    public static ArrayList findPath(Point2 start, Point2 goal) {
        ArrayList path = new ArrayList();
        if((isInBounds(start)) && (isInBounds(goal))) {
            int y;
            for(y = 0; y < 21; ++y) {
                int x;
                for(x = 0; x < 21; ++x) {
                    // Refreshed on every call, so a cell is walkable only if nothing occupies it
                    // right now; the start and goal cells are treated the same way.
                    grid.cells[x][y].setActive(cells[x][y] == null);
                }
            }

            Pathfinder.findPath(grid, grid.cellAt(start), grid.cellAt(goal), path);
        }

        return path;
    }

    /**
     * Besides emptying the table, this replaces every Board cell with a new Cell, which drops
     * whatever active flags the last search left.
     */
    public static void resetCells() {
        int y;
        for(y = 0; y < 21; ++y) {
            int x;
            for(x = 0; x < 21; ++x) {
                cells[x][y] = null;
            }
        }

        Board board = grid;
        int row;
        for(row = 0; row < board.cells.length; ++row) {
            int column;
            for(column = 0; column < board.cells[row].length; ++column) {
                board.cells[row][column] = new Cell(row, column);
            }
        }
    }

    public static boolean isInBounds(Point2 point) {
        boolean inBounds = point != null && point.row >= 0 && point.row < 21 && point.column >= 0 && point.column < 21;
        return inBounds;
    }

    /**
     * Returns true only when the cell was empty and now holds the object. Off the board, it
     * vibrates for the long duration if haptics are on and then calls object.onMove. On an
     * occupied cell, it hands object.onPlace a Placement naming the occupant, vibrating short for
     * solid occupants and long otherwise. Placing an object on a cell it already holds also counts
     * as occupied and returns false.
     */
    public static boolean place(Point2 position, GameObject object) {
        Placement placement;
        if(!isInBounds(position)) {
            if(GameEngine.instance.hapticEnabled) {
                GameEngine.instance.vibrator.vibrate(GameEngine.instance.longVibrationMs);
            }

            object.onMove(position);
            return false;
        }

        GameObject occupant = cells[position.row][position.column];
        if(occupant == null) {
            cells[position.row][position.column] = object;
            return true;
        }

        placement = new Placement(occupant, new Point2(position));
        if(!GameEngine.instance.hapticEnabled) {
            object.onPlace(placement);
            return false;
        }

        if(!placement.sprite.solid) {
            GameEngine.instance.vibrator.vibrate(GameEngine.instance.longVibrationMs);
        }
        else {
            GameEngine.instance.vibrator.vibrate(GameEngine.instance.shortVibrationMs);
        }

        object.onPlace(placement);
        return false;
    }

    public static float getCellSize() {
        return 10.5f;
    }

    public static boolean isEmpty(Point2 point) {
        // Off-board points count as not empty, so a false result alone doesn't tell a blocked cell
        // from an off-board one; isInBounds is needed too.
        boolean empty = !isInBounds(point) || cells[point.row][point.column] != null ? false : true;
        return empty;
    }

    public static boolean remove(Point2 position, GameObject object) {
        // Clears the cell only if the given object holds it, so a stale call from an object that
        // has moved on leaves the new occupant in place.
        if((isInBounds(position)) && (cells[position.row][position.column] != null) && (cells[position.row][position.column].equals(object))) {
            cells[position.row][position.column] = null;
            return true;
        }

        return false;
    }

    public static int getSize() {
        return 21;
    }

    public static GameObject getAt(Point2 position) {
        return isInBounds(position) ? cells[position.row][position.column] : null;
    }

    public static float getDiagonal() {
        return DIAGONAL;
    }

    public static void warmUp() {
    }

    /**
     * Returns null when every cell is taken. Each call rebuilds the shared scratch list of empty
     * cells; with three empty cells, for example, nextInt(3) picks index 0, 1 or 2 with equal
     * chance.
     */
    public static Point2 randomEmptyCell() {
        Point2 cell = null;
        emptyCellsScratch.clear();
        int y;
        for(y = 0; y < 21; ++y) {
            int x;
            for(x = 0; x < 21; ++x) {
                if(cells[x][y] == null) {
                    emptyCellsScratch.add(new Point2(x, y));
                }
            }
        }

        if(emptyCellsScratch.size() > 0) {
            cell = (Point2)emptyCellsScratch.get(RANDOM.nextInt(emptyCellsScratch.size()));
        }

        return cell;
    }
}
