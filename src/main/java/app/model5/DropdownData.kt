package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/**
 * What a compose dropdown (app.ui.mapping.DropdownComposeView) shows: its type with the
 * placeholder, the chosen text, the hint under it, its size and state, whether it is padded, and
 * the end icon. Parcelled in that order, size and state inline (MultiTypeCreator kind 14).
 */
data class DropdownData(
    val type: DropdownType?,
    val text: String?,
    val hint: String?,
    val size: DropdownSize,
    val state: DropdownVisualState,
    val hasPadding: Boolean,
    val iconEnd: Int,
) : Parcelable {

    /**
     * A payment form's dropdown: the selected key is the text, the placeholder the hint; the
     * other values are the ones DsDropdown2's attributes default to.
     */
    constructor(dropdownType: DropdownType, selectionKey: String?, placeholder: String?) : this(
        dropdownType,
        selectionKey,
        placeholder,
        DropdownSize.L,
        DropdownVisualState.DEFAULT,
        false,
        kz.garroro.mobile.R.drawable.ds_c_arrow_down_small_24,
    )

    /** The state, under the name the form field reads it by (app.formfields.DropdownView). */
    val visualState: DropdownVisualState
        get() = state

    override fun describeContents(): Int = 0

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
        val CREATOR: Parcelable.Creator<DropdownData> = MultiTypeCreator(14) as Parcelable.Creator<DropdownData>
    }
}
