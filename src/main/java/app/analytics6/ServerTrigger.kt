package app.analytics6

/**
 * Which widget action sends the server event: a click (clicks and closes are sent) or a view (views
 * only). [value] is the wire name read from the widget's analytics.
 */
enum class ServerTrigger(val value: String) {
    CLICK("click"),
    VIEW("view");

    companion object {
        /** Null for a null or unknown value: then no server event is sent. */
        @JvmStatic
        fun from(value: String?): ServerTrigger? = values().firstOrNull { it.value == value }
    }
}
