package app.json2

/**
 * A named marker object compared by identity, as coroutines.internal.ThreadContext's
 * NO_THREAD_ELEMENTS ("no thread-local elements to restore") is: [symbol] names it and [kind] is the
 * number its user gives it. Its text is the name in angle brackets.
 */
class Marker(@JvmField val symbol: String, @JvmField val kind: Int) {

    override fun toString(): String = "<$symbol>"
}
