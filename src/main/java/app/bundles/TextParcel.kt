/*
 * Carries one nullable text string through a Parcel and reads it back through the shared
 * PeriodParcelCreator selected by 22.
 */
package app.bundles

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

data class TextParcel(val text: String?) : ParcelableAction() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextParcel> = PeriodParcelCreator(22) as Parcelable.Creator<TextParcel>
    }
}
