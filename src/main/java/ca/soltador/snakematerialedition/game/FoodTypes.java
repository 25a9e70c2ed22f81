package ca.soltador.snakematerialedition.game;

/**
 * Food kinds that ScoreTally.record counts: the five version foods in version order, then the
 * roaming food and its bonus variant.
 */
public final class FoodTypes {
    /**
     * Values run from 1 to 7 with no gaps. The aliases below reuse these numbers and add none.
     */
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
    public static final int FIFTH = 5;
    public static final int SIXTH = 6;
    public static final int SEVENTH = 7;

    /**
     * The version foods take 1 to 5 in version order, and a new kind needs a new number above.
     */
    public static final int ICE_CREAM_SANDWICH = FIRST;
    public static final int JELLY_BEAN = SECOND;
    public static final int KIT_KAT = THIRD;
    public static final int LOLLIPOP = FOURTH;
    public static final int MARSHMALLOW = FIFTH;
    public static final int ROAMING = SIXTH;
    public static final int ROAMING_BONUS = SEVENTH;
}
