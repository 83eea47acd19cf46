package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/**
 * The standard dropdown (`dropdownType` 0, and any unknown value); its title is the placeholder shown while no text is chosen.
 */
class DropdownTypeStandard(val placeholder: String?) : ParcelableItem() {

    override fun getTitle(): String? = placeholder

    override fun describeContents(): Int = 0

    /**
     * Branch 13 of MultiTypeCreator reads the placeholder back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DropdownTypeStandard> =
            MultiTypeCreator(13) as Parcelable.Creator<DropdownTypeStandard>
    }
}
