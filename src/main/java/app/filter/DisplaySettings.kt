/*
 * Groups a brightness range, a glasses threshold and rotation dimensions into one Parcelable.
 * mapper builds it from a JSON object by giving each nested object to that type's own mapper.
 * writeToParcel writes the three parts one after another, so a reader must read them back in the
 * same order.
 */
package app.filter

import app.dispatch2.SwitchingParcelCreator
import app.json.JSObject
import android.os.Parcel
import android.os.Parcelable

class DisplaySettings(val brightness: ThresholdRange, val labels: Glasses, val rotation: Dimensions) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each part writes its own fields inline, with no length or type markers, so changing this
        // order breaks reading.
        this.brightness.writeToParcel(dest, flags)
        this.labels.writeToParcel(dest, flags)
        this.rotation.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DisplaySettings> = SwitchingParcelCreator(17) as Parcelable.Creator<DisplaySettings>

        // Reads the "brightness", "labels" and "rotation" objects of the face check config, as the
        // older layer's config reader does.
        @JvmField
        val mapper: (JSObject) -> DisplaySettings = {
            DisplaySettings(
                it.getObject("brightness", ThresholdRange.mapper),
                it.getObject("labels", Glasses.mapper),
                it.getObject("rotation", Dimensions.mapper)
            )
        }
    }

}
