package app.ui.levels

/**
 * The backdrop dialog's close sources under the names it sends them by (CommonBackDropDialog's
 * sendAnalyticsEvent): the levels its analytics listener reads, LoggingBackdropListener.restoreState
 * mapping [Level.low] to "button" and [Level.high] to "link".
 */
object ClickEvents {

    /** A block's button was clicked. */
    @JvmField
    val BUTTON_CLICK: Level = Level.low

    /** A link in a block's text was clicked. */
    @JvmField
    val LINK_CLICK: Level = Level.high
}
