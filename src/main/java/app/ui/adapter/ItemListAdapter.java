/*
 * List adapter backed by a list of AdapterItem entries, starting empty, that gives each position's
 * payload together with the shared retry listener as a pair. Lookups go through getOrNull, so an
 * out-of-range position yields a null payload or view type -1 instead of throwing.
 */
package app.ui.adapter;

import kotlin.collections.CollectionsKt;
import app.list.PairListAdapter;
import app.list.RetryListener;

import java.util.List;

import kotlin.Pair;

public class ItemListAdapter extends PairListAdapter {
    public RetryListener listener;
    /**
     * Assign a new list rather than changing this one in place, because the default empty list
     * cannot be modified.
     */
    public List items = CollectionsKt.emptyList();

    @Override // app.list.PairListAdapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // app.list.PairListAdapter
    public final Pair pairAt(int i2) {
        AdapterItem adapterItem = (AdapterItem) CollectionsKt.getOrNull(this.items, i2);
        // The listener is the same for every position and stays null until it is assigned.
        return new Pair(adapterItem != null ? adapterItem.getItem() : null, this.listener);
    }

    @Override // app.list.PairListAdapter
    public final int itemTypeAt(int i2) {
        AdapterItem adapterItem = (AdapterItem) CollectionsKt.getOrNull(this.items, i2);
        if (adapterItem != null) {
            return adapterItem.getViewType();
        }
        return -1;
    }
}
