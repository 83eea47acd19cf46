package app.model5

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

/** The alternative dropdown; parcelled as its placeholder (MultiTypeCreator kind 12 reads it back). */
data class DropdownTypeAlt(override val placeholder: String?) : DropdownType() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropdownTypeAlt> = MultiTypeCreator(12) as Parcelable.Creator<DropdownTypeAlt>
    }
}
