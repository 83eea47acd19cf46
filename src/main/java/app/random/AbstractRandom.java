/*
 * Adapts the java.util.Random returned by getRandom to Kotlin's Random by delegating each override
 * to it.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandom extends kotlin.random.Random {
    public AbstractRandom() {
    }

    public abstract Random getRandom();

    // Takes the upper i bits of a random int; yields 0 when i is 0.
    @Override
    public final int nextBits(int i) {
        int nextInt = getRandom().nextInt();
        // Java uses only the low five bits of a shift count, so for i = 0 the shift by 32 moves
        // nothing; -i >> 31 is then 0 and clears the result. For i = 8 the mask is all ones and
        // the top 8 bits give 0..255.
        return (-i >> 31) & (nextInt >>> (32 - i));
    }

    @Override
    public final double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextInt(int i) {
        return getRandom().nextInt(i);
    }

    public AbstractRandom(int i) {
    }
}
