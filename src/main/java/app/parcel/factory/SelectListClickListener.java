/*
 * Click listener that reloads the select list. Kind 0 repeats the load with the query held in the
 * current data state. Any other kind loads with a null query and then empties the query text
 * field.
 */
package app.parcel.factory;

import app.databinding.SelectListBinding;
import app.lists.ListCompanion;
import app.payment.state.SelectListDataState;

import android.view.View;
import android.widget.TextView;

public final class SelectListClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectListFragment fragment;

    public SelectListClickListener(SelectListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SelectListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    ListCompanion companion = SelectListFragment.companion;
                    // Precondition: the data state must already hold a SelectListDataState value,
                    // because a null value would throw when its query is read.
                    fragment.getViewModel().loadData(((SelectListDataState) fragment.getViewModel().getDataState().getValue()).query);
                    return;
                }
            default:
                {
                    ListCompanion companion = SelectListFragment.companion;
                    fragment.getViewModel().loadData(null);
                    SelectListBinding binding = fragment.binding;
                    // The text is cleared after the load has started, and only while the view
                    // binding still exists.
                    if (binding != null) {
                        TextView queryText = binding.queryText;
                        if (queryText != null) {
                            queryText.setText(null);
                        }
                    }
                    return;
                }
        }
    }
}
