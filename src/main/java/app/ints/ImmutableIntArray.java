/*
 * Wrapper over an int array with value equality, a list-style hash and a bracketed text form. The
 * constructor stores the given array itself rather than a copy, so later writes to that array show
 * through, while size stays at the length it had then.
 */
package app.ints;

import java.io.Serializable;

import com.google.common.base.Preconditions;

public final class ImmutableIntArray implements Serializable {
    public static final int EMPTY_LENGTH;
    public final int[] values;

    public final int size;

    static {
        EMPTY_LENGTH = 0;
        new app.ints.ImmutableIntArray(new int[0]);
    }

    /**
     * A null array fails with NullPointerException on reading its length.
     */
    public ImmutableIntArray(int[] arr) {
        super();
        this.values = arr;
        this.size = arr.length;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof app.ints.ImmutableIntArray)) {
            return false;
        }
        int otherSize = ((app.ints.ImmutableIntArray) other).size;
        int thisSize = this.size;
        // Instances of different size are unequal before any element is read.
        if (thisSize != otherSize) {
            return false;
        }
        int i;
        // Compares element by element and stops at the first mismatch; the index checks pass
        // because i stays below both sizes, which are equal here.
        for (i = 0; i < thisSize; ++i) {
            Preconditions.checkElementIndex(i, thisSize);
            int value = this.values[i];
            Preconditions.checkElementIndex(i, ((app.ints.ImmutableIntArray) other).size);
            if (value != ((app.ints.ImmutableIntArray) other).values[i]) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Starts at 1 and folds each value as hash*31+value, so [1, 2] hashes to (1*31+1)*31+2 =
        // 994 and an empty instance to 1.
        int hash = 1;
        for (int i = 0; i < this.size; i = ++i) {
            hash = (hash * 31) + this.values[i];
        }
        return hash;
    }

    public final String toString() {
        int i = this.size;
        if (i == 0) {
            return "[]";
        }
        // Five chars per value is only a starting capacity; the builder grows as needed, so [10,
        // 200] still renders in full.
        StringBuilder builder = new StringBuilder(i * 5);
        builder.append('[');
        builder.append(this.values[0]);
        i = 1;
        while (i < this.size) {
            builder.append(", ");
            builder.append(this.values[i]);
            ++i;
        }
        builder.append(']');
        return builder.toString();
    }
}
