package app.widget.state

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of a numbered step list (NumberedStepAdapter): its number, its texts and its status.
 * Rows are the same item when their ids match and the same content when they are equal.
 */
data class NumberedStepData(
    val id: Int,
    val text: String?,
    val title: String?,
    val subtitle: String?,
    val status: StepStatus,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Field order must match the shared reader (kind 1). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(text)
        dest.writeString(title)
        dest.writeString(subtitle)
        status.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelableCreatorFactory(1) as Parcelable.Creator<NumberedStepData>
    }
}
