/*
 * Holds one label/value row with an optional edit mode. It converts to JSON and Parcel and back,
 * writing the mode as serverValue in JSON and as its ordinal in a Parcel.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonObjectBuilder

data class Value(
    val label: String,
    val value: String,
    val showMode: EditMode?,
) : Parcelable, JsonConvertible {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Value> = createParcel {
            // Reads in the writeToParcel order. A stored -1 gives a null showMode; any other
            // number indexes EditMode.values().
            Value(
                label = parcel.readString().orEmpty(),
                value = parcel.readString().orEmpty(),
                showMode = parcel.readInt().let { if (it == -1) null else EditMode.values()[it] },
            )
        }

        /**
         * The lambda runs with the JSON object as its receiver, so getStringOrNull is called on it
         * directly. Missing label or value becomes empty, and showMode is whatever fromStringValue
         * gives for the SHOW_MODE string.
         */
        @JvmField
        val valueFactory: JsonObjectFactory<Value> = {
            Value(
                label = getStringOrNull(Simples.LABEL).orEmpty(),
                value = getStringOrNull(Simples.VALUE).orEmpty(),
                showMode = EditMode.fromStringValue(getStringOrNull(Simples.SHOW_MODE))
            )
        }
    }

    override fun getState(): JsonObjectBuilder = JsonObjectBuilder(null).apply {
        putNonBlankString("label", label)
        putNonBlankString("value", value)
        // A null showMode passes null here, the same as a missing label or value.
        putNonBlankString("showMode", showMode?.serverValue)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        // the enum is written as its ordinal, -1 for null
        dest.writeInt(showMode?.ordinal ?: -1)
    }
}
