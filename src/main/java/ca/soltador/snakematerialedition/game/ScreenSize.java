/*
 * Holds the view's width and height, starting at 1 so that touch coordinates divided by them
 * before onResize runs still give finite values.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Vec3;

public final class ScreenSize {
    float width = 1;
    float height = 1;

    private static final Vec3[] directions = new Vec3[] {
            Vec3.up(),
            Vec3.right(),
            Vec3.down(),
            Vec3.left(),
    };

    private final Vec3 touchPosition = Vec3.zero();
    private final Vec3 delta = Vec3.zero();
    private final Vec3 scratchVector = Vec3.zero();
    private final Vec3 tempVector = Vec3.zero();
    private final Vec3 lastPosition = Vec3.zero();

    private final float moveThreshold = 0.005f;
    private final float swipeThreshold = 0.075f;

    private int lastDirection = -1;

}
