package widgetstate

/**
 * What a widget shows, built by LambdaAction kind 8 from a loaded response and the host url it
 * was asked for; [EMPTY] is the state for a failed request or an empty payload.
 */
data class WidgetState(
    val hostUrl: String?,
    val title: String?,
    val updatedAt: Any?,
    val items: List<*>?,
    val style: Any?,
) {

    companion object {
        @JvmField
        val EMPTY = WidgetState(null, null, null, null, null)
    }
}
