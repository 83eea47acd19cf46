/*
 * Walks a read-only vector that is split into a trie root and a tail array. The LeafIterator
 * covers the trie part, whose element count is rounded down to a multiple of 32, and later
 * positions read from the tail.
 */
package collections.immutable;

import java.util.NoSuchElementException;

public final class PersistentVectorIterator extends PersistentIteratorBase {
    public final Object[] tailArray;
    public final LeafIterator leafIterator;

    public PersistentVectorIterator(int i, int i2, Object[] objArr, int i3, Object[] objArr2) {
        super(i, i2);
        this.tailArray = objArr2;
        // With size 40, the trie holds 32 elements and indices 32 to 39 map to tail[0] to tail[7].
        // The start index is clamped to the trie end.
        int i4 = (i2 - 1) & (-32);
        if (i > i4) {
            i = i4;
        }
        this.leafIterator = new LeafIterator(objArr, i, i4, i3);
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        if (this.leafIterator.hasNext()) {
            this.index++;
            return this.leafIterator.next();
        }
        Object[] objArr = this.tailArray;
        int i = this.index;
        this.index = i + 1;
        return objArr[i - this.leafIterator.size];
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        // At an index equal to the trie's element count, the previous element is the trie's last
        // one.
        if (i <= this.leafIterator.size) {
            this.index--;
            return this.leafIterator.previous();
        }
        Object[] objArr = this.tailArray;
        int i2 = i - 1;
        this.index = i2;
        return objArr[i2 - this.leafIterator.size];
    }
}
