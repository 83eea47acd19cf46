/*
 * Runs as a coroutine body that checks the crop fragment's closeButtonState flag and, when it is
 * set, hides the banner of the fragment's parent host. The host is found through FragmentParents.
 * With the flag clear, or with no host returned, nothing happens, and the coroutine still
 * completes with Unit. create builds a new instance around the same fragment for each launch.
 */
package app.choose.crop;



import fragments.FragmentParents;
import app.zenvania.ActivityCallbacks;
import app.call.status.UiHelpers;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class StatusCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CropImageFragment state;

    public StatusCheckCoroutine(CropImageFragment state, Continuation completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StatusCheckCoroutine(state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StatusCheckCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resume is rethrown before the fragment is read.
        ResultKt.throwOnFailure(value);
        CropImageFragment state = this.state;
        if (state.closeButtonState) {
            ActivityCallbacks zenvaNiaContainer = FragmentParents.findParentHostFragment(state);
            // The host lookup can return null, and then the banner call is skipped.
            if (zenvaNiaContainer != null) {
                zenvaNiaContainer.setBannerVisible(false);
            }
        }
        return Unit.INSTANCE;
    }
}
