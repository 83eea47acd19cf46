package app.filter

import app.dispatch2.SwitchingParcelCreator
import app.json.JSObject
import android.os.Parcel
import android.os.Parcelable

class Glasses(val glasses: Threshold) : Parcelable {

    override fun describeContents() = 0

    /**
     * Only the wrapped threshold is written, so the parcel layout matches a bare threshold.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.glasses.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Glasses> = SwitchingParcelCreator(19) as Parcelable.Creator<Glasses>

        // Reads the "glasses" object of the face check config, as the older layer's config reader
        // does.
        @JvmField
        val mapper: (JSObject) -> Glasses = { Glasses(it.getObject("glasses", Threshold.mapper)) }
    }

}
