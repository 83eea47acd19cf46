package suggest

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/**
 * State SearchableList remembers for its suggestion list: the list's measured height in pixels,
 * which the list converts to dp for its content. It starts at 0 until measured, as the pager row's
 * tracked height does.
 */
class SuggestListState {
    val heightState: MutableIntState = mutableIntStateOf(0)
}
