package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator
import app.ui.mapping.DsDropdownState as DropdownVisualState
import kz.garroro.mobile.R

/**
 * What the compose dropdown (DropdownComposeView) shows: its type with the placeholder, the chosen
 * text, the hint under it, size, visual state, padding and end icon. Unset parts take the
 * dropdown attributes' defaults.
 */
data class DropdownData(
    val type: DropdownType?,
    val text: String?,
    val hint: String?,
    val size: DropdownSize = DropdownSize.L,
    val state: DropdownVisualState = DropdownVisualState.DEFAULT,
    val hasPadding: Boolean = false,
    val iconEnd: Int = R.drawable.ds_c_arrow_down_small_24,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Branch 14 of MultiTypeCreator reads the fields back in this order; size and state are
     * written inline, without a class name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(type, flags)
        dest.writeString(text)
        dest.writeString(hint)
        size.writeToParcel(dest, flags)
        state.writeToParcel(dest, flags)
        dest.writeInt(if (hasPadding) 1 else 0)
        dest.writeInt(iconEnd)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DropdownData> =
            MultiTypeCreator(14) as Parcelable.Creator<DropdownData>
    }
}
