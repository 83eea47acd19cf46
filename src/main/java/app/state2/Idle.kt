package app.state2

import app.choose.state.ScreenState

/**
 * Region screen state with nothing under the search bar: before the first load and after a failed
 * fetch.
 */
object Idle : ScreenState()
