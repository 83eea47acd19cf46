package ui.action

import app.api.results.ParcelableBase
import effects.ScreenEffect

/**
 * Finishes the checkout flow at once with result.
 */
data class Finish(val result: ParcelableBase) : ScreenEffect
