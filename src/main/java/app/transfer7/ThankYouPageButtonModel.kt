package app.transfer7

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields are nullable, so a button may arrive without a label or link.
 */
@Parcelize
@Serializable
data class ThankYouPageButtonModel(
    val label: String?,
    val url: String?,
) : Parcelable {

    companion object {
        /**
         * The button's JSON reader: label and url, both optional (read as app.calendar.ModelMapper
         * kind 16 reads them).
         */
        @JvmField
        val CREATOR_HOLDER: (JSObject) -> ThankYouPageButtonModel =
            { ThankYouPageButtonModel(it.getStringOpt("label"), it.getStringOpt("url")) }
    }
}
