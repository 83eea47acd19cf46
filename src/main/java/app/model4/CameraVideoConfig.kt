package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

data class CameraVideoConfig(val maxDurationSec: Int?, val trimMinDurationSec: Int? ) :
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each nullable Int is written as a 0 flag when null, otherwise as a 1 flag followed by the
     * value. The reader must follow this field order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        maxDurationSec.also { maxDurationSec->
            if (maxDurationSec == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(maxDurationSec)
            }
        }
        trimMinDurationSec.also { trimMinDurationSec->
            if (trimMinDurationSec == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(trimMinDurationSec)
            }
        }
    }

    companion object {

        @JvmField
        val
        /**
         * CREATOR and creatorFactory are separate objects, each built with its own numeric
         * argument.
         */
        CREATOR : Parcelable.Creator <CameraVideoConfig> = ConfigParcelCreator<CameraVideoConfig>(7) as Parcelable.Creator<CameraVideoConfig>

        @JvmField
        val creatorFactory: (JSObject) -> CameraVideoConfig = ConfigMappers.CAMERA_VIDEO_CONFIG

    }
}
