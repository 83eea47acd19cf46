package app.accountactions;

import android.view.View;

import app.event3.OnActionClick;
import app.event3.OnCancel;

import app.pages.PageController;

import closing.CloseReason;

/**
 * kind 0 cancels with CROSS_BUTTON; every other kind sends OnActionClick.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {

    public final int kind;

    public final OPayBackdropFragment fragment;

    public ActionClickListener(OPayBackdropFragment oPayBackdropFragment, int kind) {
        this.kind = kind;
        this.fragment = oPayBackdropFragment;
    }

    public final void onClick(View view) {
        OPayBackdropFragment oPayBackdropFragment = this.fragment;

        // Each branch sends exactly one event to the fragment's view model and then returns.
        switch (kind) {
            case 0: {
                PageController companion = OPayBackdropFragment.Companion;
                oPayBackdropFragment.getViewModel().onEvent(new OnCancel(CloseReason.CROSS_BUTTON));
                return;
            }

            default: {
                PageController companion2 = OPayBackdropFragment.Companion;
                oPayBackdropFragment.getViewModel().onEvent(OnActionClick.INSTANCE);
                return;
            }
        }
    }
}
