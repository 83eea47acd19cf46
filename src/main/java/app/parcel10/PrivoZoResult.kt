package app.parcel10

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the PrivoZo dialog ended, as it hands it back under "PrivoZo#resultKey" (ResultCallback's
 * last kind reads it): its [status] is one of the check tags ("CANCELLED" when the user closed the
 * dialog, "FAILED" when the check failed), as [Cancellable] tags a check's end.
 */
@Parcelize
class PrivoZoResult(val status: String) : Parcelable
