/*
 * Abstract holder for the subscriptions screen's views. SubscriptionsBinding finds the views and
 * passes them to the constructor, which stores each in a public final field that callers use
 * directly. It binds no data of its own.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.PcmWidget;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.SubscriptionsWidget;

public abstract class SubscriptionsBindingBase extends ViewDataBinding {
    public static final int sa_layout_3;
    static {
        sa_layout_3 = 0;
    }
    public final Button button;
    public final LinearLayout layout;
    public final LinearLayout layout1;
    public final NestedScrollView scrollView;
    public final PcmWidget pcmWidget;
    public final ProgressBar progressBar;
    public final SearchButton searchButton;
    public final FrameLayout frameContainer;
    public final SubscriptionsWidget subscriptionsWidget;
    /**
     * Receives slot 0, the root of the layout.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView titleView;
    /**
     * SubscriptionsBinding's call fixes the parameter order. layout and layout1 are both
     * LinearLayouts next to each other, so passing them in swapped order would still compile.
     */
    public SubscriptionsBindingBase(View root
        , Button button
        , LinearLayout layout
        , LinearLayout layout1
        , NestedScrollView scrollView
        , PcmWidget pcmWidget
        , ProgressBar progressBar
        , SearchButton searchButton
        , FrameLayout frameContainer
        , SubscriptionsWidget subscriptionsWidget
        , SwipeRefreshLayout swipeRefresh
        , TextView titleView) {
        // No DataBindingComponent and zero observable fields are passed to ViewDataBinding.
        super(null, root, 0);
        this.button = button;
        this.layout = layout;
        this.layout1 = layout1;
        this.scrollView = scrollView;
        this.pcmWidget = pcmWidget;
        this.progressBar = progressBar;
        this.searchButton = searchButton;
        this.frameContainer = frameContainer;
        this.subscriptionsWidget = subscriptionsWidget;
        this.swipeRefresh = swipeRefresh;
        this.titleView = titleView;
    }
}
