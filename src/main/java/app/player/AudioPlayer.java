/*
 * Wraps one MediaPlayer and a coroutine scope on the Main dispatcher, and tracks an optional
 * playJob and an optional releaseHook message. pause and reset catch any Throwable and return it
 * as a kotlin.Result failure instead of throwing; on success they return Unit. start and stop only
 * return Unit. reset is the method the completion and error listeners in this package call.
 */
package app.player;

import kotlin.Result;
import kotlin.ResultKt;

import android.media.MediaPlayer;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.message3.AudioMessage;

import ds.BackgroundTask;

public final class AudioPlayer implements BackgroundTask {
    public final CoroutineScope scope;
    public Job playJob;
    public AudioMessage releaseHook;
    public final MediaPlayer mediaPlayer;

    public AudioPlayer() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        this.scope = CoroutineLauncher.createScope(Dispatchers.getMain());
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final Object start() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public final Object stop() {
        Result.Companion companion = Result.Companion;
        return Unit.INSTANCE;
    }

    public final Object pause() {
        Object objA;
        try {
            Result.Companion companion = Result.Companion;
            MediaPlayer mediaPlayer = this.mediaPlayer;
            // Pauses only while the player is playing; otherwise the call does nothing and still
            // returns Unit.
            if (mediaPlayer.isPlaying()) {
                Job job = this.playJob;
                if (job != null) {
                    // The job is cancelled before the player pauses, but it stays in playJob
                    // rather than being cleared.
                    job.cancel(null);
                }
                mediaPlayer.pause();
            }
            objA = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            objA = ResultKt.createFailure(th);
        }
        return objA;
    }

    public final Object reset() {
        Object objA;
        try {
            Result.Companion companion = Result.Companion;
            // The player is reset first; if that throws, the job and hook are left as they were
            // and the failure is returned. On success both fields are nulled afterward, so a
            // second reset finds nothing to cancel or notify.
            this.mediaPlayer.reset();
            Job job = this.playJob;
            if (job != null) {
                job.cancel(null);
            }
            this.playJob = null;
            AudioMessage message = this.releaseHook;
            if (message != null) {
                Function0 function0 = message.getCompletionListener();
                if (function0 != null) {
                    function0.invoke();
                }
            }
            // Cleared after the listener runs, so the same message's callback fires at most once
            // per assignment.
            this.releaseHook = null;
            objA = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            objA = ResultKt.createFailure(th);
        }
        return objA;
    }
}
