package app.parcel.factory;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import kz.garroro.mobile.payments.process.view.DetailedInfoTextView;

/**
 * Runs one of five layout callbacks, chosen by priority. Case 0 casts the target to
 * DetailedInfoTextView, cases 1 to 4 cast it to popup or spinner types, so the target must match
 * the code.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int priority;
    public final Object target;

    public PopupLayoutListener(Object obj, int i) {
        this.priority = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (priority) {
            case 0:
                DetailedInfoTextView textView = (DetailedInfoTextView) target;
                // Unregisters before doing the work, so the text is laid out once per attach and
                // not on every later layout pass.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DetailedInfoTextView.applyLayout(textView);
                textView.updateText();
                return;
            case 1:
                l.f_2 menuPopup = (l.f_2) target;
                if (!menuPopup.a()) {
                    return;
                }
                ArrayList list = menuPopup.A;
                // Only repositions when the first entry's flag w0 is false and the list is not
                // empty. Otherwise the layout pass is ignored.
                if (list.size() > 0 && !((l.e_2) list.get(0)).a.w0) {
                    View view = menuPopup.X;
                    // An anchor that is gone or hidden dismisses the popup instead of
                    // repositioning it over nothing.
                    if (view == null || !view.isShown()) {
                        menuPopup.dismiss();
                        return;
                    } else {
                        for (l.e_2 info : (ArrayList<l.e_2>) list) {
                            info.a.g();
                        }
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                l.C_2 standardPopup = (l.C_2) target;
                if (!standardPopup.a()) {
                    return;
                }
                m.w0_2 popupWindow = standardPopup.A;
                if (!popupWindow.w0) {
                    View view2 = standardPopup.M;
                    if (view2 == null || !view2.isShown()) {
                        standardPopup.dismiss();
                        return;
                    } else {
                        popupWindow.g();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                m.J_2 appCompatSpinner = (m.J_2) target;
                // Only adjusts the text direction and alignment while the internal popup's a()
                // reports false.
                if (!appCompatSpinner.getInternalPopup().a()) {
                    appCompatSpinner.v.m(appCompatSpinner.getTextDirection(), appCompatSpinner.getTextAlignment());
                }
                // The observer can be null here, so removal is guarded. The listener detaches
                // after its first run.
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            default:
                m.G_2 dropdownPopup = (m.G_2) target;
                View view3 = dropdownPopup.E0;
                // The popup stays only while its anchor is attached and at least partly visible on
                // screen. Otherwise it is dismissed.
                if (view3.isAttachedToWindow() && view3.getGlobalVisibleRect(dropdownPopup.C0)) {
                    dropdownPopup.s();
                    dropdownPopup.g();
                    return;
                }
                dropdownPopup.dismiss();
                return;
        }
    }
}
