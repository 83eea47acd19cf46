package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/**
 * The alternative dropdown (`dropdownType` 1); its title is the placeholder shown while no text is chosen.
 */
class DropdownTypeAlt(val placeholder: String?) : ParcelableItem() {

    override fun getTitle(): String? = placeholder

    override fun describeContents(): Int = 0

    /**
     * Branch 12 of MultiTypeCreator reads the placeholder back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DropdownTypeAlt> =
            MultiTypeCreator(12) as Parcelable.Creator<DropdownTypeAlt>
    }
}
