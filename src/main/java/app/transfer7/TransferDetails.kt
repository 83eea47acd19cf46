package app.transfer7

import android.os.Parcelable
import app.calendar.ModelMapper
import kotlinx.parcelize.Parcelize

@Parcelize
class TransferDetails(
    val title: String,
    val subtitle: String?,
    val footer: String?,
    val caption: String?,
    val note: String?
) : Parcelable {

    companion object {
        /**
         * Builds one from its JSObject (ModelMapper kind 9); any other input fails at the cast with
         * ClassCastException.
         */
        val DEFAULT_CREATOR = ModelMapper(9)
    }
}
