package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.backdrop.ComponentMapper
import app.oauth.error.TypedParcelCreator
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

data class CameraVideoConfig(val maxDurationSec: Int?, val trimMinDurationSec: Int? ) :
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each nullable Int is written as a 0 flag when null, otherwise handed to a_2.z with 1 as the
     * flag. The reader must follow this field order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        maxDurationSec.also { maxDurationSec->
            if (maxDurationSec == null) {
                parcel.writeInt(0)
            } else {
                a_2.z(parcel, 1, maxDurationSec)
            }
        }
        trimMinDurationSec.also { trimMinDurationSec->
            if (trimMinDurationSec == null) {
                parcel.writeInt(0)
            } else {
                a_2.z(parcel, 1, trimMinDurationSec)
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
        CREATOR : Parcelable.Creator <CameraVideoConfig> = TypedParcelCreator(7)

        @JvmField
        val creatorFactory: ComponentMapper = ComponentMapper(25)

    }
}
