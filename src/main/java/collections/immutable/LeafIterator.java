package collections.immutable;

import java.util.NoSuchElementException;

/**
 * Walks the elements held in a persistent vector's trie (the 32-way tree of Object[] nodes below
 * root), as kotlinx.collections.immutable's TrieIterator does: path holds one node per level, from
 * the root (path[0]) down to the leaf holding the current element (path[depth - 1]); size is the
 * number of elements in the trie, not counting the vector's tail. atEnd marks a cursor at size,
 * where the path is filled for the last trie element. PersistentVectorIterator and
 * MutableListIterator (which resets index, size, depth, path and atEnd in place, then calls
 * fillPath) hand the elements past size to their tail.
 */
public final class LeafIterator extends PersistentIteratorBase {
    public int depth;
    public Object[] path;
    public boolean atEnd;

    public LeafIterator(Object[] root, int index, int size, int depth) {
        super(index, size);
        this.depth = depth;
        this.path = new Object[depth];
        this.atEnd = index == size;
        this.path[0] = root;
        fillPath(index - (this.atEnd ? 1 : 0), 1);
    }

    /** Fills path from level startLevel down to the leaf holding element index. */
    public final void fillPath(int index, int startLevel) {
        int shift = (this.depth - startLevel) * 5;
        for (int level = startLevel; level < this.depth; level++) {
            this.path[level] = ((Object[]) this.path[level - 1])[(index >> shift) & 31];
            shift -= 5;
        }
    }

    // Refills the levels whose segment of index has just wrapped to indexPredicate.
    private void fillPathIfNeeded(int indexPredicate) {
        int shift = 0;
        while (((this.index >> shift) & 31) == indexPredicate) {
            shift += 5;
        }
        if (shift > 0) {
            fillPath(this.index, this.depth - shift / 5);
        }
    }

    private Object elementAtCurrentIndex() {
        return ((Object[]) this.path[this.depth - 1])[this.index & 31];
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = elementAtCurrentIndex();
        this.index++;
        if (this.index == this.size) {
            this.atEnd = true;
            return result;
        }
        fillPathIfNeeded(0);
        return result;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.index--;
        if (this.atEnd) {
            this.atEnd = false;
            return elementAtCurrentIndex();
        }
        fillPathIfNeeded(31);
        return elementAtCurrentIndex();
    }
}
