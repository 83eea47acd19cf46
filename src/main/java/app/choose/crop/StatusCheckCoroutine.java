package app.choose.crop;

import Ia.q_2;

import Oa.i_2;

import app.zenvania.ActivityCallbacks;
import app.call.status.UiHelpers;

import gb.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that hides the network banner of the host fragment while the close button state is
 * set.
 */
public final class StatusCheckCoroutine extends i_2 implements Function2 {
    public final CropImageFragment state;

    public StatusCheckCoroutine(CropImageFragment state, Ma.a_2 completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 completion) {
        return new StatusCheckCoroutine(state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StatusCheckCoroutine) create((x) p1, (Ma.a_2) p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        // Throws at once if the resumed value carries a failure.
        q_2.b(value);
        CropImageFragment state = this.state;
        if (state.closeButtonState) {
            // No host fragment found means there is no banner to hide, so nothing happens.
            ActivityCallbacks zenvaNiaContainer = UiHelpers.findParentHostFragment(state);
            if (zenvaNiaContainer != null) {
                zenvaNiaContainer.setBannerVisible(false);
            }
        }
        return Unit.a;
    }
}
