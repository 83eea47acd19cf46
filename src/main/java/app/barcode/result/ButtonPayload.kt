package app.barcode.result

import base.CoroutineSuspendedMarker

/**
 * Carries the button value through a suspended coroutine step.
 */
class ButtonPayload(
    val button: String
) : CoroutineSuspendedMarker()
