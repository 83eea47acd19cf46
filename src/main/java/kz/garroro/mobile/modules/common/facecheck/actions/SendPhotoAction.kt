/*
 * Uploads the photos of one face-check step as a multipart form POST to the configured verify URL,
 * and reports the outcome through a deferred Unit. call queues the work on RestDispatcher.
 * preparePhotoRequest turns each FaceFrameImage into a Photo metadata entry and, when the image
 * converts, adds a JPEG "File" part. A "checkPhotoDto" JSON part is then added, carrying the
 * verification id, device and install ids, the photo list, the params and the step info.
 * sendRequest runs the call synchronously. A successful response resolves unless it carries an
 * "error" object, which becomes the rejection; any other outcome rejects with SYSTEM_ERROR.
 */
package kz.garroro.mobile.modules.common.facecheck.actions

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import java.util.Date
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.dispatchers.RestDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResultData
import kz.garroro.mobile.utils.BitmapConverter
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.toBitmap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

object SendPhotoAction {

    /**
     * Milliseconds, so reads and writes time out after 60 s; this client is separate from the one
     * used for scenario requests.
     */
    private const val REQUEST_TIMEOUT = 60000
    private val MEDIA_TYPE = "image/jpg".toMediaTypeOrNull()

    private val client =
        OkHttpClient.Builder()
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()

    private class Photo(
        val image: InputImage,
        val photoCoordinateX: Int,
        val photoCoordinateY: Int,
        val photoWidth: Int,
        val photoHeight: Int,
        val frameId: String
    ) : JSConvertible {

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("type", "FULL")
                putString("guid", frameId)
                // The timestamp is taken when the JSON is built, not when the frame was captured,
                // and the pattern has no time zone or milliseconds.
                putString("dateCreate", Date().format("yyyy-MM-dd'T'HH:mm:ss"))
                putBoolean("cut", false)
                // The rect fields carry the face bounding box, while the uploaded file part holds
                // the whole frame image.
                putInt("rectX", photoCoordinateX)
                putInt("rectY", photoCoordinateY)
                putInt("rectWidth", photoWidth)
                putInt("rectHeight", photoHeight)
            }
        }

        companion object {
            /**
             * Left and top of the face's bounding box become rectX and rectY, and width() and
             * height() are right minus left and bottom minus top, so a box of (10, 20, 110, 170)
             * gives 100 by 150.
             */
            fun create(imageFrame: FaceFrameImage): Photo {
                return Photo(
                    imageFrame.image,
                    imageFrame.face.boundingBox.left,
                    imageFrame.face.boundingBox.top,
                    imageFrame.face.boundingBox.width(),
                    imageFrame.face.boundingBox.height(),
                    imageFrame.frameId
                )
            }
        }
    }

    private class Request(
        val verificationId: String,
        val photos: List<Photo>,
        val params: String,
        val stepNumber: Int,
        val isLastStep: Boolean
    ) : JSConvertible {
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("verificationId", verificationId)
                putString("deviceId", meta.deviceId)
                putString("installId", meta.installId)
                // The label selects the Request's own photos list rather than anything resolved on
                // the JSObject receiver of apply.
                putObjectArray("photos", this@Request.photos)
                // The params string is sent as a string field, not as nested JSON.
                putString("jsonParams", params)
                putInt("stepNum", stepNumber)
                putBoolean("lastStep", isLastStep)
            }
        }
    }

    fun call(result: FaceCheckStepResultData, verificationId: String) = DeferrableResult<Unit>().also { deferrable ->
        RestDispatcher.execute {
            val multiBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // This must run first because it returns the metadata list needed for checkPhotoDto,
            // so the file parts come before the JSON part in the form.
            val listRequestPhotos = preparePhotoRequest(result.photos, multiBuilder)

            multiBuilder.addFormDataPart(
                "checkPhotoDto",
                Request(
                    verificationId, listRequestPhotos,
                    result.params,
                    result.stepNumber, result.isLastStep
                )
                    .toJSObject().toString()
            )

            val request = okhttp3.Request.Builder()
                .url(ConfigurationController.photoVerificationVerifyUrl)
                .post(multiBuilder.build())
                .build()

            sendRequest(request, deferrable)
        }
    }.deferred

    private fun preparePhotoRequest(
        faceFrameImages: List<FaceFrameImage>,
        multiBuilder: MultipartBody.Builder
    ): List<Photo> {
        val listRequestPhotos: MutableList<Photo> = arrayListOf()
        // Every frame gets a metadata entry even when bitmap or JPEG conversion yields null; in
        // that case no File part is added, so the photo list can name frames that have no uploaded
        // file.
        faceFrameImages.forEach { photo ->
            val requestPhoto = Photo.create(photo)
            listRequestPhotos.add(requestPhoto)

            requestPhoto.image.toBitmap()?.let { bitmap ->
                BitmapConverter.toByteArray(bitmap, 70, Bitmap.CompressFormat.JPEG)?.let { stream ->
                    multiBuilder.addFormDataPart(
                        "File",
                        requestPhoto.frameId, stream.toRequestBody(MEDIA_TYPE, 0, stream.size)
                    )
                }
            }
        }

        return listRequestPhotos
    }

    private fun sendRequest(restReq: okhttp3.Request, deferrable: DeferrableResult<Unit>) {
        try {
            client.newCall(restReq).execute().use { response ->
                val result = response.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                if (response.isSuccessful && result != null) {
                    val jsObject = JSObject(result)

                    // An HTTP success can still carry an application-level failure in an "error"
                    // object.
                    if (jsObject.has("error")) {
                        // The server's error object is read through AsyncError.READER, so its code
                        // reaches the caller in place of SYSTEM_ERROR.
                        val error = AsyncError.READER(jsObject.getJSObject("error"))
                        deferrable.reject(error)
                    } else {
                        deferrable.resolve(Unit)
                    }
                } else {
                    // The raw body, possibly null, is only logged; the error carries
                    // SYSTEM_ERROR.
                    Log(this).error(Exception("REST Error Response: $result"))
                    deferrable.reject(AsyncError(code = "SYSTEM_ERROR"))
                }
            }
        } catch (ex: Exception) {
            // Only the exception message is logged, not the stack trace.
            Log(this).error(Exception("Failed to upload image for face check: " + ex.message))
            // Network failures, timeouts and any exception thrown while parsing the response all
            // end here.
            deferrable.reject(
                AsyncError(
                    code = "SYSTEM_ERROR"
                )
            )
        }
    }
}
