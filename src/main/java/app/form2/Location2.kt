/*
 * Holds a pair of double coordinates. It exposes them two ways: as a JSON state object under the
 * keys CoordX and CoordY, and as a Parcelable.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.miniapp.launch.MultiTypeCreator

data class Location2(
    val coordX: Double,
    val coordY: Double
) : StateHolder, Parcelable {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putDouble("CoordX", coordX)
        putDouble("CoordY", coordY)
    }

    override fun toString(): String = "Location(coordX=$coordX, coordY=$coordY)"

    override fun describeContents(): Int = 0

    /**
     * Parcel data is read back by position, so CREATOR has to read coordX first and then coordY.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(coordX)
        dest.writeDouble(coordY)
    }

    internal companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(22) as Parcelable.Creator<Location2>
    }
}
