package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/** The standard dropdown; parcelled as its placeholder (MultiTypeCreator kind 13 reads it back). */
data class DropdownTypeStandard(override val placeholder: String?) : DropdownType() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropdownTypeStandard> = MultiTypeCreator(13) as Parcelable.Creator<DropdownTypeStandard>
    }
}
