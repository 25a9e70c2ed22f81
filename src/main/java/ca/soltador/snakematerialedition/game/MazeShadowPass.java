/*
 * Sets the uniforms for a maze's shadow draw: u_Color gets white and u_Texture0 is bound to the
 * wall atlas, using locations the maze fetched once.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

final class MazeShadowPass implements acp.render.UniformCallback {
    final Maze owner;

    MazeShadowPass(Maze maze) {
        super();
        this.owner = maze;
    }

    @Override
    public final void apply() {
        GLES20.glUniform4fv(this.owner.colorLocation, 1, ThemeColors.WHITE, 0);
        acp.texture.RenderUtil.bindTextureToUniform(this.owner.textureLocation, this.owner.textureId);
    }
}
