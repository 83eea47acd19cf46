package deeplink

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import camera.ItemHeightSource

/**
 * The AE target FPS range workaround that R8 merged into DeepLinkHandler (CameraX camera2's
 * AeFpsRange: the AeFpsRangeLegacyQuirk's range, or none), split out as it stood there (variant 2).
 * No project file builds it.
 */
class AeFpsRange {

    private val variant: Int
    private var delegate: Any? = null

    constructor(itemHeightSource: ItemHeightSource) {
        variant = 2
        // Delegate becomes the quirk's a, or null when the device has no AeFpsRangeLegacyQuirk.
        val aeFpsRangeLegacyQuirk = itemHeightSource.getFirstOfType(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
        delegate = if (aeFpsRangeLegacyQuirk == null) null else aeFpsRangeLegacyQuirk.a
    }
}
