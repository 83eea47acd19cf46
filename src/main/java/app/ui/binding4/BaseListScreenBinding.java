package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh;
import kz.garroro.core.ui.design_system.core_components.DsSearchBar;
import kz.garroro.core.ui.design_system.core_components.DsTitle;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2;
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList;
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable;

/**
 * Holds the design-system views of a list screen; it has no logic of its own.
 */
public abstract class BaseListScreenBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;
   
    public final DsNavBar2 navBar;
    public final RecyclerView recyclerView;
    public final DsSearchBar searchBar;
    public final DsTitle titleView;
    public final DsSkeletonList skeletonList;
    public final DsPullRefresh pullRefresh;
    public final DsUnavailable unavailableView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseListScreenBinding( View rootView, DsNavBar2 navBar, RecyclerView recyclerView, DsSearchBar searchBar, DsTitle titleView, DsSkeletonList skeletonList, DsPullRefresh pullRefresh, DsUnavailable unavailableView ) {
        // Each field is final and set once, from the array built by the subclass.
        super(null, rootView, 0);
        this.navBar = navBar;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.titleView = titleView;
        this.skeletonList = skeletonList;
        this.pullRefresh = pullRefresh;
        this.unavailableView = unavailableView;
    }

    /** The search bar ([searchBar]) under the name the geo list screens (LorsaRia, SytaRel) read it by. */
    public DsSearchBar getSearchButton() {
        return searchBar;
    }

    /** The list ([recyclerView]) under the name the geo list screens and their state collectors read it by. */
    public RecyclerView getRvItems() {
        return recyclerView;
    }

    /** The unavailable view ([unavailableView]) under the name the geo list screens and their state collectors read it by. */
    public DsUnavailable getUnavailable() {
        return unavailableView;
    }

    // Inflates payments_geo_redesign_fragment, the one layout the mapper binds as ListScreenBinding.
    public static BaseListScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseListScreenBinding>inflateInternal(inflater, R.layout.payments_geo_redesign_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
