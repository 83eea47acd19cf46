/*
 * Holds a list of chips and an optional selected position as a Parcelable value object. Equality
 * and hashing compare both fields by value. writeToParcel writes the chips first, then the index
 * with a presence flag, and the CREATOR built by ParcelCreatorFactory(22) has to read them back in
 * that same order.
 */
package chip

import app.coroutine.resume.ParcelUtils
import app.flow.action.ParcelCreatorFactory
import android.os.Parcel
import android.os.Parcelable

class ChipGroupDefault(
    val chips: ArrayList<ChipItem>,
    val selectedChipIndex: Int?,
) : Parcelable {
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipGroupDefault) return false

        if (chips != other.chips) return false
        if (selectedChipIndex != other.selectedChipIndex) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chips.hashCode()
        // A null index hashes the same as 0. For example, (chips, null) and (chips, 0) share a
        // hash code, but equals still tells them apart.
        result = 31 * result + (selectedChipIndex ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChipGroupDefault(chips=$chips, selectedChipIndex=$selectedChipIndex)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The helper writes the list size and hands back an iterator over the chips
        val iterator = ParcelUtils.writeListSizeAndIterator(chips, dest)
        while (iterator.hasNext()) {
            (iterator.next() as ChipItem).writeToParcel(dest, flags)
        }
        val selectedChipIndex = selectedChipIndex
        // A leading 0 marks a missing index, 1 is followed by the value
        if (selectedChipIndex == null) {
            dest.writeInt(0)
        } else {
            // For example, index 2 is written as the ints 1 then 2, and null is written as the
            // single int 0.
            dest.writeInt(1); dest.writeInt(selectedChipIndex)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChipGroupDefault> = ParcelCreatorFactory(22) as Parcelable.Creator<ChipGroupDefault>
    }
}
