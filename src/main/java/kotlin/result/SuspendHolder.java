package kotlin.result;

import intrinsics.CoroutineMarker;

public abstract class SuspendHolder {

    public static final CoroutineMarker SUSPENDED;

    static {
        Outcome.Companion companion = Outcome.companion;
        // Shared sentinel returned by suspending calls that have not completed.
        SUSPENDED = CoroutineMarker.COROUTINE_SUSPENDED;
    }
}
