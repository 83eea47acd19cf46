/*
 * Plain view binding for a list screen that holds nine already-resolved views: a pull-to-refresh
 * root, a second pull-to-refresh, header and footer islands, a search bar, an icon cell, a
 * skeleton list, an unavailable state and the recycler. The constructor takes the views in a
 * different order from the fields, so callers pass the recycler first and the root refresh layout
 * fourth. Three getters return the same objects under other names, with no lookup.
 */
package app.ui.binding4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import kz.garroro.core.ui.design_system.core_components.DsIsland;
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh;
import kz.garroro.core.ui.design_system.core_components.DsSearchBar;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg;
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList;
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable;

public final class ListScreenBinding2 implements ViewBinding {
    public final DsPullRefresh refreshLayout;

    public final DsCellIconBg cellIconView;

    public final DsIsland headerIsland;

    public final RecyclerView listView;

    public final DsSkeletonList skeletonList;

    public final DsSearchBar searchBar;

    public final DsPullRefresh secondaryRefreshLayout;

    public final DsUnavailable unavailableView;

    public final DsIsland footerIsland;

    public ListScreenBinding2(RecyclerView listView, DsIsland headerIsland, DsIsland footerIsland, DsPullRefresh refreshLayout, DsPullRefresh secondaryRefreshLayout, DsSearchBar searchBar, DsCellIconBg cellIconView, DsSkeletonList skeletonList, DsUnavailable unavailableView) {
        this.refreshLayout = refreshLayout;
        this.cellIconView = cellIconView;
        this.headerIsland = headerIsland;
        this.listView = listView;
        this.skeletonList = skeletonList;
        this.searchBar = searchBar;
        this.secondaryRefreshLayout = secondaryRefreshLayout;
        this.unavailableView = unavailableView;
        this.footerIsland = footerIsland;
    }

    /** The list under its layout name (historyRecycler), as the payments history groups screen reads it. */
    public final RecyclerView getHistoryRecycler() {
        // This is the same object as listView, so either name reaches one recycler.
        return this.listView;
    }

    /** The list's island under its layout name (historyIsland). */
    public final DsIsland getHistoryIsland() {
        return this.headerIsland;
    }

    /** The unavailable state's island under its layout name (unavailableIsland). */
    public final DsIsland getUnavailableIsland() {
        // footerIsland is the third constructor argument, passed after headerIsland.
        return this.footerIsland;
    }

    @Override
    public final View getRoot() {
        // getRoot returns refreshLayout, the fourth constructor argument, not
        // secondaryRefreshLayout, the fifth.
        return this.refreshLayout;
    }
}
