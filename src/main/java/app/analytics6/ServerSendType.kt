package app.analytics6

/**
 * How often a widget's server event goes out: once per session for the same parameters, or every
 * time. [value] is the wire name read from the widget's analytics and handed to the sender.
 */
enum class ServerSendType(val value: String) {
    ONCE_FOR_SESSION("onceForSession"),
    ALWAYS("always");

    companion object {
        /** Null for a null or unknown value, so the caller picks the fallback. */
        @JvmStatic
        fun from(value: String?): ServerSendType? = values().firstOrNull { it.value == value }
    }
}
