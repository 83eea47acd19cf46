/*
 * Packages two deferred DsCellImage actions as a Kotlin no-argument function. The ids run opposite
 * to DsCellIconAction: id 0 flips the toggle and any other id registers the accessibility views.
 */
package app.cell.state;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage;

public final class DsCellImageAction implements Function0 {
    public final DsCellImage cell;
    public final int actionId;

    public DsCellImageAction(DsCellImage dsCellImage, int i) {
        this.actionId = i;
        this.cell = dsCellImage;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                DsCellImage dsCellImage = this.cell;
                CellHighlight cellHighlight = dsCellImage.rightControl;
                boolean handled = false;
                // CellHighlight ordinal 2 is the only value the highlight table maps to case 3.
                // The returned Boolean reports whether the toggle was actually flipped, and it is
                // false when the view is null or the control is of another kind.
                if (ImageStateSwitchMap.$SwitchMap$nd$CellHighlight[cellHighlight.ordinal()] == 3) {
                    CompoundButton compoundButton = dsCellImage.toggleView;
                    if (compoundButton != null) {
                        boolean isChecked = compoundButton.isChecked();
                        handled = true;
                        dsCellImage.setToggleChecked(!isChecked);
                    }
                }
                return Boolean.valueOf(handled);
            default:
                return DsCellImage.registerAccessibilityViews(this.cell);
        }
    }
}
