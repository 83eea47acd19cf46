/*
 * Carries a banner's title, style, optional button and analytics map, writes them to a Parcel
 * field by field, and turns itself into an InformerUiModel for display. Any reader must consume
 * the fields in the same order: title, style, button flag, button, map size, then the pairs.
 */
package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Notice
import app.ui.models.InformerIcon
import app.ui.models.InformerUiModel

data class ArrestedBanner(
    val title: String,
    val style: String,
    val button: Notice?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(style)
        // A 0 or 1 int marks whether button data follows, so a null button survives the round
        // trip.
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        parcel.writeInt(analyticsData.size)
        analyticsData.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        // index picks this type in the shared creator
        @JvmField
        val CREATOR = ParcelCreator<ArrestedBanner>(17)
    }

    fun toBanner(): InformerUiModel {
        val subtitle = button?.link
        // Any other style falls back to POSITIVE, so "error" shows the positive icon.
        val icon = when {
            style == "positive" -> InformerIcon.POSITIVE
            style == "negative" -> InformerIcon.NEGATIVE
            style == "info" -> InformerIcon.INFO
            style == "warning" -> InformerIcon.WARNING
            else -> InformerIcon.POSITIVE
        }
        return InformerUiModel(text = title, description = subtitle.orEmpty(), status = icon)
    }
}
