package app.common

import android.view.View
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar

/**
 * A task posted to a view's queue, chosen by [kind], that runs once the view has been measured.
 * Kind 15 widens a DsNavBar's side width to fit its end illustration: the space from the
 * illustration's left edge to the bar's right edge, and only ever wider, as
 * app.ui.navbar.SideWidthUpdater does for the end icons. Other kinds (app.ui.util.TaskRunnable
 * posts 28 on a camera surface edge) come with their posters' parts.
 */
class NavBarIllustrationPost(
    private val kind: Int,
    private val target: Any?,
    private val owner: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            15 -> {
                val illustration = target as View
                val bar = owner as DsNavBar
                val width = bar.width - illustration.left
                if (width > bar.sideWidth) {
                    bar.sideWidth = width
                }
            }
            else -> throw IllegalArgumentException("NavBarIllustrationPost: unknown kind $kind")
        }
    }
}
