/*
 * Describes a suggestion chip made of a text label and a ChipState, and parcels as an ActionBase.
 * The short constructor fills in ChipState.DEFAULT. Equality and hashing use both fields.
 * writeToParcel writes the label and then lets the state write itself, and the CREATOR from
 * ParcelCreatorFactory(21) restores them in that order.
 */
package chip

import app.flow.action.ActionBase
import app.flow.action.ParcelCreatorFactory
import android.os.Parcel
import android.os.Parcelable
import parcel.items.ChipState

class ChipSuggest(
    val label: String,
    val state: ChipState,
) : ActionBase() {
    /**
     * Lets callers give only a label, in which case the chip starts in ChipState.DEFAULT.
     */
    constructor(
        label: String,
    ) : this(
        label = label,
        state = ChipState.DEFAULT,
    )

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipSuggest) return false

        if (label != other.label) return false
        // Two suggestions with the same label but different states are not equal.
        return state == other.state
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChipSuggest(label=$label, state=$state)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // The state follows the label in the parcel, so the reader must read the string before the
        // state's own fields.
        state.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChipSuggest> = ParcelCreatorFactory(21) as Parcelable.Creator<ChipSuggest>
    }
}
