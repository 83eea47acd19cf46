/*
 * Records a crash and then starts a new session. It needs a current session id; without one it
 * returns an already-completed null task. It creates a crash marker file, writes a "crash" event
 * through reportWriter, creates a second marker named from the millisecond timestamp, closes the
 * sessions and opens a new one. When automatic collection is enabled, the returned task chains
 * onto the settings task held by settingsProvider; otherwise it is already completed.
 */
package app.util

import app.cache3.JsFunctionsController
import app.location.ScreenBinding
import app.log2.EventMetadata
import delegates.AmplitudeManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import maps.MapUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

class CrashLogCallable(
    val controller: ChannelManager,
    val timestampMillis: Long,
    val throwable: Throwable,
    val thread: Thread,
    val settingsProvider: ScreenBinding
) : Callable<Task<Void?>> {

    override fun call(): Task<Void?> {
        // Milliseconds are converted to whole seconds, e.g. 12345678 becomes 12345.
        val crashTime = timestampMillis / 1000
        val sessionUid = controller.currentSessionId() ?: return Tasks.forResult(null)

        val marker = controller.crashMarker
        try {
            val name = marker.name as String
            val store = marker.store as JsFunctionsController
            File(store.rootDir as File, name).createNewFile()
        } catch (e: IOException) {
            // A missing crash marker does not stop the report.
        }

        val binding = controller.reportWriter
        binding.recordEvent(
            throwable,
            thread,
            "crash",
            EventMetadata(sessionUid, crashTime, MapUtils.empty()),
            true
        )

        try {
            // createNewFile returns false when the file already exists. That case is turned into
            // an IOException and then ignored like other IO failures.
            File(controller.fileStore.rootDir as File, ".ae$timestampMillis").also { if (!it.createNewFile()) throw IOException("Create new file failed.") }
        } catch (e: IOException) {
            // A missing marker file does not stop the report.
        }

        controller.closeSessions(false, settingsProvider, false)
        controller.openSession(ActionType().id, false)
        return if (controller.collectionPolicy.isAutomaticCollectionEnabled()) {
            // The follow-up work runs on the worker's executor only once the settings task
            // succeeds.
            val settings = (settingsProvider.ninth as AtomicReference<*>).get() as TaskCompletionSource<Any?>
            settings.task.onSuccessTask(controller.worker.executor, AmplitudeManager(24, this, sessionUid))
        } else {
            Tasks.forResult(null)
        }
    }
}
