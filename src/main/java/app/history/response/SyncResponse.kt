/*
 * Carries a sync result: the update flag, an optional hash, items and a partnership link.
 */
package app.history.response

import app.barcode.ExternalLink

data class SyncResponse(
    val needUpdate: Boolean,
    val hash: String?,
    val items: List<Any?>,
    val partnership: ExternalLink?
) {
    override fun toString() = "Response(needUpdate=$needUpdate, hash=$hash, items=$items, partnership=$partnership)"

    companion object {
        /**
         * JvmField lets Java callers read this one shared mapper as a static field.
         */
        @JvmField
        val mapper = ResponseMapper(0)
    }
}
