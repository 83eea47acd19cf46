package ui.action

import effects.ScreenEffect
import miniapp.core.MiniAppRoute

/**
 * Opens target (a null target is ignored by the screen).
 */
data class NavigateToTarget(val target: MiniAppRoute?) : ScreenEffect
