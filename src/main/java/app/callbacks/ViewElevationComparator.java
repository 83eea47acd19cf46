package app.callbacks;

import android.view.View;

import java.util.Comparator;
import java.util.WeakHashMap;

import view.AccessibilityUtils;
import view.ViewDepth;

/**
 * The child elevation order that R8 merged into SortComparator (CoordinatorLayout's comparator of
 * its children by Z; kind 18), split out as it stood there. No file builds SortComparator with
 * kind 18; CoordinatorLayout sorts its own children, so it stays listed.
 */
public final class ViewElevationComparator implements Comparator {
    public final int kind;

    public ViewElevationComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 18:
                WeakHashMap weakHashMap = AccessibilityUtils.weakViews;
                float z1 = ViewDepth.getZ((View) obj);
                float z2 = ViewDepth.getZ((View) obj2);
                // higher Z comes first
                if (z1 > z2) {
                    return -1;
                }
                return z1 < z2 ? 1 : 0;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
