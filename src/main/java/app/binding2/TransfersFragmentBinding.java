/*
 * Holds the views of a transfers page: the transfers and subscription-list widgets, content and
 * empty layouts, a retry button, a scroll view and a SwipeRefreshLayout. The constructor sets each
 * field once, and the static inflate creates the binding from its layout.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.garroro.mobile.transfers.main.views.SubscriptionListWidget;
import kz.garroro.mobile.transfers.main.views.TransfersWidget;

public abstract class TransfersFragmentBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The root is followed by seven views in a fixed order. Swapping the two LinearLayout
     * arguments would still compile but put the content and empty views in each other's fields.
     */
    public TransfersFragmentBinding(View view, TransfersWidget transfersWidget, LinearLayout contentLayout,
                                    LinearLayout emptyLayout, Button retryButton, NestedScrollView scrollView,
                                    SubscriptionListWidget subscriptionList, SwipeRefreshLayout refreshLayout) {
        // Passes no binding component and zero observed local fields; the views are passed in, not
        // bound to observed data.
        super(null, view, 0);
        this.transfersWidget = transfersWidget;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.retryButton = retryButton;
        this.scrollView = scrollView;
        this.subscriptionList = subscriptionList;
        this.refreshLayout = refreshLayout;
    }


    public final TransfersWidget transfersWidget;
    public final LinearLayout contentLayout;

    public final LinearLayout emptyLayout;
    public final Button retryButton;

    public final NestedScrollView scrollView;
    public final SubscriptionListWidget subscriptionList;
    public final SwipeRefreshLayout refreshLayout;


    // Inflates transfers_main_page_fragment (the transfers main page), the layout the transfers binder mapper builds this binding for.
    public static TransfersFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
        // returns the binding cast to this type.
        return androidx.databinding.ViewDataBinding.<TransfersFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_main_page_fragment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
