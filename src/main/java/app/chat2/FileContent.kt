/*
 * Message content that holds a file path; toString prints it as File(path=...).
 */
package app.chat2

import app.call.status.MessageContent

data class FileContent(val path: String) : MessageContent() {
    override fun toString(): String = "File(path=$path)"
}
