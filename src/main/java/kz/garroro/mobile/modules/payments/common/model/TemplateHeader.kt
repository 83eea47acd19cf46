/*
 * Holds a template header (an optional parameter id and a localized label) and round-trips it
 * through JSON and Android Parcels. The parcel writer and CREATOR must keep the same field order.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class TemplateHeader(
    val parameterId: String?,
    val label: LocalizedString?,
) : KParcelable, JSConvertible {

    /**
     * Writes parameterId before label, which is the order the CREATOR reads them back in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parameterId)
        dest.writeParcelable(label, flags)
    }

    override fun toJSObject(): JSObject = JSObject()
        .putString("parameterId", parameterId)
        .putObject("label", label)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateHeader> = KParcelable.creator { with(it) {
            TemplateHeader(
                parameterId = it.readString(),
                label = it.readParcelable(LocalizedString::class.java.classLoader),
            )
        } }

        // Both fields are nullable and are read with the Opt accessors, so a JSON object missing
        // either key still yields a header.
        val READER: JSObject.() -> TemplateHeader = {
            TemplateHeader(
                parameterId = getStringOpt("parameterId"),
                label = getObjectOpt("label", LocalizedString.READER),
            )
        }
    }
}
