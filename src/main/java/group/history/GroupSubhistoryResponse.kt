/*
 * Holds optional pin info and the messages of a reply, plus a parser exposed to Java as a static
 * field.
 */
package group.history

import app.blocks2.BlockParser
import app.barcode.result.PinInfo
import app.message3.Message2
import java.util.ArrayList

data class GroupSubhistoryResponse(
    val pinInfo: PinInfo?,
    val messages: ArrayList<Message2>
) {
    companion object {
        @JvmField
        internal val PARSER = BlockParser(12)
    }
}
