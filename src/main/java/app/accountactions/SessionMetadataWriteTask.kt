package app.accountactions

import app.metadata.SessionMetadata
import app.metadatastore.MetadataStore
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * The Crashlytics session metadata write that R8 merged into TaskRunnable (kind 8: user id, custom
 * keys and rollouts written for the session), split out as it stood there. No project file builds
 * TaskRunnable with kind 8, so it stays listed.
 */
class SessionMetadataWriteTask(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            8 -> {
                val metadata = this.owner as SessionMetadata
                val userId = (metadata.userId as AtomicMarkableReference<*>).reference as String?
                val sessionId = this.third as String
                val store = metadata.store as MetadataStore
                // The user id is written only when non-null. Empty keys and rollouts are skipped,
                // so the store sees only present data.
                if (userId != null) {
                    store.writeUserId(
                        sessionId,
                        (metadata.userId as AtomicMarkableReference<*>).reference as String?
                    )
                }
                val keys = this.first as Map<*, *>
                if (keys.isNotEmpty()) {
                    store.writeKeys(sessionId, keys, false)
                }
                val rollouts = this.second as List<*>
                if (rollouts.isNotEmpty()) {
                    store.writeRollouts(sessionId, rollouts)
                }
            }
        }
    }
}
