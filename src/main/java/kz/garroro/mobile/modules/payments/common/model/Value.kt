/*
 * Holds a label and a value with an optional display mode, and converts them to and from both a
 * JSObject and an Android Parcel. toJSObject and READER use the same three keys, with showMode
 * carried as its server string. writeToParcel and CREATOR must handle the fields in the same
 * order, or the data read back will be shifted.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Value(
    val label: String,
    val value: String,
    val showMode: EditMode? = null,
) : KParcelable, JSConvertible {
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("label", label)
        putString("value", value)
        putString("showMode", showMode?.serverValue)
    }

    /**
     * The write order here must match createFromParcel: label, then value, then the showMode
     * ordinal.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        // -1 marks a missing showMode
        dest.writeInt(showMode?.ordinal ?: -1)
    }

    companion object {
        val READER = { src: JSObject ->
            Value(
                label = src.getString("label"),
                value = src.getString("value"),
                showMode = EditMode.fromStringValue(src.getStringOpt("showMode")),
            )
        }

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Value> = object : Parcelable.Creator<Value> {
            // Reads the fields back in write order and fails with an IllegalStateException if
            // either string is null. A stored ordinal indexes EditMode.values(), so what it maps
            // to depends on the order of EditMode's constants.
            override fun createFromParcel(source: Parcel): Value =
                Value(
                    label = source.readString() ?: error("Expected String, got null"),
                    value = source.readString() ?: error("Expected String, got null"),
                    showMode = source.readInt().let { if (it == -1) null else EditMode.values()[it] },
                )

            override fun newArray(size: Int) = arrayOfNulls<Value>(size)
        }
    }
}
