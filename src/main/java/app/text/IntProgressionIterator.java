/*
 * Iterates an integer progression from a first value to a last value by a step of either sign. It
 * keeps the next value to return and whether one remains.
 */
package app.text;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public boolean hasNext;
    public final int step;
    public int next;
    public final int last;

    /**
     * Arguments are first, last and step. The progression is empty when step is positive and first
     * exceeds last, or when step is not positive and first is below last.
     */
    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.last = i2;
        boolean z2 = i3 > 0 ? i <= i2 : i >= i2;
        this.hasNext = z2;
        // an empty progression starts at its last element so nextInt throws at once
        this.next = this.hasNext ? i : i2;
    }

    @Override
    public final int nextInt() {
        // Stopping needs steps from first to land exactly on last: for (1, 5, 2) the calls return
        // 1, 3 and 5, and returning 5 clears hasNext.
        int i = this.next;
        if (i == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + i;
        }
        return i;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
