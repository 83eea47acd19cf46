/*
 * Abstract holder for a search button and a SwipeRecycler. Its static inflate builds the binding
 * for its layout through the default data binding component and returns it as this base type.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.layouts.SwipeRecycler;
import kz.garroro.mobile.core_common.view.widgets.SearchButton;

public abstract class SwipeRecyclerBindingBase extends ViewDataBinding {
    public static final int sa_recycler_1;
    static {
        sa_recycler_1 = 0;
    }
    public final SearchButton searchButton;
    public final SwipeRecycler recycler;
    public SwipeRecyclerBindingBase(View root
        , SearchButton searchButton
        , SwipeRecycler recycler) {
        // Passes no component and zero observable fields to ViewDataBinding.
        super(null, root, 0);
        this.searchButton = searchButton;
        this.recycler = recycler;
    }

    /** The payments history list's layout (payments_history_fragment_old), the one that binds to this type. */
    public static SwipeRecyclerBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is cast to this base type, so callers get these two fields whatever concrete
        // class the layout maps to. The view is attached to root only when attachToRoot is true.
        return (SwipeRecyclerBindingBase) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_history_fragment_old, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
