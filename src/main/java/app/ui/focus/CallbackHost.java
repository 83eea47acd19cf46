package app.ui.focus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Host that can be dismissed and given a one-argument callback.
 * T is what the host hands the callback (a field's value, or its events).
 */
public interface CallbackHost<T> {
    /** Lets go of the field's active state (hint, focus); fields with none leave it as is. */
    default void dismiss() {
    }

    void setCallback(Function1<T, Unit> callback);
}
