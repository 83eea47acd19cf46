package app.navigation3;

import app.keys2.ParcelHelpers;
import app.repository.HostFragment;
import analytics10.CampaignViewedEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that sends the campaign event through the host fragment and does not let the
 * failure propagate.
 */
public final class SendScope extends Oa.i_2 implements Function2 {

    public final HostFragment hostFragment;
    public final CampaignViewedEvent event;

    public Object scope;

    public SendScope(HostFragment hostFragment, CampaignViewedEvent event, Ma.a_2 previous) {
        super(2, previous);

        this.hostFragment = hostFragment;
        this.event = event;
        
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 continuation) {
        SendScope function2 = new SendScope(this.hostFragment, this.event, continuation);
        // The coroutine scope given at creation is kept so invokeSuspend can reach it for error
        // reporting.
        function2.scope = value;
        return function2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SendScope) create((gb.x) p1, (Ma.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        // This rethrows any failure carried in the resume result before doing any work.
        Ia.q_2.b(result);
        gb.x scope = (gb.x) this.scope;

        try {
            HostFragment.sendEvent(this.hostFragment, this.event
            );
        } catch (Exception ex) {
            ParcelHelpers.wrapClassOf(scope).onError(ex);
        }
        return Unit.INSTANCE;
    }
}
