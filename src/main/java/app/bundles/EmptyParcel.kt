package app.bundles

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/** The data-less sibling of [TextParcel], [LabelParcel] and [DataParcel]. */
object EmptyParcel : ParcelableAction() {

    override fun describeContents(): Int = 0

    /**
     * Writes a single int, which the shared creator reads and drops.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyParcel> = PeriodParcelCreator(21) as Parcelable.Creator<EmptyParcel>
}
