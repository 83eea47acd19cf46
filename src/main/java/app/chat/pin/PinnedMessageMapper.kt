package app.chat.pin

import app.chat.action.TaskSpec
import app.chat.mapper.MessageMapper
import app.json.JSObject
import app.message3.Message2

/**
 * Reads one entry of the pinned messages list ("msgId", "pinData", "msgData"): the TaskSpec role of
 * app.kid.ResponseMapper (its last branch), split out with its text for PinnedMessagesResponse.
 */
object PinnedMessageMapper {
    @JvmField
    val PARSER: (JSObject) -> TaskSpec = {
            val json = it as JSObject
            TaskSpec(
                json.getStringOpt("msgId"),
                json.getObjectOpt("pinData", PinDataMapper.PARSER),
                json.getObjectOpt("msgData", MessageMapper.nullCodec as (JSObject) -> Message2)
            )
    }
}
