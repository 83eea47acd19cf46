/*
 * Adapter entry that wraps a ListError payload with a view type chosen by the caller; getItem
 * returns the ListError, and getViewType returns the integer given at construction.
 */
package app.ui.adapter;

import app.list.ListError;

public final class ExpandableAdapterItem extends AdapterItem {
    public final int viewType;
    public final ListError group;

    public ExpandableAdapterItem(int i2, ListError listError) {
        this.viewType = i2;
        this.group = listError;
    }

    @Override // app.ui.adapter.AdapterItem
    public final Object getItem() {
        return this.group;
    }

    @Override // app.ui.adapter.AdapterItem
    public final int getViewType() {
        return this.viewType;
    }
}
