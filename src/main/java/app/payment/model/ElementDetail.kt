/*
 * Describes one detail row inside a form element: the parameter it shows, an optional label, a
 * mask string and an optional array extension. getState puts these into a JSObject under their own
 * names, and writeToParcel writes the same four fields in the same order, so a field added here
 * has to be added in both places.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import app.model2.DispatchingCreator

data class ElementDetail(
    val parameterId: String,
    val label: LocalizedString?,
    val mask: String?,
    val extension: ObjectArrayDetailExtension?
) : Parcelable, StateHolder {

    override fun getState(): JSObject {
            val obj = JSObject(null as String?)

            obj.putNonBlankString("parameterId", parameterId)
            obj.putModel("label", label)
            obj.putNonBlankString("mask", mask)
            obj.putModel("extension", extension)

            return obj
        }

    /**
     * parameterId is written first and must stay first; label and extension are nested Parcelables
     * carrying their own layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parameterId)
        parcel.writeParcelable(label, flags)
        parcel.writeString(mask)
        parcel.writeParcelable(extension, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = DispatchingCreator<ElementDetail>(28)

        val FACTORY = ResponseMapper(25) as (JSObject) -> ElementDetail
    }
}
