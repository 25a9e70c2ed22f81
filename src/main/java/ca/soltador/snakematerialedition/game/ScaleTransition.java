/*
 * A circle mesh that sweeps across the board while growing or shrinking. animate feeds each
 * frame's delta to a Ticker built with 3, which reports progress to a ScaleTransitionListener. The
 * listener sets the transform's scale and translation and the visible flag, and runs the callback
 * at the end. The circle starts at zero scale at cornerMid, so nothing shows before the first
 * animate call.
 */
package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

public final class ScaleTransition {
    private static final float BOARD_SIZE;
    final acp.math.Transform transform;
    final acp.texture.Mesh mesh;
    final acp.texture.ShaderProgram program;
    static final acp.math.Vec3 cornerStart;
    static final acp.math.Vec3 cornerEnd;
    static final acp.math.Vec3 cornerMid;
    static final float startLength;
    static final float endLength;
    static final float scaleRange;
    private final Ticker animator;
    boolean visible;

    static {
        BOARD_SIZE = 10.5f;
        // With BOARD_SIZE 10.5, cornerStart is (10, 0, -0.5) and cornerEnd is (10, 10, -0.5), so
        // startLength and endLength are both 10; cornerMid begins equal to cornerStart.
        cornerStart = new acp.math.Vec3(ScaleTransition.BOARD_SIZE - 0.5f, 0f, -0.5f);
        cornerEnd = new acp.math.Vec3(ScaleTransition.BOARD_SIZE - 0.5f, ScaleTransition.BOARD_SIZE - 0.5f, -0.5f);
        cornerMid = new acp.math.Vec3(ScaleTransition.cornerStart);
        startLength = ScaleTransition.cornerStart.distance(ScaleTransition.cornerEnd);
        endLength = ScaleTransition.cornerMid.distance(ScaleTransition.cornerEnd);
        // Grid.getDiagonal is about 29.7, the scale reached at the end of an expand.
        scaleRange = Grid.getDiagonal();
    }

    public ScaleTransition() {
        super();
        this.transform = new acp.math.Transform();
        this.mesh = ResourceManager.getCircleMesh();
        this.program = acp.texture.ShaderProgram.getProgram(R.raw.basic_3d_vs, R.raw.basic_fs);
        this.animator = new Ticker(3f);
        this.visible = false;
        this.transform.setScale(0f, 0f, 1f);
        this.transform.setTranslation(ScaleTransition.cornerMid);
    }

    /**
     * Has to be called every frame while the transition runs; mode picks the growing or shrinking
     * path.
     */
    public final void animate(float delta, int mode, Runnable callback) {
        this.animator.advance(delta, new ScaleTransitionListener(this, mode, callback));
    }
}
