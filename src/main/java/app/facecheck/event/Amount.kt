package app.facecheck.event

import android.os.Parcelable

/**
 * How the face check process ended, handed back to the screen that opened it in its ScreenResult:
 * finished, failed (with the error), closed, cancelled from the error screen, or an error response
 * or a link to open. [status] is the fixed status word a result carries, null where it has none.
 */
abstract class Amount(val status: String?) : Parcelable
