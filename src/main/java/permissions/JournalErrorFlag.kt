package permissions

import storage.FileHolder

/**
 * OkHttp DiskLruCache's journal fault handler that R8 merged into CallbackHandler (kind 15: a journal
 * write failed, so the cache marks its journal as having errors), split out as it stood there. No
 * project file builds CallbackHandler with kind 15, so it stays listed.
 */
class JournalErrorFlag(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            15 -> {
                val listener = target as FileHolder
                listener.hasIoError = true
                return Unit
            }
        }
        return Unit
    }
}
