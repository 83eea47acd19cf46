/*
 * Gives immutable lists shared read-side behaviour. Membership tests go through indexOf. Both
 * iterator forms start a list iterator at position 0. subList returns a SubList over this list.
 * plusAll fills a builder from builder(), appends the given elements and builds a new list.
 */
package collections.immutable;

import app.util.collections.AbstractListBase;

import collections.persistent.ImmutableList;
import collections.persistent.SubList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ImmutableListBase extends AbstractListBase implements ImmutableList {
    @Override // collections.persistent.ImmutableList
    public ImmutableList plusAll(Collection elements) {
        ListBuilder builder = builder();
        builder.addAll(elements);
        return builder.build();
    }

    @Override // java.util.List
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection elements) {
        Collection collection = elements;
        // An empty collection counts as contained in any list, including an empty one.
        if (collection.isEmpty()) {
            return true;
        }
        // Stops at the first element that is not found; each check goes through indexOf.
        Iterator it2 = collection.iterator();
        while (it2.hasNext()) {
            if (!contains(it2.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Iterable, java.util.List, java.util.Collection
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        return new SubList(this, i, i2);
    }
}
