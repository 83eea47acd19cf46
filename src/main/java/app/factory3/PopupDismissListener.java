/*
 * When a popup is dismissed, clears the owner's current value and closes its main and secondary
 * popups if they are still showing.
 */
package app.factory3;

import android.widget.PopupWindow;

import app.location.ScreenBinding;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ScreenBinding owner;

    public PopupDismissListener(ScreenBinding screenBinding) {
        this.owner = screenBinding;
    }

    @Override
    public final void onDismiss() {
        ScreenBinding screenBinding = this.owner;
        screenBinding.current = null;
        PopupWindow popupWindow = (PopupWindow) screenBinding.mainPopup;
        // The isShowing checks skip popups that are already closed. Both casts require the owner's
        // fields to hold PopupWindows.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        PopupWindow popupWindow2 = (PopupWindow) screenBinding.secondaryPopup;
        if (popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
    }
}
