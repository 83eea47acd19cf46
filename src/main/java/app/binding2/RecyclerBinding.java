/*
 * Wraps a ViewGroup root and a RecyclerView as a plain ViewBinding, with no data binding or
 * rebinding.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup rootGroup;
    public final RecyclerView recyclerView;

    public RecyclerBinding(ViewGroup root, RecyclerView recyclerView, int variant) {
        this.variant = variant;
        this.rootGroup = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootGroup, so the root is the same for every value of variant.
        switch (this.variant) {
            case 0:
                return this.rootGroup;
            default:
                return this.rootGroup;
        }
    }

}
