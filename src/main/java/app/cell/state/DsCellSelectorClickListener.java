/*
 * Routes clicks on a DsCellSelector to the cell's own controls and to its clickListener, with the
 * behavior fixed at construction by actionId.
 */
package app.cell.state;

import android.view.View;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector;

public final class DsCellSelectorClickListener implements View.OnClickListener {
    public final DsCellSelector cell;
    public final int actionId;

    public DsCellSelectorClickListener(DsCellSelector dsCellSelector, int i) {
        this.actionId = i;
        this.cell = dsCellSelector;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        // Id 0 is the path that can forward the tap to the controls; id 1 and any other value only
        // pass the click to clickListener, and both branches do the same thing.
        if (i == 0) {
            DsCellSelector dsCellSelector = this.cell;
            CellAccessory cellAccessory = CellAccessory.DEFAULT;
            // Only in the DEFAULT state is the tap passed on to the radio button and the checkbox
            // through performClick, so their own click handling runs before clickListener below
            // sees the click; a null view is skipped.
            if (dsCellSelector.state == cellAccessory) {
                View radioButton = dsCellSelector.radioButton;
                if (radioButton != null) {
                    radioButton.performClick();
                }
                View checkBox = dsCellSelector.checkBox;
                if (checkBox != null) {
                    checkBox.performClick();
                }
            }
            View.OnClickListener clickListener = dsCellSelector.clickListener;
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        } else if (i != 1) {
            View.OnClickListener clickListener2 = this.cell.clickListener;
            if (clickListener2 != null) {
                clickListener2.onClick(view);
            }
        } else {
            View.OnClickListener clickListener3 = this.cell.clickListener;
            if (clickListener3 != null) {
                clickListener3.onClick(view);
            }
        }
    }
}
