package app.ui.callback

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Contract for drawing one item; callers pass the modifier and a one-argument callback that
 * receives the item's action (of type [T]).
 */
interface ItemRenderer<T> {

    @Composable
    fun render(modifier: Modifier, onAction: (T) -> Unit)
}
