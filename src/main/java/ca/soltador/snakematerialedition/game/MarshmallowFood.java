package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

/**
 * Animated food whose texture and food type are MARSHMALLOW.
 */
public final class MarshmallowFood extends AnimatedFood {
    public MarshmallowFood() {
        super(ResourceManager.getTexture(R.mipmap.tex_food_marshmallow).ids[0]);
    }

    @Override
    public final int getFoodType() {
        return FoodTypes.MARSHMALLOW;
    }
}
