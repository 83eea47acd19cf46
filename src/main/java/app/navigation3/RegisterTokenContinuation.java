/*
 * Resumption frame for FirebaseMessageFeature.registerToken, holding the result and the label.
 */
package app.navigation3;

public final class RegisterTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FirebaseMessageFeature feature;
    public int label;
    public Object result;

    public RegisterTokenContinuation(FirebaseMessageFeature feature, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {
        super(previous);
        this.feature = feature;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        Object registerToken = feature.registerToken(null, this);
        // If registerToken suspended, the marker is returned unchanged. Otherwise its outcome is
        // wrapped with ResultBoxing.box before being handed back.
        if (registerToken == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return registerToken;
        }
        return app.coroutines.ResultBoxing.box(registerToken);
    }
}
