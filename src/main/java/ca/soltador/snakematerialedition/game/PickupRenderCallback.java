package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;
import acp.render.UniformCallback;
import acp.texture.RenderUtil;

/**
 * Sets colour and texture for one pickup draw call; the shadow pass draws in white instead of the
 * accent colour.
 */
final class PickupRenderCallback implements UniformCallback {

    final Pickup owner;
    final boolean shadowPass;

    PickupRenderCallback(final Pickup owner, final boolean shadowPass) {
        this.owner = owner;
        this.shadowPass = shadowPass;
    }

    @Override
    public final void apply() {
        GLES20.glUniform4fv(owner.colorUniform, 1, shadowPass ? ThemeColors.WHITE
                : ThemeColors.getAccent(), 0);
        RenderUtil.bindTextureToUniform(owner.textureUniform, owner.textureId);
    }
}
