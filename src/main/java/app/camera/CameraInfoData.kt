/*
 * Holds the three report parts; only the camera list may be null, when listCameras finds no
 * CameraManager.
 */
package app.camera

import org.json.JSONObject

data class CameraInfoData(
    val cameraCharacteristics: ArrayList<CameraCharacteristicsData>?,
    val deviceInfo: JSONObject,
    val encoders: ArrayList<CameraEncodersData>
)
