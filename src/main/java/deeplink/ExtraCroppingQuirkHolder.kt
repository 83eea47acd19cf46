package deeplink

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import quirks.DeviceQuirks

/**
 * The CameraX workaround holder that R8 merged into DeepLinkHandler (the device's
 * ExtraCroppingQuirk looked up from the device quirks, none for variant 15), split out as it stood
 * there. No project file builds it.
 */
class ExtraCroppingQuirkHolder {

    private val variant: Int
    private var delegate: Any? = null

    constructor(variant: Int) {
        this.variant = variant
        // Variant 15 leaves delegate null; any other value looks up ExtraCroppingQuirk, which may
        // also be null.
        when (variant) {
            15 -> {}
            else -> {
                val quirk = DeviceQuirks.quirks.getFirstOfType(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                delegate = quirk
            }
        }
    }
}
