/*
 * Message content that holds plain text; toString prints it as Text(text=...).
 */
package app.chat2

import app.call.status.MessageContent

data class TextContent(val text: String) : MessageContent() {
    override fun toString(): String = "Text(text=$text)"
}
