/*
 * A Runnable that widens a DsNavBar's side width so that it covers an icon. It measures how far
 * the icon reaches in the bar and raises the side width to that value only when it is larger, so
 * repeated runs never shrink it.
 */
package app.ui.navbar;

import kz.garroro.core.ui.design_system.core_components.DsIcon;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar;

public final class SideWidthUpdater implements Runnable {
    public final int kind;
    public final DsIcon icon;
    public final DsNavBar navBar;

    public SideWidthUpdater(DsIcon icon, DsNavBar navBar, int kind) {
        this.kind = kind;
        this.icon = icon;
        this.navBar = navBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                DsNavBar bar = this.navBar;
                DsIcon anchor = this.icon;
                int defaultFlags = DsNavBar.DEFAULT_FLAGS;
                // Kinds 0 and 1 measure from the icon's left edge to the end of the bar's width.
                // For example, a bar width of 360 and an icon left of 312 give 48, so a side width
                // of 40 becomes 48 while 56 stays unchanged.
                int width = bar.getWidth() - anchor.getLeft();
                if (width > bar.getSideWidth()) {
                    bar.setSideWidth(width);
                    return;
                }
                return;
            }
            case 1: {
                DsNavBar bar = this.navBar;
                DsIcon anchor = this.icon;
                int defaultFlags = DsNavBar.DEFAULT_FLAGS;
                int width = bar.getWidth() - anchor.getLeft();
                if (width > bar.getSideWidth()) {
                    bar.setSideWidth(width);
                    return;
                }
                return;
            }
            default: {
                DsNavBar bar = this.navBar;
                DsIcon anchor = this.icon;
                int defaultFlags = DsNavBar.DEFAULT_FLAGS;
                // Other kinds use the icon's right coordinate directly. Before layout both
                // getWidth and getRight return 0, so nothing changes unless the side width is
                // negative.
                int right = anchor.getRight();
                if (right > bar.getSideWidth()) {
                    bar.setSideWidth(right);
                    return;
                }
                return;
            }
        }
    }
}
