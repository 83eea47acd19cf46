/*
 * ScreenState variant that carries a list of ComposeCell items.
 */
package app.state2

import app.choose.state.ScreenState
import app.ui.compose4.ComposeCell

data class Loading(
    val items: List<ComposeCell>
) : ScreenState()
