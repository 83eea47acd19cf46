/*
 * A title and description cell, written to a Parcel as two nullable strings and restored through a
 * shared KindedParcelCreator.
 */
package receipt.model

import android.os.Parcel
import android.os.Parcelable

data class DefaultCell(
    val title: String?,
    val description: String?,
) : CellData() {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String = "Default(title=$title, description=$description)"

    /**
     * The order is title, then description, and reading must follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DefaultCell> = KindedParcelCreator(10) as Parcelable.Creator<DefaultCell>
    }
}
