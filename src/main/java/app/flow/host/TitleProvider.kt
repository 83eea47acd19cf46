package app.flow.host

/**
 * A fragment that names itself: its container shows the title in its toolbar (null: the
 * container's default).
 */
interface TitleProvider {
    val title: String?
}
