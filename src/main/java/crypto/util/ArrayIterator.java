/*
 * Read-only Iterator that walks an Object array from index 0 upward; it keeps the array reference
 * it was given.
 */
package crypto.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {
    public final Object[] ary;

    public int position;

    public ArrayIterator(Object[] ary) {
        this.position = 0;
        this.ary = ary;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.ary.length;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object[] objArr = this.ary;
        int i = this.position;
        // At the end it throws with the current position, for example Out of elements: 3 for a
        // three-element array, instead of an index error.
        if (i == objArr.length) {
            throw new NoSuchElementException("Out of elements: " + this.position);
        }
        this.position = i + 1;
        return objArr[i];
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is always refused, because the backing array cannot shrink.
        throw new UnsupportedOperationException("Cannot remove element from an Array.");
    }
}
