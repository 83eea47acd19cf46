package camera2

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Range
import androidx.lifecycle.MutableLiveData
import app.camera.CameraControl
import app.camera.CropRegionZoom
import app.camera.ZoomCaptureCallback
import app.camera.ZoomImpl
import app.characteristics.CharacteristicsWrapper
import app.zoom.ratio.RatioZoom
import app.zoom.state.ZoomValues
import app.zoom.value.ZoomStateValue

/**
 * CameraX camera2's zoom control that R8 merged into CaptureCallback (ratio or crop-region zoom
 * picked from the camera characteristics, its zoom state LiveData and capture callback), split out
 * as it stood there. No file builds it; it stands on copies of CameraX internals that are not
 * built, so it stays listed.
 */
class ZoomControl {

    /**
     * Each constructor stores different types in these fields, so methods cast them back. Calling
     * a method meant for another constructor's role fails the cast.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var delegate: Any? = null

    @JvmField
    var callback: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extra: Any? = null

    constructor(cameraControl: CameraControl, characteristics: CharacteristicsWrapper) {
        enabled = false
        callback = ZoomCaptureCallback(this)
        source = cameraControl
        var zoomRange: Range<*>? = null
        // CONTROL_ZOOM_RATIO_RANGE exists only from API 30. An AssertionError from the lookup
        // leaves zoomRange null, which selects crop-region zoom.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                zoomRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<*>?
            } catch (e: AssertionError) {
            }
        }
        // Use the zoom ratio range when the camera reports one, else the crop region.
        val zoomImpl: ZoomImpl = if (Build.VERSION.SDK_INT >= 30 && zoomRange != null) {
            RatioZoom(characteristics)
        } else {
            CropRegionZoom(characteristics, 0)
        }
        extra = zoomImpl
        val zoomValues = ZoomValues(zoomImpl.getMaxZoom(), zoomImpl.getMinZoom())
        state = zoomValues
        // Defaults are applied before the LiveData snapshot, so its first value shows them.
        zoomValues.setDefault()
        delegate = MutableLiveData(
            ZoomStateValue(
                zoomValues.getZoomRatio(),
                zoomValues.getMaxZoomRatio(),
                zoomValues.getMinZoomRatio(),
                zoomValues.getLinearZoom()
            )
        )
        // The capture callback is registered last, after state, delegate and extra are assigned.
        cameraControl.addCaptureCallback(callback as ZoomCaptureCallback)
    }
}
