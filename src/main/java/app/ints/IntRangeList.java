/*
 * Fixed-size List view of Integer over positions start (inclusive) to end (exclusive) of an int
 * array it shares. get and set add start to the list index, and set writes into the array, so the
 * array and any other view over that position see the change. subList returns another view on the
 * same array, or Collections.emptyList() for an empty range. Searches are linear scans that match
 * only Integer arguments.
 */
package app.ints;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import com.google.common.base.Preconditions;

public final class IntRangeList extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    /**
     * The range is not checked here; isEmpty and toString rely on start < end.
     */
    public IntRangeList(int start, int end, int[] arr) {
        super();
        this.array = arr;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object object) {
        int index;
        // A null or non-Integer argument is never found.
        if (object instanceof Integer) {
            int value = (Integer) object;
            index = this.start;
            while (true) {
                if (index >= this.end) {
                    index = -1;
                    break;
                } else if (this.array[index] == value) {
                    break;
                } else {
                    ++index;
                }
            }

            if (index != -1) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Another IntRangeList is compared at matching offsets from each start, so views at
        // different positions can be equal; any other object falls back to AbstractList.equals.
        if (object instanceof IntRangeList) {
            if (this.size() != (((app.ints.IntRangeList) object).size())) {
                return false;
            }
            for (int i = 0; i < this.size(); ++i) {
                if (this.array[this.start + i] != (((app.ints.IntRangeList) object).array[((app.ints.IntRangeList) object).start + i])) {
                    return false;
                }
            }

            return true;
        }

        return super.equals(object);
    }

    @Override
    public final Object get(int index) {
        // Throws IndexOutOfBoundsException outside 0..size-1; with start 3, get(1) reads array[4].
        Preconditions.checkElementIndex(index, this.size());
        return this.array[this.start + index];
    }

    @Override
    public final int hashCode() {
        // Same fold List.hashCode uses, since an Integer hashes to its value, so equal lists of
        // other kinds hash alike.
        int hash = 1;
        for (int i = this.start; i < this.end; ++i) {
            hash = (31 * hash) + this.array[i];
        }

        return hash;
    }

    @Override
    public final int indexOf(Object object) {
        if (object instanceof Integer) {
            int value = (Integer) object;
            int first = this.start;
            int index;
            for (index = first; index < this.end; ++index) {
                if (this.array[index] == value) {
                    break;
                }
            }

            if (index >= this.end) {
                index = -1;
            }
            // Converts the array position back to a list index: with start 2 and a first match at
            // array[4], the result is 2.
            if (index >= 0) {
                return index - first;
            }
            return -1;
        }

        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Reports false for any range, since subList never builds an empty view.
        return false;
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object instanceof Integer) {
            int value = (Integer) object;
            int first = this.start;
            int index;
            for (index = this.end - 1; index >= first; --index) {
                if (this.array[index] == value) {
                    break;
                }
            }

            if (index < first) {
                index = -1;
            }
            if (index >= 0) {
                return index - first;
            }
            return -1;
        }

        return -1;
    }

    @Override
    public final Object set(int index, Object newValue) {
        // A non-Integer value fails this cast before anything is written.
        Integer integer = (Integer) newValue;
        Preconditions.checkElementIndex(index, this.size());
        index = this.start + index;
        int[] values = this.array;
        int previous = values[index];
        // A null value throws NullPointerException here, after the index check but before the
        // array is touched, leaving the element unchanged.
        integer.getClass();
        values[index] = ((int) integer);
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // Accepts 0 <= fromIndex <= toIndex <= size(); with start 3, subList(1, 4) views array
        // positions 4 to 6.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size());
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        return new IntRangeList(this.start + fromIndex, this.start + toIndex, this.array);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.size() * 5);
        builder.append('[');
        // Reads array[start] without a size check, relying on a non-empty range.
        builder.append(this.array[this.start]);
        int i;
        for (i = this.start + 1; i < this.end; ++i) {
            builder.append(", ");
            builder.append(this.array[i]);
        }

        builder.append(']');
        return builder.toString();
    }
}
