/*
 * Dismiss listener for a HostPopup owner that runs the dismiss action of an AlertDialogBuilder at
 * most once through these handlers, using the popup's dismissed flag as the shared guard.
 */
package app.layout2;

import android.content.DialogInterface;

import dialoghost.HostPopup;

import app.dialogs.DialogOwner;
import app.kid.AlertDialogBuilder;

import kotlin.jvm.functions.Function0;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    public final DialogOwner owner;
    public final Object value;

    public DismissHandler(DialogOwner owner, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Function0 callback;
        switch (kind) {
            case 0: {
                // owner must be a HostPopup and, in this branch, value an AlertDialogBuilder;
                // anything else throws ClassCastException.
                HostPopup fragment = (HostPopup) owner;
                if (!fragment.dismissed && (callback = (Function0) ((AlertDialogBuilder) value).getDismissAction()) != null) {
                    callback.invoke();
                }
                // Set even when no dismiss action exists, so any later dismissal through these
                // handlers skips the callback.
                fragment.dismissed = true;
                break;
            }
            case 1: {
                HostPopup fragment = (HostPopup) owner;
                // Marks the popup dismissed without running any action, which also stops kind 0
                // and default handlers on the same popup from calling theirs afterwards.
                fragment.dismissed = true;
                break;
            }
            default: {
                // Same steps as kind 0: invoke the action only if not yet dismissed, then set the
                // flag.
                HostPopup fragment = (HostPopup) owner;
                if (!fragment.dismissed && (callback = (Function0) ((AlertDialogBuilder) value).getDismissAction()) != null) {
                    callback.invoke();
                }
                fragment.dismissed = true;
                break;
            }
        }
    }
}
