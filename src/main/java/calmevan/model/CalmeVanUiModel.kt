/*
 * Immutable UI model of a title with an optional subtitle, icon URL and price that can travel
 * through a Parcel. writeToParcel writes the four strings in field order, and CREATOR is an
 * EnumParcelCreator built with 25 and cast to this type, so it has to read them back in that
 * order.
 */
package calmevan.model

import android.os.Parcel
import android.os.Parcelable
import app.cell.state.EnumParcelCreator

internal class CalmeVanUiModel(
    val title: String,
    val subtitle: String?,
    val iconUrl: String?,
    val price: String?
): Parcelable {

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CalmeVanUiModel> =
            EnumParcelCreator(25) as Parcelable.Creator<CalmeVanUiModel>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalmeVanUiModel) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (price != other.price) return false

        return true
    }

    /**
     * Folds all four fields with a multiplier of 31, each null adding 0; a model with only a title
     * hashes to h * 29791, where h is the title hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CalmeVanUiModel(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, price=$price)"
    }

    override fun writeToParcel(dest:Parcel, flags:Int) = with(dest) {
        // The order title, subtitle, iconUrl, price must match the reader; null optional strings
        // are written as null strings.
        writeString(title)
        writeString(subtitle)
        writeString(iconUrl)
        writeString(price)
    }
}
