package ca.soltador.snakematerialedition.game;

import java.util.ArrayList;

/**
 * Swipe state read by GameRenderer.onTouch; the best dot product starts at negative infinity and
 * directions at -1 to mean unset.
 */
public final class SwipeDetector {
    /**
     * Indexed 0..3 as up, right, down, left; a direction field holds such an index, or -1 for
     * none.
     */
    static final acp.math.Vec3[] directions;
    private static final int[] TILE_COLORS;
    final ArrayList queuedDirections;
    final acp.math.Vec3 touchPosition;
    final acp.math.Vec3 lastPosition;
    final acp.math.Vec3 delta;
    float bestDot;
    float dot;
    int lastDirection;
    int direction;
    int repeatCount;

    static {
        // Same up, right, down, left order used by RoamingFood's directions.
        directions = new acp.math.Vec3[]{acp.math.Vec3.up(), acp.math.Vec3.right(), acp.math.Vec3.down(), acp.math.Vec3.left()};
        // Parallel to directions: TILE_COLORS[i] is the tile code for directions[i].
        TILE_COLORS = new int[]{Tiles.FIRST, Tiles.SECOND, Tiles.THIRD, Tiles.FOURTH};
    }

    public SwipeDetector() {
        super();
        this.queuedDirections = new ArrayList();
        this.touchPosition = acp.math.Vec3.one();
        this.lastPosition = acp.math.Vec3.one();
        this.delta = acp.math.Vec3.zero();
        // Negative infinity marks a dot product not yet computed.
        this.bestDot = Float.NEGATIVE_INFINITY;
        this.dot = Float.NEGATIVE_INFINITY;
        // -1 until a direction is chosen; a chosen one is an index into directions.
        this.lastDirection = -1;
        this.direction = -1;
        this.repeatCount = 0;
    }
}
