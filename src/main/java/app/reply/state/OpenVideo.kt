/*
 * ReplyEvent pairing a Message2 with VideoSuccess data; both fields drive equality.
 */
package app.reply.state

import app.message3.Message2
import app.parcel.VideoSuccess

internal data class OpenVideo(val message: Message2, val data: VideoSuccess) : ReplyEvent()
