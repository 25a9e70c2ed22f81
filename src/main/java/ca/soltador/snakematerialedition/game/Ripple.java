/*
 * Short expanding circles drawn as a visual effect, for example where a pickup lands, kept in one
 * static list. Spawn creates the shared shader and circle mesh the first time they are needed.
 * Update advances each ripple's Ticker with a RippleStep, and draw renders all ripples under one
 * bind and then drops those that have finished. All three do nothing while the effect is disabled.
 * Reset clears the list and the shared GL objects, so they are rebuilt on the next spawn.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.R;
import acp.math.Camera;
import acp.math.Transform;
import acp.math.Vec2;
import acp.texture.Mesh;
import acp.texture.ShaderProgram;
import acp.render.Renderer;

import java.util.ArrayList;

public final class Ripple {

    final Transform transform = new Transform();
    /**
     * Fade level written by RippleStep; draw puts it into all four colour channels.
     */
    float alpha = 0f;
    boolean finished = false;
    final float scale;

    private final Ticker timer;

    private static final ArrayList instances = new ArrayList();
    private static Mesh mesh;
    private static ShaderProgram program;
    private static int colorUniform;
    private static boolean enabled = false;

    private Ripple(final Vec2 position, final float updatesPerSecond, final float scale) {
        timer = new Ticker(updatesPerSecond);
        this.scale = scale;
        transform.setTranslation(position.getX(), position.getY(), 0f);
    }

    public static void reset() {
        instances.clear();
        mesh = null;
        program = null;
        colorUniform = -1;
    }

    public static void update(final float dt) {
        if (!enabled) {
            return;
        }

        for (int i = 0; i < instances.size(); i++) {
            final Ripple r = (Ripple) instances.get(i);
            r.timer.advance(dt, new RippleStep(r));
        }
    }

    public static void draw(final Camera camera) {
        // Returning early when the list is empty also avoids binding program and mesh while reset
        // has left them null.
        if (!enabled || instances.size() <= 0) {
            return;
        }

        Renderer.bind(program, mesh);

        for (int i = 0; i < instances.size(); i++) {
            final Ripple r = (Ripple) instances.get(i);
            GLES20.glUniform4f(colorUniform, r.alpha, r.alpha, r.alpha, r.alpha);
            Renderer.draw(camera, r.transform);

            // Finished ripples are drawn one last time, then dropped
            if (r.finished) {
                instances.remove(i);
                // Steps back so that the ripple moved into slot i is not skipped.
                i--;
            }
        }

        Renderer.unbind();
    }

    public static void spawn(final Vec2 position, final float updatesPerSecond, final float scale) {
        if (!enabled) {
            return;
        }

        // Program and mesh are rebuilt here after a reset, so draw can rely on both being set
        // whenever the list is non-empty.
        if (program == null) {
            program = ShaderProgram.getProgram(R.raw.basic_3d_vs, R.raw.basic_fs);
            colorUniform = program.getUniformLocation("u_Color");
        }
        if (mesh == null) {
            mesh = ResourceManager.getCircleMesh();
        }
        instances.add(new Ripple(position, updatesPerSecond, scale));
    }

    public static void setEnabled(final boolean enabled) {
        // Disabling keeps existing ripples in the list, frozen and undrawn, until reset clears
        // them.
        Ripple.enabled = enabled;
    }
}
