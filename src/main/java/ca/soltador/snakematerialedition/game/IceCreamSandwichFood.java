package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

/**
 * Animated food whose texture and food type are ICE_CREAM_SANDWICH.
 */
public final class IceCreamSandwichFood extends AnimatedFood {
    public IceCreamSandwichFood() {
        super(ResourceManager.getTexture(R.mipmap.tex_food_icecream_sandwich).ids[0]);
    }

    @Override
    public final int getFoodType() {
        return FoodTypes.ICE_CREAM_SANDWICH;
    }
}
