/*
 * Holds one SDP string and uses it in several ways: as the sdp field of an answer JSON, as the
 * separator when joining items, as a character source, and as a constraint-layout string element.
 * getBody builds an accept request with autoaccept_reinvites set, and jsep returns the same
 * type-answer object that createAnswer builds.
 */
package app.sdp.message

import androidx.constraintlayout.core.parser.CLElement
import androidx.constraintlayout.core.parser.CLString
import app.json.JSObject
import app.sdp.message.AnalyticsListener
import java.io.IOException

class SdpAnswerMessage : AnalyticsListener, AnswerRequest {
    @JvmField
    var sdp: String? = null

    /**
     * Only kind 3 accepts a null sdp; every other kind throws NullPointerException on null.
     */
    constructor(sdp: String?, kind: Int) {
        when (kind) {
            3 -> this.sdp = sdp
            4 -> this.sdp = sdp!!
            else -> this.sdp = sdp!!
        }
    }

    constructor(sdp: String?, ignored: String?) {
        this.sdp = sdp
    }

    constructor()

    override fun transform(item: Any?): Any {
        // Any item that is not a Char throws ClassCastException.
        val character = item as Char
        return character
    }

    // Appends the items to the builder, separated by sdp
    fun appendJoined(builder: StringBuilder, iterator: Iterator<*>) {
        // With items a, b, c and sdp set to a comma, the builder receives a,b,c. A null item
        // throws NullPointerException, and a null sdp appends the text null. StringBuilder never
        // throws IOException, so the catch only rewraps it as AssertionError.
        try {
            val appendable: Appendable = builder
            if (iterator.hasNext()) {
                val first = iterator.next()!!
                appendable.append(if (first is CharSequence) first else first.toString())
                while (iterator.hasNext()) {
                    appendable.append(sdp)
                    val next = iterator.next()!!
                    appendable.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    fun toElement(): CLElement {
        val sdp = this.sdp
        if (sdp != null) {
            return CLString.from(sdp)
        }
        return CLString.from("wrap")
    }

    /**
     * Throws NullPointerException while sdp is unset.
     */
    override fun charIterator(): Iterator<*> = sdp!!.iterator()

    override fun getBody(): JSObject {
        val body = JSObject(null as String?)
        body.putNonBlankString("request", "accept")
        body.putBoolean("autoaccept_reinvites", true)
        return body
    }

    override fun jsep(): JSObject = createAnswer()

    override fun createAnswer(): JSObject {
        val answer = JSObject(null as String?)
        answer.putNonBlankString("type", "answer")
        answer.putNonBlankString("sdp", sdp)
        return answer
    }
}
