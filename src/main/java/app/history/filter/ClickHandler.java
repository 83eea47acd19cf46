/*
 * Click listener for HistoryFilterRedesignFragment whose behaviour is fixed by action at
 * construction. Values 0 to 4 each store one of five filter mode singletons in the fragment's
 * filter field, then call refreshFilterState. Any other value leaves the filter unchanged and
 * passes the current one to trackFilterApplied.
 */
package app.history.filter;

import android.view.View;

import app.barcode.FilterModeA;
import app.barcode.FilterModeB;
import app.barcode.FilterModeC;
import app.barcode.FilterModeD;
import app.barcode.FilterModeE;

public final class ClickHandler implements View.OnClickListener {

    public final int action;
    public final HistoryFilterRedesignFragment target;

    public ClickHandler(HistoryFilterRedesignFragment historyFilterRedesignFragment, int i) {
        this.action = i;
        this.target = historyFilterRedesignFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.target.filter = FilterModeA.INSTANCE;
                this.target.refreshFilterState();
                return;
            case 1:
                this.target.filter = FilterModeB.INSTANCE;
                this.target.refreshFilterState();
                return;
            case 2:
                this.target.filter = FilterModeC.INSTANCE;
                this.target.refreshFilterState();
                return;
            case 3:
                this.target.filter = FilterModeD.INSTANCE;
                this.target.refreshFilterState();
                return;
            case 4:
                this.target.filter = FilterModeE.INSTANCE;
                this.target.refreshFilterState();
                return;
            default:
                // Reports whatever filter is selected at click time, which may have been set by an
                // earlier click on another handler.
                this.target.trackFilterApplied(this.target.filter);
        }
    }
}
