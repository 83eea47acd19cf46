package app.player;

import runtime.Outcome;
import runtime.OutcomeKt;

import android.media.MediaPlayer;

import jobs.CoroutineJob2;
import jobs.CoroutineLauncher;
import jobs.DefaultDispatchers;
import jobs.JobHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import scopes.AppDispatchers;
import scopes.CoroutineScopeHolder;

import schedulers.CoroutineContext2;

import app.message3.AudioMessage;

import ds.BackgroundTask;

/**
 * Wraps one MediaPlayer. Methods return Unit on success and a failure value instead of throwing.
 */
public final class AudioPlayer implements BackgroundTask {
    public final CoroutineScopeHolder scope;
    public JobHandle playJob;
    public AudioMessage releaseHook;
    public final MediaPlayer mediaPlayer;

    public AudioPlayer() {
        CoroutineContext2 defaultDispatcher = DefaultDispatchers.DEFAULT;
        this.scope = CoroutineLauncher.createScope(AppDispatchers.DISPATCHER);
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * activate and deactivate do nothing and always succeed.
     */
    @Override
    public final Object start() {
        Outcome.Companion companion = Outcome.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object stop() {
        Outcome.Companion companion = Outcome.Companion;
        return Unit.INSTANCE;
    }

    public final Object pause() {
        Object objA;
        try {
            Outcome.Companion companion = Outcome.Companion;
            MediaPlayer mediaPlayer = this.mediaPlayer;
            // Only acts while playing. The play job is cancelled first, so it cannot touch the
            // player after the pause.
            if (mediaPlayer.isPlaying()) {
                CoroutineJob2 job = this.playJob;
                if (job != null) {
                    job.cancel(null);
                }
                mediaPlayer.pause();
            }
            objA = Unit.INSTANCE;
        } catch (Throwable th) {
            Outcome.Companion companion2 = Outcome.Companion;
            objA = OutcomeKt.createFailure(th);
        }
        return objA;
    }

    /**
     * Any Throwable, including one from mediaPlayer.reset, is caught and returned as a failure.
     * Steps after the throwing one are skipped.
     */
    public final Object reset() {
        Object objA;
        try {
            Outcome.Companion companion = Outcome.Companion;
            this.mediaPlayer.reset();
            CoroutineJob2 job = this.playJob;
            // The job is cancelled and then cleared, so a second reset finds nothing to cancel.
            if (job != null) {
                job.cancel(null);
            }
            this.playJob = null;
            AudioMessage message = this.releaseHook;
            // The completion callback of the current message is invoked at most once per reset.
            if (message != null) {
                Function0 function0 = message.completionListener;
                if (function0 != null) {
                    function0.invoke();
                }
            }
            // Cleared after the call so a later reset does not invoke the same callback again.
            this.releaseHook = null;
            objA = Unit.INSTANCE;
        } catch (Throwable th) {
            Outcome.Companion companion2 = Outcome.Companion;
            objA = OutcomeKt.createFailure(th);
        }
        return objA;
    }
}
