/*
 * A Parcelable UI model for a group of chip messages with an alignment. writeToParcel writes the
 * chip count, then each chip, then the name of align. Reading is delegated to the
 * DispatchingCreator built with 14, which must consume fields in that same order.
 */
package ui.chips

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.model2.DispatchingCreator
import chip.model.ChipMessageUiModel

data class ChipsGroupMessageUiModel(
    val chips: ArrayList<ChipMessageUiModel>,
    val align: Address,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Writes the list size and hands back an iterator over its elements
        val iterator = ParcelUtils.writeListSizeAndIterator(chips, parcel)
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(parcel, flags)
        }
        // The alignment is stored by name, so renaming its values breaks parcels that were written
        // earlier.
        parcel.writeString(align.name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ChipsGroupMessageUiModel> =
            DispatchingCreator<ChipsGroupMessageUiModel>(14) as Parcelable.Creator<ChipsGroupMessageUiModel>
    }
}
