package app.chatsync

import app.accounts2.SwitchFunction
import app.chat.action.LoadingView
import app.json.JSObject
import app.message3.Message2

/**
 * One entry of a messenger sync reply: the message ("data") and what happened to it ("status").
 */
data class MessageStatusEntry(val status: LoadingView, val data: Message2) {
    companion object {
        /** The JSON reader of an entry (SwitchFunction kind 28). */
        @JvmField
        val creator = SwitchFunction(28) as (JSObject) -> MessageStatusEntry
    }
}
