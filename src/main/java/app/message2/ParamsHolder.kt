package app.message2

import app.model16.ResponseParser

/**
 * Holds the given map (the validation parameters the flows' onValidationError hand to AsyncError). DEFAULT is a
 * ResponseParser built with 13.
 */
class ParamsHolder(params: Map<String, String>) {
    val params: Map<String, String> = params
    companion object {
        @JvmField
        val DEFAULT = ResponseParser(13)
    }
}
