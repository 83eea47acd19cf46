package ui.input

import androidx.compose.ui.platform.E0_2

/**
 * Keeps scope and block together until start runs them.
 */
class StartInputCoroutine(
    val scope: AnimatedTransition,
    val block: ArrestedListener,
) {
    suspend fun start() { E0_2.a(scope, block) }
}
