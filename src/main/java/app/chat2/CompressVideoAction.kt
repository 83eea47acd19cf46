/*
 * Chat outcome that wraps a message; toString prints it as CompressVideo(message=...).
 */
package app.chat2

import app.message3.Message2

data class CompressVideoAction(val message: Message2) : ChatOutcome() {
    override fun toString(): String = "CompressVideo(message=$message)"
}
