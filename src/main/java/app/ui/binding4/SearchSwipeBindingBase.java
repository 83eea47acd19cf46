/*
 * Abstract binding that keeps the search button, frame container and swipe recycler in public
 * final fields, set once from the views SearchSwipeBinding finds and passes in.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public abstract class SearchSwipeBindingBase extends ViewDataBinding {
    public static final int sa_span_1;
    static {
        sa_span_1 = 0;
    }
    public final SearchButton searchButton;
    public final FrameLayout frameContainer;
    public final PaymentsSwipeRecycler recyclerView;
    public SearchSwipeBindingBase(View root
        , SearchButton searchButton
        , FrameLayout frameContainer
        , PaymentsSwipeRecycler recyclerView) {
        // Passes ViewDataBinding no component and zero observable fields.
        super(null, root, 0);
        this.searchButton = searchButton;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
    }
}
