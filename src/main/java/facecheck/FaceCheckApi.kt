package facecheck

import android.graphics.Bitmap
import android.graphics.Rect
import api.config.ApiEndpoint
import app.call3.CallStateController
import app.camera.CameraCharacteristicsUtil
import app.camera.CameraInfoData
import app.component2.ComponentHolder
import app.core2.FaceCheckController
import app.facecheck.FaceCheckEnvironmentImpl
import app.facecheck.event.StepResultData
import app.frame.config.FaceFrameImage
import app.frame.config.ProcessDetails
import app.json.JSObject
import app.facecheck4.FaceOverlayGeometry
import face_check.presentation.ScenarioResolver
import hashing.PhotoExtensions
import http.HtmlFormatter
import net.jalvovia.HttpResponse2
import imaging.BitmapUtils
import httpapi.HttpMethod2 as HttpMethod
import http.RequestBuilder
import http.RequestState
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import photo.Photo

/**
 * Sends device camera and encoder data to resolve a face check scenario, then uploads captured
 * face frames for verification.
 */
class FaceCheckApi(
    faceCheckConfigController: FaceCheckController,
    deviceIntegrityApi: CallStateController
) {
    val configController = faceCheckConfigController
    val deviceIntegrityApi = deviceIntegrityApi

    @Throws(JSONException::class)
    suspend fun sendDeviceCapabilities(jsonParams: String): Any? {
        val configController = this.configController
        val scenarioResolver = ScenarioResolver()
        val endpoint: ApiEndpoint = (configController.component as FaceCheckEnvironmentImpl)
            .buildConfig()
            .getEndpoint("Get Scenario Path V3")
        val collector = deviceIntegrityApi.callSettings.value as CameraCharacteristicsUtil
        var deviceCapabilities: JSONObject? = null
        // Any failure while probing cameras or encoders is logged and swallowed, so the scenario
        // request still goes out with null capabilities.
        val cameraInfo: CameraInfoData? = try {
            val encoders = CameraCharacteristicsUtil.listEncoders()
            val cameras = collector.listCameras()
            val deviceInfo = collector.buildDeviceInfo(encoders.size)
            CameraInfoData(cameras, deviceInfo, encoders)
        } catch (th: Throwable) {
            collector.log.recordError(collector.tag, th)
            null
        }
        if (cameraInfo != null) {
            val capabilities = JSONObject()
            deviceCapabilities = capabilities
            val cameras = cameraInfo.cameraCharacteristics
            // Optional camera fields are left out of the JSON rather than written as null.
            if (cameras != null) {
                val cameraJsons = cameras.map { camera ->
                    val cameraJson = JSONObject()
                    cameraJson.put("facing", camera.facing)
                    val resolutions = camera.resolutions
                    if (resolutions != null) {
                        cameraJson.put("resolutions", JSONArray(resolutions))
                    }
                    val fpsRanges = camera.fpsRanges
                    if (fpsRanges != null) {
                        cameraJson.put("fpsRanges", JSONArray(fpsRanges))
                    }
                    val focal = camera.focal
                    if (focal != null) {
                        cameraJson.put("focal", JSONArray(focal))
                    }
                    cameraJson.put("hardwareLevel", camera.hardwareLevel)
                    cameraJson.put("hasFlash", camera.hasFlash)
                    cameraJson.put("zoomRange", camera.zoomRange)
                    cameraJson
                }
                capabilities.put("cameraCharacteristics", JSONArray(cameraJsons))
            }
            capabilities.put("deviceInfo", cameraInfo.deviceInfo)
            val encoderJsons = cameraInfo.encoders.map { encoder ->
                val encoderJson = JSONObject()
                encoderJson.put("name", encoder.name)
                val supportedTypes = encoder.supportedTypes
                if (supportedTypes != null) {
                    encoderJson.put("supportedTypes", JSONArray(supportedTypes))
                }
                encoderJson.put("isVendor", encoder.vendor)
                encoderJson.put("isSoftwareOnly", encoder.softwareOnly)
                encoderJson.put("isHardwareAccelerated", encoder.hardwareAccelerated)
                encoderJson
            }
            capabilities.put("encoders", JSONArray(encoderJsons))
        }
        // deviceCapabilities stays null when camera probing failed, and the resolver receives it
        // that way.
        return scenarioResolver.resolve(endpoint, jsonParams, deviceCapabilities)
    }

    suspend fun uploadVerificationPhotos(
        result: StepResultData,
        verificationId: String,
        verificationType: ProcessDetails?,
        showUserAgreement: Boolean?
    ): HttpResponse2 {
        val configController = this.configController
        val endpoint: ApiEndpoint = (configController.component as FaceCheckEnvironmentImpl)
            .buildConfig()
            .getEndpoint("Verify Photo Path V3")
        val method = HttpMethod.POST
        val requestBuilder = RequestBuilder(endpoint.absoluteUrl, method)
        // Headers built from kspHeaders are placed before the default headers in the map sum, so a
        // default header with the same key wins.
        val extraHeaders = endpoint.kspHeaders?.toTypedArray()?.let { FaceCheckController.buildHeaders(*it) }
        var headers = endpoint.defaultHeaders
        if (extraHeaders != null) {
            headers = extraHeaders + (headers ?: emptyMap())
        }
        if (headers != null) {
            requestBuilder.addHeaders(headers)
        }
        // Set after the endpoint headers, so it overrides any Content-Type they carried, as far as
        // addHeader replaces.
        requestBuilder.addHeader("Content-Type", "multipart/form-data")
        requestBuilder.addHeaders(FaceCheckController.buildHeaders("X-S"))

        val bodyBuilder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)
        @Suppress("UNCHECKED_CAST")
        val faceFrameImages = result.photos as Set<FaceFrameImage>
        val photos = ArrayList<Photo>()
        val imageType = "image/jpg".toMediaType()
        for (frame in faceFrameImages) {
            // The oval coordinates are computed once from the overlay geometry and cached afterwards
            val ovalCoordinates: Rect
            // An empty screenRect means no oval has been cached yet; once set, every later frame
            // and call reuses it until something resets it.
            if (FaceOverlayGeometry.screenRect.isEmpty) {
                // The horizontal edges are mirrored across the camera width: right comes from
                // borderRect.left and left from borderRect.right. For example, width 1000, offsetX
                // 0 and border left 200 and right 800 give left 200 and right 800 before scaling.
                val right = FaceOverlayGeometry.cameraRect.width() + FaceOverlayGeometry.offsetX -
                    FaceOverlayGeometry.borderRect.left
                val rightScale = FaceOverlayGeometry.scale
                // Every edge is divided by scale and then truncated toward zero by toInt.
                val top = (FaceOverlayGeometry.borderRect.top + FaceOverlayGeometry.offsetY) / rightScale
                val left = FaceOverlayGeometry.cameraRect.width() + FaceOverlayGeometry.offsetX -
                    FaceOverlayGeometry.borderRect.right
                val leftScale = FaceOverlayGeometry.scale
                val bottom = (FaceOverlayGeometry.borderRect.bottom + FaceOverlayGeometry.offsetY) / leftScale
                ovalCoordinates = Rect(
                    (left / leftScale).toInt(),
                    top.toInt(),
                    (right / rightScale).toInt(),
                    bottom.toInt()
                )
                FaceOverlayGeometry.screenRect = ovalCoordinates
            } else {
                ovalCoordinates = FaceOverlayGeometry.screenRect
            }
            val image = frame.image
            val face = frame.face
            val faceLeft = face.boundingBox2.left
            val faceTop = face.boundingBox2.top
            val faceWidth = face.boundingBox2.width()
            val faceHeight = face.boundingBox2.height()
            val ovalLeft = ovalCoordinates.left
            val ovalTop = ovalCoordinates.top
            val ovalWidth = ovalCoordinates.width()
            val ovalHeight = ovalCoordinates.height()
            val frameId = frame.frameId
            // Built without a hash first, so a frame whose bitmap is missing or fails to compress
            // is still listed in photos with a null hash.
            var photo = Photo(
                image, faceLeft, faceTop, faceWidth, faceHeight,
                ovalLeft, ovalTop, ovalWidth, ovalHeight, frameId, null
            )
            val bitmap = image.bitmap
            if (bitmap != null) {
                val bytes = BitmapUtils.compress(bitmap, 70, Bitmap.CompressFormat.JPEG)
                if (bytes != null) {
                    // Each image part is named "File" with frameId as its filename, which ties it
                    // to the matching photo entry.
                    bodyBuilder.addFormDataPart("File", frameId, bytes.toRequestBody(imageType, 0, bytes.size))
                    // The hash is taken over the exact JPEG bytes that were uploaded.
                    val hash = PhotoExtensions.toMd5Hash(bytes)
                    photo = Photo(
                        image, faceLeft, faceTop, faceWidth, faceHeight,
                        ovalLeft, ovalTop, ovalWidth, ovalHeight, frameId, hash
                    )
                }
            }
            photos.add(photo)
        }

        val params = result.params
        val checkPhotoDto = JSObject(null as String?)
        checkPhotoDto.putString("deviceId", (ComponentHolder.get().component as FaceCheckController).deviceId as String?)
        checkPhotoDto.putString("installId", (ComponentHolder.get().component as FaceCheckController).installId as String?)
        checkPhotoDto.putList("photos", photos)
        checkPhotoDto.putString("jsonParams", params)
        // Note the argument order here: the value comes first and the key second.
        checkPhotoDto.putInt(result.stepNumber, "stepNum")
        checkPhotoDto.putBoolean("lastStep", result.isLastStep)
        checkPhotoDto.putString("verificationType", verificationType?.name)
        val frameState = (ComponentHolder.get().component as FaceCheckController).forceFrameState()
        // Falls back to false when no frame state is available.
        checkPhotoDto.putBoolean("cameraX", if (frameState != null) frameState.cameraX else false)
        checkPhotoDto.putBoolean("showUserAgreement", showUserAgreement)
        checkPhotoDto.putString("processId", verificationId)
        val checkPhotoJson = checkPhotoDto.toString()
        // The metadata part is created with a null media type and no filename.
        val checkPhotoPart = MultipartBody.Part.createFormData("checkPhotoDto", null, checkPhotoJson.toRequestBody(null))
        bodyBuilder.addPart(checkPhotoPart)
        val multipartBody = bodyBuilder.build()
        requestBuilder.multipartBody = multipartBody
        // The same JSON is also set as the plain body next to the multipart body, probably as
        // input for the TEMPORARY request signature.
        requestBuilder.body = checkPhotoJson
        requestBuilder.signatureType = RequestState.TEMPORARY
        val request = requestBuilder.build()
        return HtmlFormatter.getInstance().execute(request)
    }
}
