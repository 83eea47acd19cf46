/*
 * Adapter entry that wraps HistoryFilterArgs and returns a fixed view-type constant, not a
 * constructor argument, so every instance shares one view type.
 */
package app.ui.adapter;

import app.payments.history.HistoryFilterArgs;

public final class LayoutAdapterItem extends AdapterItem {
    public final HistoryFilterArgs content;

    public LayoutAdapterItem(HistoryFilterArgs historyFilterArgs) {
        this.content = historyFilterArgs;
    }

    @Override // app.ui.adapter.AdapterItem
    public final Object getItem() {
        return this.content;
    }

    @Override // app.ui.adapter.AdapterItem
    public final int getViewType() {
        // layout resource id
        return 2131559009;
    }
}
