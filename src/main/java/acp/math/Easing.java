/*
 * Maps input onto 0..1 along an S-curve, clamped below 0 and from 0.99.
 */
package acp.math;

public final class Easing
{
    public static float smooth(final float value)
    {
        return value<=0.0f?0.0f:value>=0.99f?1.0f:value/(value+(float)Math.exp(1.0f-7.0f*value));
    }
}
