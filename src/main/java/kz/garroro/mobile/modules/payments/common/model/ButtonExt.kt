/*
 * Wraps one localized label as a button model that travels either as JSON, through toJSObject and
 * READER, or as a Parcel, through writeToParcel and CREATOR.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ButtonExt(
    val label: LocalizedString
) : JSConvertible, KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(label, flags)
    }

    override fun toJSObject() = JSObject().apply {
        putObject("label", label)
    }

    companion object {
        val READER = { json: JSObject ->
            ButtonExt(
                label = json.getObject("label", LocalizedString.READER)
            )
        }
        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            // Reads the label back with the class loader of LocalizedString and throws on null,
            // because the label field is non-null.
            ButtonExt(
                readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                    ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null")
            )
        } }
    }
}
