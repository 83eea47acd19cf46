/*
 * Packages two deferred DsCellIcon actions as a Kotlin no-argument function chosen by actionId. Id
 * 0 refreshes the accessibility views, and any other id flips the right-hand toggle when the
 * cell's right control calls for it.
 */
package app.cell.state;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon;

public final class DsCellIconAction implements Function0 {
    public final DsCellIcon cell;
    public final int actionId;

    public DsCellIconAction(DsCellIcon dsCellIcon, int i) {
        this.actionId = i;
        this.cell = dsCellIcon;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return DsCellIcon.updateAccessibilityViews(this.cell);
            default:
                DsCellIcon dsCellIcon = this.cell;
                BadgeShape badgeShape = dsCellIcon.rightControl;
                boolean handled = false;
                // The shape table maps BadgeShape ordinal 2 to case 3, so only that right-control
                // value leads to a flip; a null toggle view also leaves handled false.
                if (ToggleSwitchMap.$SwitchMap$nd$BadgeTone[badgeShape.ordinal()] == 3) {
                    CompoundButton compoundButton = dsCellIcon.toggle;
                    if (compoundButton != null) {
                        boolean isChecked = compoundButton.isChecked();
                        handled = true;
                        dsCellIcon.setToggleChecked(!isChecked);
                    }
                }
                return Boolean.valueOf(handled);
        }
    }
}
