package camera2

/**
 * A header that shows a text and slides it in and out, with an icon shown or hidden beside it:
 * what app.ui.widget.WidgetBinder overrides for the sub-history screen's header (its text, its
 * slide in and out, its icon).
 */
interface AnimatedTransition {
    fun setText(value: String)

    fun animateIn()

    fun animateOut()

    fun showIcon()

    fun hideIcon()
}
