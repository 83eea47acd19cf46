/*
 * Suspend lambda that shows or hides the software keyboard to match an OTP input's restartKey
 * flag. create makes a fresh copy bound to a new continuation, and invoke runs that copy.
 * invokeSuspend reads the flag once and returns Unit without suspending. With a null keyboard
 * controller the run does nothing beyond reading the flag.
 */
package app.otp;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.core.ui.design_system.core_components.input.otp.view.DsInputOtp2;

public final class OtpVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SoftwareKeyboardController keyboardController;

    public final DsInputOtp2 otpView;

    public OtpVisibilityCoroutine(DsInputOtp2 dsInputOtp2, SoftwareKeyboardController controller, Continuation continuation) {
        super(2, continuation);
        this.keyboardController = controller;
        this.otpView = dsInputOtp2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets its own instance carrying the same view and controller, so no run
        // shares continuation state with another.
        return new OtpVisibilityCoroutine(this.otpView, this.keyboardController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The receiver is cast to CoroutineScope but otherwise unused.
        return ((OtpVisibilityCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before the keyboard is
        // touched.
        ResultKt.throwOnFailure(obj);
        // True shows the keyboard and false hides it; the value is read when the coroutine runs,
        // not when the lambda was built.
        if (((Boolean) this.otpView.restartKey.getValue()).booleanValue()) {
            SoftwareKeyboardController controller = this.keyboardController;
            if (controller != null) {
                controller.show();
            }
        } else {
            SoftwareKeyboardController controller = this.keyboardController;
            if (controller != null) {
                controller.hide();
            }
        }
        return Unit.INSTANCE;
    }
}
