package app.state2

import app.choose.state.ScreenState

/**
 * Region screen state when a search finds no regions.
 */
object Empty : ScreenState()
