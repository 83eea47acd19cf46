package insets

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/**
 * The window insets a listener last received: the [systemBarInsets] taken from them and the
 * [windowInsets] themselves (widgets.SwitchLambda kind 4 logs both).
 */
class InsetsState(
    val systemBarInsets: Insets,
    val windowInsets: WindowInsetsCompat,
)
