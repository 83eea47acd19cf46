/*
 * Wraps a Function0 as a Refreshable whose refresh runs that callback, with kind choosing how the
 * callback is called.
 */
package transfers.ui2;

import kotlin.jvm.functions.Function0;

import app.model14.Refreshable;

public final class CallbackAction implements Refreshable {

    public final Function0 callback;
    public final int kind;

    public CallbackAction(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void refresh() {
        // Kinds 0 and 1 run the same steps. The callback is cast to WidgetCallbackInvoker, so any
        // other Function0 type throws ClassCastException there, and a null callback is skipped.
        switch (kind) {
            case 0: {
                WidgetCallbackInvoker invoker = (WidgetCallbackInvoker) callback;
                if (invoker != null) {
                    invoker.invoke();
                }
                return;
            }
            case 1: {
                WidgetCallbackInvoker invoker = (WidgetCallbackInvoker) callback;
                if (invoker != null) {
                    invoker.invoke();
                }
                return;
            }
            // Other kinds have no null check and throw on a null callback.
            // Kind 2 (ArrestedBannerLayout) runs VectorWidget's target-switch lambda, no WidgetCallbackInvoker.
            default: {
                // Any other kind invokes the callback through the plain Function0 interface and
                // discards its return value.
                callback.invoke();
            }
        }
    }

}
