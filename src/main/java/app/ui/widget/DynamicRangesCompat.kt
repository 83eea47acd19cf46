package app.ui.widget

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat as CharacteristicsReader
import androidx.core.util.Preconditions
import dynamicrange.DynamicRangeProfilesWrapper
import dynamicrange.DynamicRanges

/**
 * CameraX's DynamicRangesCompat.fromCameraCharacteristics (the camera's dynamic range profiles, kind 5)
 * that R8 merged into WidgetBinder, split out as it stood there. No project file calls it; CameraX
 * makes its own.
 */
class DynamicRangesCompat {
    companion object {

        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CharacteristicsReader?): WidgetBinder {
            var result: WidgetBinder? = null
            val sdkInt: Int = Build.VERSION.SDK_INT
            // The profiles key is only read on API 33 and above. On older versions, or when the
            // camera reports no profiles, the default ranges are returned.
            if (sdkInt >= 33) {
                val profiles: DynamicRangeProfiles? =
                    characteristics!!.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    Preconditions.checkState(sdkInt >= 33, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.")
                    result = WidgetBinder(DynamicRangeProfilesWrapper(profiles), 5)
                }
            }
            return result ?: DynamicRanges.DEFAULT
        }
    }
}
