/*
 * ElementDetail is one nested entry of an Element, holding a parameterId together with an optional
 * label, mask and extension. READER and toJSObject share the JSON keys parameterId, label, mask
 * and extension. writeToParcel writes the four fields in the order createFromParcel reads them
 * back.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ElementDetail(
    val parameterId: String,
    val label: LocalizedString?,
    val mask: String?,
    val extension: ObjectArrayDetailExtension?
) : KParcelable, JSConvertible {

    companion object {

        /**
         * Only parameterId uses the non-optional getter; label, mask and extension use optional
         * getters and become null when absent.
         */
        public val READER: (JSObject) -> ElementDetail = {
            ElementDetail(
                parameterId = it.getString("parameterId"),
                label = it.getObjectOpt("label", LocalizedString.READER),
                mask = it.getStringOpt("mask"),
                extension = it.getObjectOpt("extension", ObjectArrayDetailExtension.READER)
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<ElementDetail> = object : Parcelable.Creator<ElementDetail> {

            // A null parameterId in the parcel throws IllegalStateException instead of creating a
            // detail with no parameter, while label, mask and extension may come back null.
            override fun createFromParcel(parcel: Parcel) = ElementDetail(
                parameterId = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                label = parcel.readParcelable(LocalizedString::class.java.classLoader),
                mask = parcel.readString(),
                extension = parcel.readParcelable(ObjectArrayDetailExtension::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ElementDetail?> = arrayOfNulls(size)
        }
    }

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString("parameterId", parameterId)
            putObject("label", label)
            putString("mask", mask)
            putObject("extension", extension)
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parameterId)
        dest.writeParcelable(label, flags)
        dest.writeString(mask)
        dest.writeParcelable(extension, flags)
    }
}
