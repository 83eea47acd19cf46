package app.badge2

/**
 * Kind of a badge's owner; [identifier] is the event type string that names it (the same strings
 * ComponentTypes lists). ComponentTypes reads APP when it builds its type lists.
 */
enum class BadgeKind(val identifier: String) {
    APP("app"),
    GROUP("group"),
    MINIAPP("miniApp"),
    NAVBAR("navbar")
}
