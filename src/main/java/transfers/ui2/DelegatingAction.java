/*
 * Turns a dismiss into a callback run, with kind deciding what the target object holds.
 */
package transfers.ui2;

import kotlin.jvm.functions.Function0;

import app.model14.Dismissible;

public final class DelegatingAction implements Dismissible {

    public final Object target;
    public final int kind;

    public DelegatingAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dismiss() {
        switch (kind) {
            // Kind 0 expects a SavedCardCvvView and runs its cardListener field as read at dismiss
            // time, skipping it when null. Here target itself must not be null.
            case 0: {
                WidgetCallbackInvoker invoker = ((SavedCardCvvView) target).cardListener;
                if (invoker != null) {
                    invoker.invoke();
                }
                return;
            }
            default: {
                // Any other kind treats target as the Function0 itself; a null target does
                // nothing.
                Function0 callback = (Function0) target;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }

}
