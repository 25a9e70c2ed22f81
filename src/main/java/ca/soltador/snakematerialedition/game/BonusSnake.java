package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

/**
 * A RoamingFood variant with its own texture and food type that skips the head-facing rotation.
 */
public final class BonusSnake extends RoamingFood {
    public BonusSnake() {
        super(ResourceManager.getTexture(R.mipmap.tex_waka_waka).ids[0]);
        // Fixed half-turn, since shouldRenderHead stops updateDirection from rotating this model.
        this.transform.setRotation(acp.math.Vec3.forward(), 180f);
    }

    @Override public final int getFoodType() {
        return FoodTypes.ROAMING_BONUS;
    }

    @Override protected final boolean shouldRenderHead() {
        return false;
    }
}
