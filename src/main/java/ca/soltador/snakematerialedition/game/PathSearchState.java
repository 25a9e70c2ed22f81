package ca.soltador.snakematerialedition.game;

import java.util.ArrayList;

/**
 * Per-node search scratch data; scores start at negative infinity and links at -1 to mean unset.
 */
public final class PathSearchState {
    static final acp.math.Vec3[] DIRECTION_VECTORS;
    private static final int[] TILE_COLORS;
    final ArrayList openList;
    final acp.math.Vec3 from;
    final acp.math.Vec3 to;
    final acp.math.Vec3 scratch;
    float fScore;
    float gScore;
    int cameFrom;
    int cameFromDirection;
    int stepCount;

    static {
        // Same up, right, down, left order used by Snake2's palette.
        DIRECTION_VECTORS = new acp.math.Vec3[]{acp.math.Vec3.up(), acp.math.Vec3.right(), acp.math.Vec3.down(), acp.math.Vec3.left()};
        TILE_COLORS = new int[]{Tiles.FIRST, Tiles.SECOND, Tiles.THIRD, Tiles.FOURTH};
    }

    public PathSearchState() {
        super();
        this.openList = new ArrayList();
        this.from = acp.math.Vec3.one();
        this.to = acp.math.Vec3.one();
        this.scratch = acp.math.Vec3.zero();
        // Negative infinity marks a score not yet computed.
        this.fScore = (-1f) / 0f;
        this.gScore = (-1f) / 0f;
        this.cameFrom = -1;
        this.cameFromDirection = -1;
        this.stepCount = 0;
    }
}
