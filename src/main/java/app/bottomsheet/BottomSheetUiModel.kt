/*
 * Carries the content of a bottom sheet (texts, an image with its alignment, a list of buttons, a
 * string map and a type) and lets it travel in an Android Parcel. Equality and the hash both cover
 * all eight fields, so two instances built from the same values compare equal and hash alike.
 * writeToParcel emits the fields in declaration order and writes each button by calling that
 * button's own writeToParcel inline. Reading the parcel back is left to CREATOR.
 */
package app.bottomsheet

import android.os.Parcel
import android.os.Parcelable

import parcel.ParcelCreator

class BottomSheetUiModel(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val imageAlign: String,
    val buttons: List<CustomButtonUiModel>,
    val analyticsModel: Map<String, String>,
    val type: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetUiModel) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false
        if (imageAlign != other.imageAlign) return false
        if (buttons != other.buttons) return false
        if (analyticsModel != other.analyticsModel) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + imageAlign.hashCode()
        result = 31 * result + buttons.hashCode()
        result = 31 * result + analyticsModel.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String =
        "BottomSheetUiModel(id=$id, title=$title, description=$description, imageUrl=$imageUrl, imageAlign=$imageAlign, buttons=$buttons, analyticsModel=$analyticsModel, type=$type)"

    /**
     * Parcel data is sequential and untagged, so whatever reads this back must consume the same
     * values in this exact order, including each button's fields in place between the count and
     * the map.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(imageAlign)
        // Size first, then each button written inline
        parcel.writeInt(buttons.size)
        for (button in buttons) {
            button.writeToParcel(parcel, flags)
        }
        // Size first, then key/value pairs
        parcel.writeInt(analyticsModel.size)
        // Pairs are written in the map's own iteration order, while map equality ignores that
        // order.
        for ((key, value) in analyticsModel) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(type)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BottomSheetUiModel> =
            ParcelCreator(19) as Parcelable.Creator<BottomSheetUiModel>
    }
}
