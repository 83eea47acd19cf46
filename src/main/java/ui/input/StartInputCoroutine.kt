/*
 * Holds a modifier node and a session block so that the text input session can be started later by
 * a suspending call.
 */
package ui.input

import androidx.compose.ui.platform.PlatformTextInputModifierNode as AnimatedTransition
import androidx.compose.ui.platform.PlatformTextInputSessionScope
import androidx.compose.ui.platform.establishTextInputSession

class StartInputCoroutine(
    val scope: AnimatedTransition,
    val block: suspend PlatformTextInputSessionScope.() -> Nothing,
) {
    /**
     * Because the block returns Nothing, this call never returns normally; it ends only by
     * throwing or by cancellation.
     */
    suspend fun start() { scope.establishTextInputSession(block) }
}
