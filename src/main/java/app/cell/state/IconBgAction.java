/*
 * Exposes three DsCellIconBg static operations as a Kotlin no-argument function chosen by
 * actionId: id 0 toggles the checked state, id 1 updates the accessibility role, and any other id
 * sets the accessibility views, returning the called method's result.
 */
package app.cell.state;

import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg;

public final class IconBgAction implements Function0 {
    public final DsCellIconBg cell;
    public final int actionId;

    public IconBgAction(DsCellIconBg dsCellIconBg, int i) {
        this.actionId = i;
        this.cell = dsCellIconBg;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return DsCellIconBg.toggleChecked(this.cell);
            case 1:
                return DsCellIconBg.updateAccessibilityRole(this.cell);
            default:
                return DsCellIconBg.setAccessibilityViews(this.cell);
        }
    }
}
