/*
 * Computes the real last element of an integer progression that runs from start toward end by
 * step.
 */
package app.suppress;

import app.compat.AndroidVersionFactory;

public abstract class IntProgressions {
    public static final AndroidVersionFactory defaultSequence = new AndroidVersionFactory(0);

    // Moves end onto the last value reachable from start with the given step.
    public static final int adjustEnd(int start, int end, int step) {
        // With a positive step of 3, start 0 and end 10: end mod 3 is 1 and start mod 3 is 0, so
        // end drops by 1 to 9. When start is not below end, end is returned unchanged.
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's % keeps the sign of the dividend, so negative remainders are shifted up
                // by step; both sides are then compared in the range 0 to step-1.
                int endModPositive = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int diff = (endModPositive - (startMod < 0 ? startMod + step : startMod)) % step;
                end -= diff < 0 ? diff + step : diff;
            }
        } else if (step < 0) {
            if (start > end) {
                int negStep = -step;
                int startMod = start % negStep;
                int startModPositive = startMod < 0 ? startMod + negStep : startMod;
                int endMod = end % negStep;
                int diff = (startModPositive - (endMod < 0 ? endMod + negStep : endMod)) % negStep;
                // With a step of -3, start 10 and end 0, the remainders are 1 and 0, so end rises
                // by 1 to 1, the last of 10, 7, 4 and 1.
                end += diff < 0 ? diff + negStep : diff;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }
}
