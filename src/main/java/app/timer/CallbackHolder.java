/*
 * Keeps one Function1 callback in a final field set at construction.
 */
package app.timer;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder {
    public final Function1 callback;

    public CallbackHolder(Function1 callback) {
        this.callback = callback;
    }
}
