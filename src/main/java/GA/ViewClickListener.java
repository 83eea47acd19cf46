/*
 * Routes a click to one of three ActionHandler callbacks, chosen by the kind fixed at
 * construction.
 */
package GA;

import cells.BaseCell;
import handlers.ActionHandler;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionHandler owner;

    public ViewClickListener(ActionHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.onViewClick(view);
                return;
            case 1:
                // The clicked view is not passed on here; the handler always receives the shared
                // BaseCell.INSTANCE.
                this.owner.onCellClick(BaseCell.INSTANCE);
                return;
            // Any kind other than 0 or 1, negatives included, lands here.
            default:
                this.owner.onOtherClick();
                return;
        }
    }
}
