/*
 * Builds a JSObject from one of two lists, chosen by the public constructor used. A
 * TransferReplyData list becomes a "transferReplies" array holding one object with the messageId
 * for each reply. A list of group strings is stored as is under "groups".
 */
package app.history3

import app.json.JSObject
import app.json.StateHolder
import app.barcode.result.TransferReplyData

/** Builds the transfer-replies payload (kind 0) or the groups payload (kind 1). */
public class RepliesPayloadBuilder private constructor(
    @JvmField val kind: Int,
    @JvmField val values: List<*>
) : StateHolder {

    public constructor(groups: List<String>) : this(1, groups)

    public constructor(list: ArrayList<TransferReplyData>) : this(0, list)

    /**
     * Only the ArrayList constructor sets kind 0, so the unchecked cast below holds. Every other
     * kind takes the groups branch.
     */
    public override fun getState(): JSObject {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val replies = values as ArrayList<TransferReplyData>
                val items = replies.size
                // Sized to the number of replies, so an empty list gives an empty transferReplies
                // array rather than a missing key.
                val builder = ArrayList<JSObject>(items)

                for (item in replies) {
                    val jsObject = JSObject(null as String?)
                    jsObject.putNonBlankString("messageId", item.messageId)
                    builder.add(jsObject)
                }

                val jsObject = JSObject(null as String?)
                jsObject.putObjectArray("transferReplies", builder)
                return jsObject
            }
            else -> {
                val jsObject = JSObject(null as String?)
                jsObject.putList("groups", values)
                return jsObject
            }
        }
    }
}
