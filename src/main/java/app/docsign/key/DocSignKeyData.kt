/*
 * Holds a signing key's name, type and password. getState exposes all three as JSON strings, and
 * writeToParcel writes them in declaration order. Because a Parcel is read back in write order,
 * the CREATOR from ParcelableCreatorFactory(5) has to read keyName, type and password in that same
 * sequence.
 */
package app.docsign.key

import android.os.Parcel
import android.os.Parcelable

import app.json.JSObject
import app.json.StateHolder
import app.widget.state.ParcelableCreatorFactory

internal data class DocSignKeyData(
    val keyName: String,
    val type: String,
    val password: String,
) : StateHolder,
    Parcelable {

    override fun getState(): JSObject =
        JSObject {
            "keyName" withStr keyName
            "type" withStr type
            "password" withStr password
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyName)
        dest.writeString(type)
        dest.writeString(password)
    }

    companion object {
        @JvmField val CREATOR = ParcelableCreatorFactory(5)
    }
}
