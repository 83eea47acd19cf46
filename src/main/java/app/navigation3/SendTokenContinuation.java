/*
 * Suspended state of FirebaseMessageFeature.sendTokenToServer. It stores the result and the
 * flagged label, then re-enters sendTokenToServer when resumed.
 */
package app.navigation3;

public final class SendTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FirebaseMessageFeature feature;
    public Object result;
    public int label;

    public SendTokenContinuation(FirebaseMessageFeature feature, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {
        super(previous);
        this.feature = feature;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        Object sendTokenToServer = feature.sendTokenToServer(null, null, this);
        // When the call suspends, the marker goes up unchanged. A finished value is first wrapped
        // by ResultBoxing.box.
        if (sendTokenToServer == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return sendTokenToServer;
        }
        return app.coroutines.ResultBoxing.box(sendTokenToServer);
    }
}
