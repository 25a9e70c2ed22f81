package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;
import acp.render.RenderCallback;
import acp.texture.TextureBinder;

/**
 * Sets colour and texture for one pickup draw call; selected draws in white instead of the accent
 * colour.
 */
final class PickupRenderCallback implements RenderCallback {

    final Pickup owner;
    final boolean selected;

    PickupRenderCallback(final Pickup owner, final boolean selected) {
        this.owner = owner;
        this.selected = selected;
    }

    @Override
    public final void onRender() {
        GLES20.glUniform4fv(owner.colorUniform, 1, selected ? ThemeColors.WHITE
                : ThemeColors.getAccent(), 0);
        TextureBinder.bind(owner.textureUniform, owner.textureId);
    }
}
