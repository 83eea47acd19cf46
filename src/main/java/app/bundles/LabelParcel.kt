/*
 * Carries one nullable label string through a Parcel and reads it back through the shared
 * PeriodParcelCreator selected by 23.
 */
package app.bundles

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

class LabelParcel(val label: String?) : ParcelableAction() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelParcel> = PeriodParcelCreator(23) as Parcelable.Creator<LabelParcel>
    }
}
