/*
 * Coroutine body that prepares audio for a call in a single pass. It builds and requests an audio
 * focus request and reapplies the stored microphone state. It then switches the audio manager into
 * communication mode, registers the device callback and picks a default route only if none is set.
 * invoke makes a fresh instance through create, runs invokeSuspend directly and returns Unit.
 * Nothing in the body suspends.
 */
package app.webrtc;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.audio.route.AudioRoute;
import kotlinx.coroutines.CoroutineScope;
import app.core2.FetchRepository;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class AudioFocusSetupAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Controller that supplies both the AudioFocusHelper (its dialog field) and the
     * FetchRepository used below.
     */
    public final AudioDeviceController controller;

    public AudioFocusSetupAction(AudioDeviceController audioDeviceController, Continuation continuation) {
        super(2, continuation);

        this.controller = audioDeviceController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AudioFocusSetupAction(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AudioFocusSetupAction audioFocusSetupAction = (AudioFocusSetupAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        audioFocusSetupAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any audio state is touched.
        ResultKt.throwOnFailure(obj);
        AudioDeviceController audioDeviceController = this.controller;
        AudioFocusHelper loadingDialog = audioDeviceController.dialog;
        loadingDialog.getClass();
        // Usage 2 is USAGE_VOICE_COMMUNICATION and content type 1 is CONTENT_TYPE_SPEECH in
        // AudioAttributes.
        AudioAttributes build = new AudioAttributes.Builder().setUsage(2).setContentType(1).build();
        // Focus gain 4 is AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE. Delayed gain is accepted, and focus
        // changes go to the helper's listener, which the cast requires to be an
        // AudioFocusListener.
        AudioFocusRequest build2 = new AudioFocusRequest.Builder(4).setWillPauseWhenDucked(true).setAudioAttributes(build).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener((AudioFocusListener) loadingDialog.focusListener).build();
        // The request is stored on the helper before use, so the same object stays reachable from
        // the helper afterwards.
        loadingDialog.focusRequest = build2;
        AudioDeviceController audioDeviceController2 = (AudioDeviceController) loadingDialog.audioDeviceController;
        if (build2 != null) {
            audioDeviceController2.audioManager.requestAudioFocus(build2);
        }
        // Reapplies the microphone flag saved on the helper, so a choice made earlier through
        // MicrophoneMuteAction carries over into call setup.
        audioDeviceController2.audioManager.setMicrophoneMute(!loadingDialog.microphoneEnabled);
        FetchRepository fetchRepository = audioDeviceController.fetchRepository;
        AudioDeviceController audioDeviceController3 = (AudioDeviceController) fetchRepository.audioDeviceController;
        // Mode 3 is AudioManager.MODE_IN_COMMUNICATION.
        audioDeviceController3.audioManager.setMode(3);
        AudioDeviceListener audioDeviceListener = (AudioDeviceListener) fetchRepository.deviceListener;
        // A null handler means the device callbacks run on the main looper.
        audioDeviceController3.audioManager.registerAudioDeviceCallback(audioDeviceListener, null);
        AudioRoute audioRoute = (AudioRoute) fetchRepository.audioRoute;
        // The repository picks its default route only when none is stored yet, which leaves an
        // existing choice intact.
        if (audioRoute == null) {
            fetchRepository.selectDefaultRoute();
        }
        return Unit.INSTANCE;
    }
}
