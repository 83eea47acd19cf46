package attachment

import app.chat.mapper.MessageMapper
import app.chat.mapper.MessageMapper.toJs
import app.json.JSObject
import app.message3.Attachment2

/**
 * A message attachment to and from the JSON the group store keeps with a group's last message:
 * the same form the chat messages use ([MessageMapper]).
 */
object AttachmentMapper {

    /** The attachment this JSON holds (its "type" picks the kind); null for an unknown kind. */
    fun fromJson(json: JSObject): Attachment2? = MessageMapper.cardCodec(json) as Attachment2?

    fun toJson(attachment: Attachment2): JSObject = attachment.toJs()
}
