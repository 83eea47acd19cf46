/*
 * Wraps one button string in a CoroutineSuspendedMarker subtype.
 */
package app.barcode.result

import markers.CoroutineSuspendedMarker

class ButtonPayload(
    val button: String
) : CoroutineSuspendedMarker()
