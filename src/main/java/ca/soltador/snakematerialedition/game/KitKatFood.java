package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

/**
 * Animated food whose texture and food type are KIT_KAT.
 */
public final class KitKatFood extends AnimatedFood {
    public KitKatFood() {
        super(ResourceManager.getTexture(R.mipmap.tex_food_kitkat).ids[0]);
    }

    @Override
    public final int getFoodType() {
        return FoodTypes.KIT_KAT;
    }
}
