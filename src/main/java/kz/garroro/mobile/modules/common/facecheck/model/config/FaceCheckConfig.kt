/*
 * Groups brightness, labels and rotation settings into one Parcelable config. READER builds it
 * from a JSON object by handing each nested object to that type's own READER. The Parcel path
 * writes the three children in a fixed order, and readFromParcel reads them back in that same
 * order.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckConfig(
    val brightness: BrightnessConfig,
    val labels: LabelsConfig,
    val rotation: RotationConfig
): KParcelable {
    companion object {
        val READER = { obj: JSObject ->
            FaceCheckConfig(
                brightness = obj.getObject("brightness", BrightnessConfig.READER),
                labels = obj.getObject("labels", LabelsConfig.READER),
                rotation = obj.getObject("rotation", RotationConfig.READER),
            )
        }

        @JvmField
        val CREATOR = KParcelable.creator(this::readFromParcel)

        /**
         * Each child is read with its own class loader and must arrive in brightness, labels,
         * rotation order. A null child throws a plain Exception naming the missing type.
         */
        private fun readFromParcel(source: Parcel): FaceCheckConfig =
            FaceCheckConfig(
                source.readParcelable<BrightnessConfig>(BrightnessConfig::class.java.classLoader)
                    ?: throw Exception("Expected ${BrightnessConfig::class.java.simpleName}, got null"),
                source.readParcelable<LabelsConfig>(LabelsConfig::class.java.classLoader)
                    ?: throw Exception("Expected ${LabelsConfig::class.java.simpleName}, got null"),
                source.readParcelable<RotationConfig>(RotationConfig::class.java.classLoader)
                    ?: throw Exception("Expected ${RotationConfig::class.java.simpleName}, got null"),
            )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any change to this order needs the same change in readFromParcel, or the children are
        // read as the wrong types.
        parcel.writeParcelable(brightness, flags)
        parcel.writeParcelable(labels, flags)
        parcel.writeParcelable(rotation, flags)
    }
}
