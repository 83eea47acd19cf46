/*
 * Parcelable button model with a nullable label and URL, written as two strings in that order.
 * equals and hashCode are hand-written to compare by value, so InformerDataUiModel, which compares
 * its button with !=, treats buttons with equal content as equal.
 */
package app.model17

import android.os.Parcel
import android.os.Parcelable

class InformerButtonUiModel(
    val label: String?,
    val url: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformerButtonUiModel) return false

        if (label != other.label) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        // Each field is folded in with the usual 31 multiplier, and a null field contributes 0, so
        // a button with both fields null hashes to 0.
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InformerButtonUiModel(" +
            "label=$label, " +
            "url=$url)"
    }

    companion object CREATOR : Parcelable.Creator<InformerButtonUiModel> {
        /**
         * This is read as label then url, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): InformerButtonUiModel {
            return InformerButtonUiModel(
                label = parcel.readString(),
                url = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InformerButtonUiModel?> = arrayOfNulls(size)
    }
}
