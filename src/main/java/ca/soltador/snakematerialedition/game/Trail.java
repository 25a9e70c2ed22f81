/*
 * Holds a list of waypoint segments and a list of corners alongside a start segment built from the
 * given origin; getFirst and getLast return the first or last waypoint, or the start segment while
 * the list is empty.
 */
package ca.soltador.snakematerialedition.game;

import java.util.ArrayList;

public final class Trail {
    final ArrayList waypoints;
    final ArrayList corners;
    final SnakeSegment start;
    Point2 step;
    int maxLength;

    public Trail(SnakeSegment origin) {
        super();
        this.waypoints = new ArrayList();
        this.corners = new ArrayList();
        this.start = new SnakeSegment(origin);
    }

    /**
     * Returns −1 when there are no waypoints, which getLast takes as the signal to fall back to
     * start.
     */
    final int lastIndex() {
        return this.waypoints.size() - 1;
    }

    public final SnakeSegment getFirst() {
        int firstIndex = this.waypoints.size() > 0 ? 0: -1;
        if(firstIndex < 0) {
            return this.start;
        }

        return (SnakeSegment)this.waypoints.get(0);
    }

    public final SnakeSegment getLast() {
        int lastIndex = this.lastIndex();
        if(lastIndex < 0) {
            return this.start;
        }

        return (SnakeSegment)this.waypoints.get(lastIndex);
    }
}
