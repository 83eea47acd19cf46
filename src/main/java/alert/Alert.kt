package alert

import android.os.Parcelable
import base.error.BaseError
import kotlinx.parcelize.Parcelize

/**
 * The alert an account of the payment data carries: the server error behind it and its message.
 * Parcelled as the error (writeParcelable) then the message, as ParcelableCreator kind 27 reads it.
 */
@Parcelize
class Alert(val error: BaseError?, val message: String?) : Parcelable
