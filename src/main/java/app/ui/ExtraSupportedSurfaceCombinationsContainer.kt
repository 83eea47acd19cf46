package app.ui

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks

/**
 * CameraX's ExtraSupportedSurfaceCombinationsContainer (kind 29: the device's extra surface
 * combinations quirk, or null) that R8 merged into ClickHandler, split out as it stood there. No
 * project file builds it; CameraX makes its own.
 */
class ExtraSupportedSurfaceCombinationsContainer {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    /**
     * marker is not read; type alone selects the target.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        target = when (type) {
            // The result is null when the device quirk list has no such quirk.
            29 -> DeviceQuirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
