/*
 * Base binding for a layout with a search button, a title and a swipe recycler, kept as public
 * final fields. Its static inflate builds the layout through data binding and returns the binding
 * the framework creates for it.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public abstract class SearchBarBaseBinding extends ViewDataBinding {

    /**
     * Zero local fields, the same count given to the superclass.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final SearchButton searchButton;

    public final PaymentsSwipeRecycler recycler;

    public final TextView titleView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public SearchBarBaseBinding(View view, SearchButton searchButton, TextView titleView, PaymentsSwipeRecycler recycler) {
        super(null, view, 0);
        this.searchButton = searchButton;
        this.titleView = titleView;
        this.recycler = recycler;
    }

    // Inflates payments_geo_charging_fragment, the one layout the mapper binds as SearchBarBinding.
    public static SearchBarBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The result must be a SearchBarBaseBinding or the
        // cast on return fails. root may be null when attachToRoot is false.
        return ViewDataBinding.<SearchBarBaseBinding>inflateInternal(inflater, R.layout.payments_geo_charging_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
