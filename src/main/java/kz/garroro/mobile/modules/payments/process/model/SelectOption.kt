/*
 * Holds one selectable value with its label and description, and lets it travel between Android
 * components as a Parcelable.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

class SelectOption(
    val value: String? = null,
    val label: String? = null,
    val description: String? = null
) : KParcelable {

    /**
     * The three strings are written in a fixed order that createFromParcel reads back, so changing
     * one order without the other would swap fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(label)
        dest.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectOption> {
            override fun newArray(size: Int): Array<SelectOption?> {
                return arrayOfNulls(size)
            }

            // Parcel string reads and writes accept null, so absent fields survive the round trip
            // as null.
            override fun createFromParcel(source: Parcel): SelectOption {
                return SelectOption(
                    value = source.readString(),
                    label = source.readString(),
                    description = source.readString()
                )
            }
        }
    }
}
