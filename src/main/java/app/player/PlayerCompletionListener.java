/*
 * MediaPlayer completion callback that acts by kind. For an AudioPlayer it calls reset. For a
 * VoiceOverPlayer it replaces the player's pending job with a new DelayedSoundPlayer coroutine
 * launched in the player's scope.
 */
package app.player;

import android.media.MediaPlayer;

import app.facecheck4.VoiceOverPlayer;
import app.facecheck4.DelayedSoundPlayer;

import app.coroutines.CoroutineLauncher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * kind selects the type of target: 0 means an AudioPlayer, any other value a
 * VoiceOverPlayer.
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlayerCompletionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                ((AudioPlayer) this.target).reset();
                return;
            default:
                VoiceOverPlayer jsFunctionsController = (VoiceOverPlayer) this.target;
                Job coroutineJob = (Job) jsFunctionsController.pendingJob;
                // The old job is cancelled before the new one launches, and the new job is stored,
                // so each completion supersedes the previous delayed sound instead of adding
                // another.
                if (coroutineJob != null) {
                    coroutineJob.cancel(null);
                }
                DelayedSoundPlayer delayedSoundPlayer = new DelayedSoundPlayer(jsFunctionsController, null);
                jsFunctionsController.pendingJob = CoroutineLauncher.launch((CoroutineScope) jsFunctionsController.scope, null, null, delayedSoundPlayer, 3);
                return;
        }
    }
}
