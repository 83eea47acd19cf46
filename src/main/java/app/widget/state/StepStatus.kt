package app.widget.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The state of one numbered step (NumberedStepData.status). Parcelled by name; the shared reader
 * (kind 0) reads it back with valueOf.
 */
enum class StepStatus : Parcelable {
    NONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelableCreatorFactory(0) as Parcelable.Creator<StepStatus>
    }
}
