/*
 * Holds FirebaseMessageFeature.saveMessage's state while it is suspended. Resuming records the
 * result, flags the label and calls saveMessage again.
 */
package app.navigation3;

public final class SaveMessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FirebaseMessageFeature feature;
    public Object result;
    public int label;

    public SaveMessageContinuation(FirebaseMessageFeature feature, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {
        super(previous);
        this.feature = feature;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        Object saveMessage = feature.saveMessage(null, null, this);
        // A suspended call passes the marker straight up. A completed call has its value boxed by
        // ResultBoxing so the caller receives a wrapped outcome.
        if (saveMessage == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return saveMessage;
        }
        return app.coroutines.ResultBoxing.box(saveMessage);
    }
}
