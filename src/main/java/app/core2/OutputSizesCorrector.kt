package app.core2

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk

/**
 * CameraX camera2's extra output size quirk holder that R8 merged into TaggedHolder (the device's
 * ExtraSupportedOutputSizeQuirk and the camera's id), split out as it stood there. No file builds
 * it; it stands on copies of CameraX internals, so it stays listed.
 */
class OutputSizesCorrector(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) {

    constructor(cameraId: String) : this(
        19,
        v.a_2.a.h(ExtraSupportedOutputSizeQuirk::class.java),
        Db.x(cameraId, 4)
    )
}
