/*
 * Abstract holder for the redesigned subscriptions screen's views: a scroll view, search bar,
 * skeleton list, unavailable view, PcmWidget, SubscriptionsWidgetRedesign and pull-to-refresh.
 * Each is kept in a public final field set once by the constructor.
 */
package app.ui.binding4;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core.ui.design_system.core_components.DsPullRefresh;
import kz.garroro.core.ui.design_system.core_components.DsSearchBar;
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList;
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.PcmWidget;
import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign;

public abstract class SubscriptionsRedesignBindingBase extends ViewDataBinding {
    public static final int sa_scrollView_1;
    static {
        sa_scrollView_1 = 0;
    }
    public final NestedScrollView scrollView;
    public final DsSearchBar searchBar;
    public final DsSkeletonList skeletonList;
    public final DsUnavailable unavailableView;
    public final PcmWidget pcmWidget;
    public final DsPullRefresh pullRefresh;
    public final SubscriptionsWidgetRedesign subscriptionsWidget;
    /**
     * The parameter order differs from the field order (searchBar comes fifth and pullRefresh
     * last), so a subclass must pass the views in this parameter order.
     */
    public SubscriptionsRedesignBindingBase(View root
        , NestedScrollView scrollView
        , DsSkeletonList skeletonList
        , DsUnavailable unavailableView
        , PcmWidget pcmWidget
        , DsSearchBar searchBar
        , SubscriptionsWidgetRedesign subscriptionsWidget
        , DsPullRefresh pullRefresh) {
        // Passes no component and zero observable fields, so the superclass tracks no observable
        // data for this binding.
        super(null, root, 0);
        this.scrollView = scrollView;
        this.searchBar = searchBar;
        this.skeletonList = skeletonList;
        this.unavailableView = unavailableView;
        this.pcmWidget = pcmWidget;
        this.pullRefresh = pullRefresh;
        this.subscriptionsWidget = subscriptionsWidget;
    }
}
