/*
 * Reads and edits a ListBuilder in place. Elements sit in a trie of 32-wide leaves under root,
 * followed by a tail array. Reads use a LeafIterator until the trie's element count is reached,
 * then index the tail. Every operation first compares expectedModCount with the builder's count
 * and throws ConcurrentModificationException on a mismatch. add, remove and set go through the
 * builder, re-read its size and mod count, and call resetStack so the iterator follows any
 * replaced root.
 */
package collections.immutable;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class MutableListIterator extends PersistentIteratorBase {
    /**
     * Null when the builder has no root, so every element is read from the tail.
     */
    public LeafIterator stack;
    public final ListBuilder list;
    /**
     * Index of the element last returned by next or previous. It is -1 before any move and after
     * add or remove, and remove and set throw IllegalStateException while it is -1.
     */
    public int lastReturned = -1;
    public int expectedModCount;

    public MutableListIterator(ListBuilder listBuilder, int i) {
        super(i, listBuilder.size);
        this.list = listBuilder;
        this.expectedModCount = listBuilder.getModCount();
        resetStack();
    }

    public final void checkForComodification() {
        if (this.expectedModCount != this.list.getModCount()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override // java.util.ListIterator
    public final void add(Object t) {
        checkForComodification();
        ListBuilder listBuilder = this.list;
        // Inserts at the cursor and then steps past the new element, so a following next returns
        // the element that came after it.
        listBuilder.add(this.index, t);
        this.index++;
        this.size = listBuilder.getSize();
        this.expectedModCount = listBuilder.getModCount();
        // Clearing this blocks remove and set until the next move.
        this.lastReturned = -1;
        resetStack();
    }

    // Points the trie iterator at the builder's current root, creating it on first use.
    public final void resetStack() {
        ListBuilder listBuilder = this.list;
        Object[] root = listBuilder.root;
        if (root == null) {
            this.stack = null;
            return;
        }
        // Counts the elements held in the trie as size-1 rounded down to a multiple of 32. For
        // example, size 70 gives 64, leaving 6 in the tail, and size 32 gives 0.
        int i = (listBuilder.size - 1) & (-32);
        int i2 = this.index;
        // Clamps the cursor to the trie end, because positions beyond it are read straight from
        // the tail.
        if (i2 > i) {
            i2 = i;
        }
        // Turns the bit shift into a path depth, at 5 bits per level: shift 5 gives depth 2 and
        // shift 10 gives depth 3.
        int shift = (listBuilder.shift / 5) + 1;
        LeafIterator leafIterator = this.stack;
        if (leafIterator == null) {
            this.stack = new LeafIterator(root, i2, i, shift);
            return;
        }
        leafIterator.index = i2;
        leafIterator.size = i;
        leafIterator.depth = shift;
        // Reuses the existing path array unless the trie has become deeper than it can hold.
        if (leafIterator.path.length < shift) {
            leafIterator.path = new Object[shift];
        }
        Object[] path = leafIterator.path;
        int atEnd = 0;
        path[0] = root;
        // When the cursor sits exactly at the trie end, the path is filled for the last trie
        // element and atEnd marks that element as already passed.
        if (i2 == i) {
            atEnd = 1;
        }
        leafIterator.atEnd = atEnd != 0;
        leafIterator.fillPath(i2 - atEnd, 1);
    }

    @Override // java.util.Iterator
    public final Object next() {
        checkForComodification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastReturned = this.index;
        // Without a trie, the cursor indexes the tail directly.
        if (this.stack == null) {
            Object[] tail = this.list.tail;
            int i = this.index;
            this.index = i + 1;
            return tail[i];
        }
        if (this.stack.hasNext()) {
            this.index++;
            return this.stack.next();
        }
        Object[] tail2 = this.list.tail;
        int i2 = this.index;
        this.index = i2 + 1;
        // Subtracts the trie's element count to get the tail offset; with 64 trie elements, index
        // 66 reads tail[2].
        return tail2[i2 - this.stack.size];
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        checkForComodification();
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.lastReturned = this.index - 1;
        if (this.stack == null) {
            Object[] tail = this.list.tail;
            int i = this.index - 1;
            this.index = i;
            return tail[i];
        }
        // Only a cursor strictly past the trie end reads from the tail. At exactly the trie end,
        // the previous element is the trie's last one.
        if (this.index > this.stack.size) {
            Object[] tail2 = this.list.tail;
            int i2 = this.index - 1;
            this.index = i2;
            return tail2[i2 - this.stack.size];
        }
        this.index--;
        return this.stack.previous();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        checkForComodification();
        if (this.lastReturned == -1) {
            throw new IllegalStateException();
        }
        ListBuilder listBuilder = this.list;
        listBuilder.removeAt(this.lastReturned);
        int i = this.lastReturned;
        // After next, lastReturned is index-1, so the cursor steps back one place. After previous,
        // it equals the cursor, so the cursor stays put.
        if (i < this.index) {
            this.index = i;
        }
        this.size = listBuilder.getSize();
        this.expectedModCount = listBuilder.getModCount();
        this.lastReturned = -1;
        resetStack();
    }

    @Override // java.util.ListIterator
    public final void set(Object t) {
        checkForComodification();
        if (this.lastReturned == -1) {
            throw new IllegalStateException();
        }
        int i = this.lastReturned;
        ListBuilder listBuilder = this.list;
        listBuilder.set(i, t);
        // Re-reads the mod count so that this iterator's own write does not trip the next
        // comodification check.
        this.expectedModCount = listBuilder.getModCount();
        resetStack();
    }
}
