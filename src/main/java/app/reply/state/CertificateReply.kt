/*
 * ReplyEvent data class carrying one Message2 as its certificate message.
 */
package app.reply.state

import app.message3.Message2

internal data class CertificateReply(val certificateMessage: Message2) : ReplyEvent()
