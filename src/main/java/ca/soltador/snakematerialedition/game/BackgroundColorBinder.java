/*
 * Sets the solid-colour shader's u_Color uniform to the theme's primary colour, giving the flat
 * background drawn when the grid texture is turned off.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

final class BackgroundColorBinder
    implements acp.render.UniformCallback
{
    final GameRenderer renderer;
    BackgroundColorBinder(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void apply() {
        GLES20.glUniform4fv(renderer.colorLoc, 1, ThemeColors.getPrimary(), 0);
    }
}
