/*
 * Two-argument function that casts its first argument to a Composer, ignores the second, and
 * passes fixed flags, the stored modifier, the list and the callback to one of two static methods.
 * The constructor fixes the mode. The (Modifier, List, Function1, int) form sets 0 and routes to
 * ContextUtils.applyListAction. The (List, Function1, Modifier, int) form sets 1 and routes to
 * AnalyticsHelper.trackListAction. Both paths return Unit.
 */
package app.pipeline;

import app.ui.levels.ContextUtils;

import runtime.ComposerUtils;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import app.webconfig.AnalyticsHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListActionFunction implements Function2 {
    public final int mode;
    public final Modifier action;
    public final Function1 callback;
    public final List items;

    public ListActionFunction(Modifier action, List items, Function1 callback, int kind) {
        // The int argument is ignored here and in the other constructor; only the order of the
        // arguments picks the mode.
        this.mode = 0;
        this.action = action;
        this.items = items;
        this.callback = callback;
    }

    public ListActionFunction(List items, Function1 callback, Modifier action, int kind) {
        this.mode = 1;
        this.items = items;
        this.callback = callback;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        Object invoke;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) first;
                // Both modes compute their flags the same way, from changedFlags(1).
                int intValue = ComposerUtils.changedFlags(1);
                Modifier modifier2 = this.action;
                List list = this.items;
                Function1 function1 = this.callback;
                ContextUtils.applyListAction(intValue, composer, modifier2, list, function1);
                invoke = Unit.INSTANCE;
                break;
            default:
                Composer composer2 = (Composer) first;
                int intValue2 = ComposerUtils.changedFlags(1);
                Function1 function12 = this.callback;
                AnalyticsHelper.trackListAction(intValue2, composer2, this.action, this.items, function12);
                invoke = Unit.INSTANCE;
                break;
        }
        return invoke;
    }
}
