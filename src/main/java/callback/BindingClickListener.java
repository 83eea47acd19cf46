package callback;

import android.view.View;

import ui.listeners.ItemViewedListener;

/**
 * A view binding's click callback: a click on the view it is set on goes to the binding's
 * onItemViewed with the view and this callback's source id (1: each binding has one).
 */
public final class BindingClickListener implements View.OnClickListener {
    public final ItemViewedListener listener;
    public final int sourceId;

    public BindingClickListener(ItemViewedListener listener) {
        this.listener = listener;
        this.sourceId = 1;
    }

    @Override
    public final void onClick(View view) {
        listener.onItemViewed(view, sourceId);
    }
}
