/*
 * Coroutine body that applies a microphone on/off choice. It stores the flag on the controller's
 * AudioFocusHelper and then mutes or unmutes the audio manager to match. Storing the flag matters
 * because AudioFocusSetupAction reapplies the same field during setup, so the choice survives a
 * later setup. invoke builds a fresh instance via create, runs the body at once and returns Unit.
 */
package app.webrtc;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class MicrophoneMuteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioDeviceController controller;
    public final boolean enabled;

    public MicrophoneMuteAction(AudioDeviceController audioDeviceController, boolean enabled, Continuation continuation) {
        super(2, continuation);

        this.enabled = enabled;
        this.controller = audioDeviceController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies both captured values into a new instance for each invocation.
        return new MicrophoneMuteAction(this.controller, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MicrophoneMuteAction microphoneMuteAction = (MicrophoneMuteAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        microphoneMuteAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AudioFocusHelper loadingDialog = this.controller.dialog;
        boolean z = this.enabled;
        // The flag is saved before the audio manager call so the helper and the device agree even
        // if setup runs later.
        loadingDialog.microphoneEnabled = z;
        ((AudioDeviceController) loadingDialog.audioDeviceController).audioManager.setMicrophoneMute(!z);
        return Unit.INSTANCE;
    }
}
