package app.common

import app.serializers.ProcessingState
import app.session.states.SessionState
import maps.EntryMap
import registry.SessionRegistry
import session.SessionEntry
import session.SessionHandle
import util.BitmapUtils

/**
 * The session release runnables that R8 merged into DialogClickListener (kind 0 marks a not-yet-done
 * deferred as requested, 13 closes a session handle, 14 and 17 mark a state closed and refresh it, 16 and
 * 18 release every registered session entry), split out as they stood there. No project file builds
 * DialogClickListener with these kinds; their types are copies of library internals that stand nowhere
 * in the project (the app's own ProcessingState and SessionState have no closed flag or refresh), so they
 * stay listed.
 */
class SessionReleaseTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val workerWrapper = (target as ChannelManager).event as CallEventBase
                val simplifiedCoroutine = workerWrapper.provider as ArgsProvider?
                if (simplifiedCoroutine != null) {
                    val deferred = simplifiedCoroutine.flags
                    BitmapUtils.checkState()
                    // Only the first request on a not-yet-done deferred sets the flag; repeated
                    // posts leave it unchanged.
                    if (!deferred.done && !deferred.requested) {
                        deferred.requested = true
                    }
                }
            }
            13 -> (target as SessionHandle).close()
            14 -> {
                val sessionState = target as SessionState
                // Marked closed before refresh so the refresh sees the closed state.
                sessionState.closed = true
                sessionState.refresh()
            }
            16 -> {
                // A null map means nothing was registered and nothing is released.
                val entries = (target as SessionRegistry).entries as EntryMap?
                if (entries != null) {
                    for (entry in entries.values) {
                        (entry as SessionEntry).release()
                    }
                }
            }
            17 -> {
                val processingState = target as ProcessingState
                // Marked closed before refresh so the refresh sees the closed state.
                processingState.closed = true
                processingState.refresh()
            }
            18 -> {
                val entries = (target as CallEventBase).entries as EntryMap?
                if (entries != null) {
                    for (entry in entries.values) {
                        (entry as SessionEntry).release()
                    }
                }
            }
        }
    }
}
