/*
 * Turns a message that is about to be sent into a JSObject state: optional text, an optional
 * attachment object, and an optional quoted original message converted by MessageMapper.
 */
package app.sendmessage

import app.json.JSObject
import app.json.StateHolder
import app.chat.mapper.MessageMapper
import app.message3.Attachment
import app.message3.Attachment2
import app.message3.FileMessage
import app.message3.GeoMessage
import app.message3.VideoAttachment

data class SendMessageData(
    val text: String?,
    val attachment: Attachment2?,
    val originMessage: Attachment?
) : StateHolder {
    override fun getState(): JSObject {
        val jsObject = JSObject(null as String?)
        // This is null when there is no attachment. Otherwise the type code and url are always
        // passed, file and video attachments add name and size, geo attachments add coordinates,
        // and any other subtype gets only type and url.
        val content = attachment?.let { attachment ->
            JSObject(null as String?).apply {
                putNonBlankStringTo("type", attachment.type.code)
                putNonBlankStringTo("url", attachment.url)
                when (attachment) {
                    is FileMessage -> {
                        putNonBlankStringTo("fileName", attachment.fileName)
                        // putLong and putJSObject take the value first and the key second, unlike
                        // the string helper.
                        putLong(attachment.fileSize, "fileSize")
                    }
                    is VideoAttachment -> {
                        putNonBlankStringTo("fileName", attachment.fileName)
                        putLong(attachment.fileSize, "fileSize")
                    }
                    is GeoMessage -> {
                        putDouble("latitude", attachment.latitude)
                        putDouble("longitude", attachment.longitude)
                    }
                    else -> Unit
                }
            }
        }
        jsObject.putNonBlankStringTo("text", text)
        jsObject.putJSObject(content, "attachment")
        val originMessageJsObject = originMessage?.let { MessageMapper.originMessageToJs(it) }
        jsObject.putJSObject(originMessageJsObject, "originMessage")
        return jsObject
    }
}
