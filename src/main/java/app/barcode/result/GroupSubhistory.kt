/*
 * Groups the untyped messages of one conversation with optional pin info.
 */
package app.barcode.result

data class GroupSubhistory (
    val conversationId: String,
    val pinnedInfo: PinInfo?,
    val messages: ArrayList<Any>
)
