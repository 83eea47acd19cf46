/*
 * Listener for the home widget list with two roles. As an item listener it records that the item
 * at a position was viewed and updates the view's position. As a refresh listener it asks the
 * owner's view model to refresh.
 */
package app.flow.viewmodel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.view.View;

import app.banners.AbstractOffer;
import app.chat.scroll.OnItemActionListener;

import providers.HomeWidgetAdapter;

public final class ItemVisibilityListener implements SwipeRefreshLayout.OnRefreshListener, OnItemActionListener {
    public final MainNativeFragment owner;
    public final int kind;

    public ItemVisibilityListener(MainNativeFragment mainNativeFragment, int i) {
        this.kind = i;
        this.owner = mainNativeFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Kind 1 and any other kind take the same steps and differ only in the label passed to
        // trackCounterClick.
        if (this.kind == 1) {
            MainNativeFragment.trackCounterClick(view, "logAppearedItems()");
            HomeWidgetAdapter homeWidgetAdapter = this.owner.getAdapter();
            // A missing adapter or an empty slot gives null, which skips the tracking call but
            // still updates the view position.
            AbstractOffer item = homeWidgetAdapter != null ? homeWidgetAdapter.getItem(position) : null;
            if (item != null) {
                this.owner.trackItemViewed(item, position);
            }
            MainNativeFragment.setViewPosition(view, position);
            return;
        }
        MainNativeFragment.trackCounterClick(view, "getViewedListener()");
        HomeWidgetAdapter homeWidgetAdapter2 = this.owner.getAdapter();
        AbstractOffer item2 = homeWidgetAdapter2 != null ? homeWidgetAdapter2.getItem(position) : null;
        if (item2 != null) {
            this.owner.trackItemViewed(item2, position);
        }
        MainNativeFragment.setViewPosition(view, position);
    }

    @Override
    public void onRefresh() {
        this.owner.getViewModel().refresh(true);
    }
}
