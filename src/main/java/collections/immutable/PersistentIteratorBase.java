package collections.immutable;

import java.util.ListIterator;

/**
 * The cursor shared by the persistent list iterators (SingleOrArrayIterator, PersistentVectorIterator,
 * MutableListIterator): index is the position before the element next() returns, size the end of the
 * range. The iterators move index themselves; the read-only ones leave add, set and remove unsupported,
 * which MutableListIterator overrides.
 */
public abstract class PersistentIteratorBase implements ListIterator {
    public int index;
    public int size;

    public PersistentIteratorBase(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public int previousIndex() {
        return this.index - 1;
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
