package app.chat.list;

import android.animation.TimeInterpolator;

/**
 * Eases in and out along half a cosine wave.
 */
public final class SinusoidalInterpolator implements TimeInterpolator {

    @Override
    public final float getInterpolation(float input) {
        // Maps 0 to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both ends.
        return (1 - (float) Math.cos(input * Math.PI)) * 0.5F;
    }
}
