package ui.action

import app.api.results.ParcelableBase
import effects.ResultEffect

/**
 * The payment is done: the backdrop shows the success icon and finishes the flow with result.
 */
data class Complete(val result: ParcelableBase) : ResultEffect
