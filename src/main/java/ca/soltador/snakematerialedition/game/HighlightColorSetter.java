/*
 * Uniform callback for a ScaleTransition's shader program: it writes white to u_Color when built
 * with highlight set and the theme's dark primary colour otherwise, looking the uniform location
 * up by name on each call.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

final class HighlightColorSetter implements acp.render.UniformCallback {
    final ScaleTransition owner;
    final boolean highlight;

    HighlightColorSetter(ScaleTransition scaleTransition, boolean highlight) {
        super();
        this.owner = scaleTransition;
        this.highlight = highlight;
    }

    @Override
    public final void apply() {
        if(this.highlight) {
            GLES20.glUniform4fv(this.owner.program.getUniformLocation("u_Color"), 1, ThemeColors.WHITE, 0);
            return;
        }

        GLES20.glUniform4fv(this.owner.program.getUniformLocation("u_Color"), 1, ThemeColors.getPrimaryDark(), 0);
    }
}
