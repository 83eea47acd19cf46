/*
 * Runs as a one-argument coroutine body that records in shared preferences that the pin tooltip
 * was viewed. invoke uses create to build a fresh copy bound to the given continuation, then runs
 * invokeSuspend on it with Unit. The body reads the preferences holder from the view model's
 * callStateFlow and returns Unit without suspending.
 */
package app.chat5;

import app.analytics9.PreferencesHolder;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class PinTooltipSaver extends SuspendLambda implements Function1<Object, Object> {

    public final ChatViewModel viewModel;

    public PinTooltipSaver(ChatViewModel chatViewModel,
        Continuation continuation) {
        super(1, continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new PinTooltipSaver(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((PinTooltipSaver) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        PreferencesHolder holder = (PreferencesHolder) this.viewModel.callStateFlow.getValue();
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, without reporting write errors.
            holder.getPreferences().getPreferences().edit().putBoolean("isPinTooltipViewed", true).apply();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // An exception caught above is rethrown here, so a failure still reaches the coroutine's
        // caller.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
