package app.callbacks;

import app.prefetch.PositionedItem;

import java.util.Comparator;

/**
 * ViewPager's item-info ordering (ViewPager.COMPARATOR: by adapter position), which R8 merged into
 * SortComparator as kind 22, split out as it stood there, with the first commit's import of the item
 * (app.prefetch.PositionedItem, standing nowhere; app.comments.PositionedItem holds an item and its
 * offsets, no position). No project file builds SortComparator with this kind, so it stays listed.
 */
public final class ViewPagerItemComparator implements Comparator {
    public final int kind;

    public ViewPagerItemComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 22:
                return ((PositionedItem) obj).position - ((PositionedItem) obj2).position;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
