package app.view;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.scroll.ModeHolder;
import app.chat.scroll.OnItemActionListener;
import app.chat.scroll.ViewportScrollListener;

/**
 * Callbacks for a view's shown, hidden, loading, error and retry states.
 */
public interface ViewCallbacks {
    void onError(String str);

    void onHidden();

    void onLoading(boolean loading);

    void onRetry();

    void onShown();

    /**
     * Reports the items a list shows right now to listener, once, after its layout pass: the
     * content widgets call it when they are scrolled into view (ProductsWidget.onProgress). Items
     * count when shown whole, as for a scroll listener built without a mode.
     */
    static void runAfterLayout(RecyclerView recyclerView, OnItemActionListener listener) {
        ViewportScrollListener.attach(recyclerView, ModeHolder.PRIMARY, listener);
    }
}
