package app.ui.focus;

import kotlin.jvm.functions.Function1;

/**
 * Host that can be dismissed and given a one-argument callback.
 */
public interface CallbackHost {
    void dismiss();

    void setCallback(Function1 callback);
}
