/*
 * Sets the uniforms for a maze's normal draw: the colour uniform gets the theme's light primary
 * colour, and the texture uniform is bound to the maze's wall atlas.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

final class MazeFloorPass implements acp.render.UniformCallback {
    final Maze owner;

    MazeFloorPass(Maze maze) {
        super();
        this.owner = maze;
    }

    @Override
    public final void apply() {
        GLES20.glUniform4fv(this.owner.colorUniform, 1, ThemeColors.getPrimaryLight(), 0);
        acp.texture.RenderUtil.bindTextureToUniform(this.owner.textureUniform, this.owner.textureId);
    }
}
