package app.otp;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.platform.P0_2;
import androidx.compose.ui.platform.l0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.core.ui.design_system.core_components.input.otp.view.DsInputOtp2;

/**
 * Calls b() when restartKey is true and a() otherwise, then finishes without suspending.
 */
public final class OtpVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final P0_2 keyboardController;

    public final DsInputOtp2 otpView;

    public OtpVisibilityCoroutine(DsInputOtp2 dsInputOtp2, P0_2 controller, Continuation continuation) {
        super(2, continuation);
        this.keyboardController = controller;
        this.otpView = dsInputOtp2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance per launch, so each run keeps its own continuation.
        return new OtpVisibilityCoroutine(this.otpView, this.keyboardController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The receiver is cast to x but otherwise unused.
        return ((OtpVisibilityCoroutine) create((x) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result, before any work runs.
        ResultKt.throwOnFailure(obj);
        if (((Boolean) this.otpView.restartKey.getValue()).booleanValue()) {
            P0_2 controller = this.keyboardController;
            // A null controller skips the call in either branch.
            if (controller != null) {
                ((l0_2) controller).b();
            }
        } else {
            P0_2 controller = this.keyboardController;
            if (controller != null) {
                ((l0_2) controller).a();
            }
        }
        return Unit.INSTANCE;
    }
}
