/*
 * Wraps one certificate Message2 as a SyncEvent, compared by value.
 */
package app.chat.action

import app.message3.Message2

data class CertificateReply(val certificateMessage: Message2) : SyncEvent()
