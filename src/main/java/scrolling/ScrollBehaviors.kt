package scrolling

import app.chat.scroll.ViewportScrollListener

/**
 * The list scroll behaviours under the name DispatchFunction kind 20 attaches them by: [DEFAULT]
 * is ViewportScrollListener's default factory, the one MainNativeFragment's layout manager
 * attaches to the same list (ScrollAwareLayoutManager.onLayoutCompleted).
 */
object ScrollBehaviors {
    @JvmField
    val DEFAULT: ViewportScrollListener.Factory = ViewportScrollListener.DEFAULT_FACTORY
}
