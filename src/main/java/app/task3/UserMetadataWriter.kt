package app.task3

import app.cache3.JsFunctionsController
import app.ui.dialogs.LoadingDialog
import java.util.Collections
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import storage.KeyValueMap
import app.metadatastore.MetadataStore

/**
 * Crashlytics' user metadata writes that R8 merged into PostRunnable (kind 3 the marked user id, kind 4
 * the marked custom keys, written to the metadata store), split out as they stood there: no file builds
 * PostRunnable with these kinds, so it stays listed.
 */
class UserMetadataWriter(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            3 -> {
                val controller = target as JsFunctionsController
                val valueReference = controller.valueReference as AtomicMarkableReference<String?>
                var reference: String? = null
                var marked = false
                // The mark is read and cleared under the reference's lock; the store write happens
                // outside it. A write that throws leaves the value unmarked, so it is not written
                // again by this path.
                synchronized(valueReference) {
                    if (valueReference.isMarked) {
                        reference = valueReference.reference
                        valueReference.set(reference, false)
                        marked = true
                    }
                }
                if (marked) {
                    (controller.store as MetadataStore).writeValue(controller.key as String, reference)
                }
                return
            }

            4 -> {
                val dialog = target as LoadingDialog
                (dialog.pendingWrite as AtomicReference<Any?>).set(null)
                var map: Map<*, *>? = null
                synchronized(dialog) {
                    val keysReference = dialog.keysReference as AtomicMarkableReference<KeyValueMap?>
                    if (keysReference.isMarked) {
                        val keys = keysReference.reference as KeyValueMap
                        synchronized(keys) {
                            // Copies the data under the map's own lock and wraps it read-only, so
                            // later edits do not reach the map being written.
                            map = Collections.unmodifiableMap(HashMap(keys.data))
                        }
                        // Only the mark is cleared; the same map object stays referenced.
                        keysReference.set(keysReference.reference, false)
                    }
                }
                if (map != null) {
                    val owner = dialog.owner as JsFunctionsController
                    (owner.store as MetadataStore).writeMap(owner.key as String, map, dialog.internal)
                }
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
