/*
 * SUSPENDED holds COROUTINE_SUSPENDED, the marker a suspend function returns to report that it
 * suspended instead of finishing.
 */
package kotlin.result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class SuspendHolder {

    public static final CoroutineSingletons SUSPENDED;

    static {
        kotlin.Result.Companion companion = kotlin.Result.Companion;
        SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
