/*
 * Wraps one nullable header string and exposes it through several interfaces. The string serves as
 * cookies for a URL, as text and characters, and as JSON bodies for an update request and an SDP
 * offer. Methods b and visit ignore their input, and the string never changes after construction.
 */
package app.storage

import Ja.L_2
import app.core.util.ErrorMessage
import app.json.JSObject
import app.sdp.message.AnalyticsListener
import app.sheet.E_2
import app.sheet.h
import app.sheet.s_2
import app.sheet.t_2

class CookieHeader private constructor(
    @JvmField val cookieHeader: String?
) : CardValidateResponseSerializers, AnalyticsListener, L_2, t_2, ErrorMessage {

    // The second argument only selects the overload; its value is not kept.
    constructor(cookieHeader: String?, marker: Char) : this(cookieHeader)

    constructor(cookieHeader: String, kind: Int) : this(cookieHeader)

    override fun visit(statement: AttributeChangeListener) {
    }

    override fun b(url: E_2, cookies: List<s_2>) {
    }

    // Turns each "name=value" pair of the header into a secure, HTTP-only cookie for the URL's host.
    override fun c(url: E_2): List<s_2> {
        // A null header yields no cookies; "a=1; b=2" yields two, while "a=1;  b=2" fails because
        // the second name keeps a leading space.
        val header = cookieHeader ?: return emptyList()
        val entries = header.split("; ")
        return entries.map { entry ->
            val parts = entry.split("=")
            val host = url.d
            // A null result from h.t rejects the whole call, not just this entry.
            val domain = h.t(host) ?: throw IllegalArgumentException("unexpected domain: $host")
            val key = parts[0]
            require(key.trim() == key) { "name is not trimmed" }
            val value = parts[1]
            require(value.trim() == value) { "value is not trimmed" }
            s_2(
                key,
                value,
                253402300799999L,
                domain,
                "/",
                true,
                true,
                false,
                false
            )
        }
    }

    /**
     * Fails for any value that is not a Char.
     */
    override fun a(value: Any?): Any? = value as Char

    override fun text(): String = "expected '$cookieHeader'"

    /**
     * Throws when the header is null, whereas text() prints it as null.
     */
    override fun characters(): Iterator<Char> = cookieHeader!!.iterator()

    override fun source(): String? = cookieHeader

    override fun getBody(): JSObject {
        return JSObject(null).apply {
            putNonBlankString("request", "update")
        }
    }

    override fun jsep(): JSObject = createOfferBody()

    override fun createOfferBody(): JSObject {
        return JSObject(null).apply {
            putNonBlankString("type", "offer")
            putNonBlankString("sdp", cookieHeader)
        }
    }
}
