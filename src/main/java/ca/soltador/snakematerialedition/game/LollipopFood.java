package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

/**
 * Animated food whose texture and food type are LOLLIPOP.
 */
public final class LollipopFood extends AnimatedFood {
    public LollipopFood() {
        super(ResourceManager.getTexture(R.mipmap.tex_food_lollipop).ids[0]);
    }

    @Override
    public final int getFoodType() {
        return FoodTypes.LOLLIPOP;
    }
}
