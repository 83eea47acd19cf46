package app.message2

import app.model16.ResponseParser

/**
 * Holds the given map but exposes it only as Any. DEFAULT is a ResponseParser built with 13.
 */
class ParamsHolder(params: Map<String, String>) {
    val params: Any = params
    companion object {
        @JvmField
        val DEFAULT = ResponseParser(13)
    }
}
