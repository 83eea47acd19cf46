/*
 * Holds PushGroupSubscriber.unsubscribe's state while it is suspended. Each resume records the
 * result, flags the label and calls unsubscribe again.
 */
package app.navigation3;

public final class UnsubscribeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final PushGroupSubscriber subscriber;
    public Object result;
    public int label;

    public UnsubscribeContinuation(PushGroupSubscriber subscriber, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {

        super(previous);
        this.subscriber = subscriber;

    }

    @Override
    public final Object invokeSuspend(Object o) {

        this.result = o;
        this.label |= 0x80000000;
        Object outcome = this.subscriber.unsubscribe(this);
        // The caller sees either the raw suspended marker or the completed outcome wrapped by
        // ResultBoxing.box.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {

            return outcome;

        } else {

            return app.coroutines.ResultBoxing.box(outcome);

        }
    }
}
