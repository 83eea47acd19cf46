package app.callbacks;

import java.util.Comparator;

/**
 * ViewPager2's AnimateLayoutChangeDetector ordering of child offsets (int pairs by their first value),
 * which R8 merged into SortComparator as kind 8, split out as it stood there. No project file builds
 * SortComparator with this kind, so it stays listed.
 */
public final class ChildOffsetComparator implements Comparator {
    public final int kind;

    public ChildOffsetComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 8:
                int[] iArr = (int[]) obj;
                // Compares only the first element, so arrays with the same head are equal.
                return iArr[0] - ((int[]) obj2)[0];
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
