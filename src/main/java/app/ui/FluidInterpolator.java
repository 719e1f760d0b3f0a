/*
 * Maps animation progress onto an exponential ease curve. Input is scaled by 8, the curve changes
 * form at scaled value 1, and NORMALIZER rescales it so that 0 maps to 0 and 1 maps to 1.
 */
package app.ui;

import android.view.animation.Interpolator;

public class FluidInterpolator implements Interpolator {

    private static final float SCALE = 8.0F;
    private static final float NORMALIZER = 1.0F / fluidCurve(1.0F);
    private static final float OFFSET = 1.0F - NORMALIZER * fluidCurve(1.0F);

    private static float fluidCurve(float f) {
        float x = f * SCALE;
        return x < 1.0F ? x - (1.0F - (float) Math.exp(-x)) : 0.36787945F + (1.0F - 0.36787945F) * (1.0F - (float) Math.exp(1.0F - x));
    }

    @Override
    public float getInterpolation(float v) {
        float x = NORMALIZER * fluidCurve(v);
        return x > 0.0F ? OFFSET + x : x;
    }
}
