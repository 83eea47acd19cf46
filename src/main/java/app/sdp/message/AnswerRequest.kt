package app.sdp.message

import app.json.JSObject

/**
 * The other side of SdpAnswerMessage, the SIP plugin's answer message: its session description
 * read as an answer ("type": "answer" with the sdp), as characters one by one, and the per-item
 * transform that hands each character on. Only the members SdpAnswerMessage implements are
 * declared; nothing else implements or calls them.
 */
interface AnswerRequest {

    /** One item of the description, handed on as it is. */
    fun transform(item: Any?): Any

    /** The description's characters in order. */
    fun charIterator(): Iterator<*>

    /** The description as the "jsep" answer object. */
    fun createAnswer(): JSObject
}
