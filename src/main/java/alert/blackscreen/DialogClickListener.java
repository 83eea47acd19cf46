/*
 * Handles a click on one action button of a BlackScreenAlertDialog. The button's links go to the
 * dialog's callback when one is set, and otherwise to the dialog's own submitLinks; the dialog is
 * then dismissed. The kind field picks a branch, but kind 0 and every other value run the same
 * steps.
 */
package alert.blackscreen;

import app.agreement.ActionButton;
import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final BlackScreenAlertDialog owner;
    public final ActionButton item;

    public DialogClickListener(BlackScreenAlertDialog blackScreenAlertDialog, ActionButton actionButton, int i) {
        this.kind = i;
        this.owner = blackScreenAlertDialog;
        this.item = actionButton;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BlackScreenAlertDialog blackScreenAlertDialog = owner;
                Function1 function1 = blackScreenAlertDialog.callback;
                Object list = item.links;
                // A null callback falls back to submitLinks, and the cast assumes the button's
                // links hold a List.
                if (function1 == null) {
                    blackScreenAlertDialog.submitLinks((List) list);
                } else {
                    function1.invoke(list);
                }
                // Dismissal comes after delivery, and allowing state loss lets it run even after
                // the host has saved its state.
                blackScreenAlertDialog.dismissAllowingStateLoss();
                return;
            default:
                BlackScreenAlertDialog blackScreenAlertDialog2 = owner;
                Function1 function12 = blackScreenAlertDialog2.callback;
                Object list2 = item.links;
                if (function12 == null) {
                    blackScreenAlertDialog2.submitLinks((List) list2);
                } else {
                    function12.invoke(list2);
                }
                blackScreenAlertDialog2.dismissAllowingStateLoss();
                return;
        }
    }
}
