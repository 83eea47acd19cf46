/*
 * Resumption frame for PushGroupSubscriber.sendSubscription. It saves the incoming result, sets
 * the label's top bit and calls sendSubscription again with itself.
 */
package app.navigation3;

public final class SendSubscriptionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final PushGroupSubscriber subscriber;
    public Object result;
    public int label;

    public SendSubscriptionContinuation(PushGroupSubscriber subscriber, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {

        super(previous);
        this.subscriber = subscriber;

    }

    @Override
    public final Object invokeSuspend(Object o) {

        this.result = o;
        this.label |= 0x80000000;
        Object outcome = this.subscriber.sendSubscription(this);
        // The suspended marker is returned as is. Any other outcome is boxed through ResultBoxing
        // before returning.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {

            return outcome;

        } else {

            return app.coroutines.ResultBoxing.box(outcome);

        }
    }
}
