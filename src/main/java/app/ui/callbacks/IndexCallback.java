/*
 * Binds an int to a one-argument callback so it can run later as a no-argument action that passes
 * the boxed int and returns Unit.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexCallback implements Function0 {
    public final Function1 callback;
    public final int value;

    public IndexCallback(int i, Function1 function1) {
        this.callback = function1;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        Function1 function1 = this.callback;
        // A null callback makes invoke do nothing.
        if (function1 != null) {
            function1.invoke(Integer.valueOf(this.value));
        }
        return Unit.INSTANCE;
    }
}
