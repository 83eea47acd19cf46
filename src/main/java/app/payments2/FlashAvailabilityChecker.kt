package app.payments2

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.camera.camera2.internal.Camera2CameraInfoImpl as CameraInfoHolder
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat as CharacteristicsWrapper
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks as QuirkRegistry
import java.nio.BufferUnderflowException

/**
 * The flash check that R8 merged into PaymentHelpers (CameraX camera2's
 * FlashAvailabilityChecker: the characteristic read, false on the known buffer underflow),
 * split out as it stood there. No file calls it; it reads CameraX's own camera info,
 * characteristics and device quirks.
 */
object FlashAvailabilityChecker {
        @JvmStatic
        fun isFlashAvailable(adapter: CameraInfoHolder): Boolean {
            // A null characteristic is treated as no flash.
            val available: Boolean? = try {
                val key = CameraCharacteristics.FLASH_INFO_AVAILABLE
                (adapter.cameraCharacteristicsCompat as CharacteristicsWrapper).get(key) as Boolean?
            } catch (e: BufferUnderflowException) {
                // Both messages are formatted and then dropped, so on BufferUnderflowException the
                // result is false whether or not the quirk is registered.
                if (QuirkRegistry.get(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                    String.format(
                        "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                        Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                    )
                } else {
                    String.format(
                        "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                        Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                    )
                }
                false
            }
            return available ?: false
        }
}
