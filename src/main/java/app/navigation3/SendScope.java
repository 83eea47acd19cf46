/*
 * Suspend lambda that sends a campaign-viewed event through HostFragment.sendEvent inside a
 * coroutine scope. create copies the fragment and event into a new instance and records the scope
 * there; invoke builds that instance and runs its body at once. The body never suspends. It
 * reports an Exception from sendEvent to the scope's error handler, then returns Unit.
 */
package app.navigation3;

import app.keys2.ParcelHelpers;
import app.repository.HostFragment;
import analytics10.CampaignViewedEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SendScope extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final HostFragment hostFragment;
    public final CampaignViewedEvent event;

    /**
     * Receiver scope set by create, read back in invokeSuspend only for error reporting.
     */
    public Object scope;

    public SendScope(HostFragment hostFragment, CampaignViewedEvent event, kotlin.coroutines.Continuation previous) {
        super(2, previous);

        this.hostFragment = hostFragment;
        this.event = event;
        
    }

    /**
     * Returns a new instance per call, with value as its scope, rather than reusing this one.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        SendScope function2 = new SendScope(this.hostFragment, this.event, continuation);
        function2.scope = value;
        return function2;
    }

    /**
     * p1 must be a CoroutineScope and p2 a Continuation, or the casts throw ClassCastException.
     * Unit is passed as the initial result.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SendScope) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, before any event is sent.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;

        // Only Exception is caught, so Errors and other Throwables still escape the coroutine.
        try {
            HostFragment.sendEvent(this.hostFragment, this.event
            );
        } catch (Exception ex) {
            ParcelHelpers.wrapClassOf(scope).onError(ex);
        }
        return Unit.INSTANCE;
    }
}
