package app.tasks2

import app.metadatastore.MetadataStore
import helpers.Strings
import concurrency.WorkerGroup
import crash.CrashController
import crash.CrashKeys
import java.util.concurrent.atomic.AtomicMarkableReference
import metadata.SessionMetadata
import transform.DeferredTask

/**
 * The Crashlytics metadata tasks that R8 merged into TaskRunnable (a custom key set, 13; the user id stored and
 * its disk write queued, 14; the metadata store write, 22), split out as they stood there. No file builds them;
 * Crashlytics runs its own.
 */
class CrashlyticsMetadataTasks(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            13 -> {
                target as CrashKeys
                target.setValue(argument as String, false)
            }
            14 -> {
                target as CrashController
                argument as String
                val metadata: SessionMetadata = target.session.metadata
                // The user id is cut to at most 1024 characters before comparing.
                val userId = Strings.truncate(1024, argument)
                val reference = metadata.userIdReference as AtomicMarkableReference<String?>
                synchronized(reference) {
                    val current = reference.reference
                    // An unchanged id returns early, so no disk write is queued.
                    if (userId == current) {
                        return
                    }
                    // The mark is set to true with the new id inside the lock; the write is queued
                    // after the lock is released.
                    reference.set(userId, true)
                }
                (metadata.workers as WorkerGroup).diskWriter.submit(DeferredTask(metadata, 3))
            }

            22 -> {
                target as SessionMetadata
                argument as List<*>
                (target.store as MetadataStore).write(target.sessionId as String, argument)
            }
        }
    }
}
