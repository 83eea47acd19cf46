/*
 * Holds two rotation limits in degrees, one for the device and one for the head. The JSON keys
 * "device" and "head" map to deviceDegrees and headDegrees, and both values travel through a
 * Parcel as plain ints.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class RotationConfig(
    val deviceDegrees: Int,
    val headDegrees: Int
) : KParcelable {

    companion object {
        val READER: (JSObject) -> RotationConfig = {
            RotationConfig(
                deviceDegrees = it.getInt("device"),
                headDegrees = it.getInt("head")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RotationConfig> = KParcelable.creator {
            RotationConfig(
                deviceDegrees = it.readInt(),
                headDegrees = it.readInt()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(deviceDegrees)
        dest.writeInt(headDegrees)
    }

}
