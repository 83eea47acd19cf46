package app.ui.binding4;

import android.view.View;

import androidx.databinding.c_2;

import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler;
import kz.garroro.mobile.core_common.view.widgets.SearchButton;

/**
 * Holds the search button and the recycler of a swipe-list layout.
 */
public abstract class SwipeRecyclerBindingBase extends c_2 {
    public static final int sa_recycler_1;
    static {
        sa_recycler_1 = 0;
    }
    public final SearchButton searchButton;
    public final SwipeRecycler recycler;
    public SwipeRecyclerBindingBase(View root
        , SearchButton searchButton
        , SwipeRecycler recycler) {
        super(0, root, null);
        this.searchButton = searchButton;
        this.recycler = recycler;
    }
}
