/*
 * Turns a tap in the backdrop fragment into an event for its view model, and the kind chosen at
 * construction decides which event is sent.
 */
package app.accountactions;

import android.view.View;

import intents.OnButtonClick;
import app.event3.OnCancel;

import app.pages.PageController;

import cancel.CancelType;

/**
 * kind 0 cancels with CLOSE_BUTTON (the cross); every other kind sends OnButtonClick.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {

    /**
     * Set once when the listener is built and read on every click. Any value other than 0,
     * including ones no caller uses, takes the default branch.
     */
    public final int kind;

    public final OPayBackdropFragment fragment;

    public ActionClickListener(OPayBackdropFragment oPayBackdropFragment, int kind) {
        this.kind = kind;
        this.fragment = oPayBackdropFragment;
    }

    public final void onClick(View view) {
        OPayBackdropFragment oPayBackdropFragment = this.fragment;

        switch (kind) {
            case 0: {
                OPayBackdropFragment.Companion companion = OPayBackdropFragment.Companion;
                // Goes through the fragment's view model, so the fragment must already have one
                // when the click arrives.
                oPayBackdropFragment.getViewModel().onEvent(new OnCancel(CancelType.CLOSE_BUTTON));
                return;
            }

            default: {
                OPayBackdropFragment.Companion companion2 = OPayBackdropFragment.Companion;
                oPayBackdropFragment.getViewModel().onEvent(OnButtonClick.INSTANCE);
                return;
            }
        }
    }
}
