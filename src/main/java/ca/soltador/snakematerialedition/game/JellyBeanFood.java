package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

/**
 * Animated food whose texture and food type are JELLY_BEAN.
 */
public final class JellyBeanFood extends AnimatedFood {

    public JellyBeanFood() {
        super(ResourceManager.getTexture(R.mipmap.tex_food_jellybean).ids[0]);
    }

    @Override
    public final int getFoodType() {
        return FoodTypes.JELLY_BEAN;
    }
}
