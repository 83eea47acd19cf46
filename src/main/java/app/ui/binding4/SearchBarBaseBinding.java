package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public abstract class SearchBarBaseBinding extends ViewDataBinding {

    /**
     * Zero: no observed fields, matching the 0 passed to super.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final SearchButton searchButton;

    public final PaymentsSwipeRecycler recycler;

    public final TextView titleView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Parameter order is button, title, list; subclasses must follow it.
     */
    public SearchBarBaseBinding(View view, SearchButton searchButton, TextView titleView, PaymentsSwipeRecycler recycler) {
        super(null, view, 0);
        this.searchButton = searchButton;
        this.titleView = titleView;
        this.recycler = recycler;
    }
}
