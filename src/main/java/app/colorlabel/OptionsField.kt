/*
 * Wraps a mutable list of Option models, given as a JSON list under "options" and written as a
 * typed Parcel list that ModelCreator type 4 reads back, turning null into an empty list.
 */
package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.payment.model.Option

class OptionsField(var options: MutableList<Option>) : ParcelableModel() {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putModelList("options", options)
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(options)
    }

    companion object {
        @Suppress("UnsafeDescriptor")
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsField> = ModelCreator(4)
    }
}
