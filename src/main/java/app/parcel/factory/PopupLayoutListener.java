package app.parcel.factory;

import android.view.ViewTreeObserver;

import kz.garroro.mobile.payments.process.view.DetailedInfoTextView;

/**
 * Runs the layout callback chosen by priority. Case 0 casts the target to DetailedInfoTextView.
 * (Cases 1 to 4 were appcompat's own popup and spinner layout listeners, which appcompat keeps in
 * its package-private classes.)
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
                DetailedInfoTextView.Companion.updateTruncation(textView);
                textView.applyDisplayableText();
                return;
        }
    }
}
