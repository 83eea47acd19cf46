package collections.immutable;

import java.util.NoSuchElementException;

/**
 * Serves list iteration over either one object or an array, depending on which constructor ran.
 * Kind 1 holds a single object with size 1, and kind 0 holds an Object[] with the given size. Both
 * branches move the inherited index and throw NoSuchElementException past either end.
 */
public final class SingleOrArrayIterator extends PersistentIteratorBase {
    public final int kind;
    public final Object buffer;

    public SingleOrArrayIterator(Object obj, int i) {
        super(i, 1);
        this.kind = 1;
        this.buffer = obj;
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    // The post-increment reads the element at the cursor and then advances it.
                    return ((Object[]) this.buffer)[this.index++];
                }
                throw new NoSuchElementException();
            default:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                this.index = this.index + 1;
                // Returns the same object each time; the index only records whether it has been
                // passed.
                return this.buffer;
        }
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        switch (this.kind) {
            case 0:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                // Moves the cursor back first, so a previous right after a next returns the same
                // element.
                int i = this.index - 1;
                this.index = i;
                return ((Object[]) this.buffer)[i];
            default:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                this.index--;
                return this.buffer;
        }
    }

    public SingleOrArrayIterator(Object[] objArr, int i, int i2) {
        super(i, i2);
        this.kind = 0;
        this.buffer = objArr;
    }
}
