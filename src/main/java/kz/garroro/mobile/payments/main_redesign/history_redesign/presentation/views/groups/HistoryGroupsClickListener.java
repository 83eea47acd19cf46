/*
 * Routes a click to one of two static handlers on HistoryGroupsRedesignFragment, chosen by the
 * index fixed at construction: index 0 calls onSearchClick and every other index calls
 * onFilterClick, each passing the fragment and the clicked view.
 */
package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.views.groups;

import android.view.View;

public final class HistoryGroupsClickListener implements View.OnClickListener {
    public final HistoryGroupsRedesignFragment fragment;
    public final int index;

    public HistoryGroupsClickListener(HistoryGroupsRedesignFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any index other than 0, including negative ones, falls to the filter handler.
        switch (index) {
            case 0:
                HistoryGroupsRedesignFragment.onSearchClick(fragment, view);
                return;
            default:
                HistoryGroupsRedesignFragment.onFilterClick(fragment, view);
                return;
        }
    }
}
