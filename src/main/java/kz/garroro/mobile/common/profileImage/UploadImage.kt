/*
 * Uploads the stored avatar image for one user as a background job. launch cancels any work with
 * the same tag, then enqueues a one-time worker that carries the user id hash. The worker goes on
 * only if that hash still matches the current user. It then posts the image as a multipart PNG to
 * the configured upload URL, with the hash as the id query parameter, and on success stores the
 * image hash returned by the server in UserPreferences. Every other outcome, caught exceptions
 * included, returns Result.failure, and cancel removes the queued work by the same tag.
 */
package kz.garroro.mobile.common.profileImage

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class UploadImage(private val context: Context) {

    companion object {
        const val USER_ID_HASH = "userIdHash"
        const val TAG = "UploadProfileImage"

        /**
         * Milliseconds; the worker applies it to the read and write timeouts only.
         */
        const val REQUEST_TIMEOUT = 30_000

        const val QUERY_ID = "id"

        val MEDIA_TYPE = "image/png".toMediaTypeOrNull()
    }

    fun launch(userIdHash: String?) {
        val mWorkManager = WorkManager.getInstance(context)
        // Cancelling first leaves only the newest launch queued, so an older pending upload,
        // possibly for a different user, is dropped.
        mWorkManager.cancelAllWorkByTag(TAG)

        // A null userIdHash is stored as-is; the worker reads it back as null and fails
        // immediately.
        val inputData = Data.Builder()
            .putAll(
                mapOf(
                    USER_ID_HASH to userIdHash
                )
            )
            .build()

        mWorkManager.enqueue(
            OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setInputData(inputData)
                .addTag(TAG)
                .build()
        )
    }

    fun cancel(): Operation {
        return WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
    }

    class UploadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

        override fun doWork(): Result {
            try {
                val userIdHash = inputData.getString(USER_ID_HASH)

                // Skip the upload if the user has changed since the work was scheduled
                if (userIdHash == null || userIdHash != UserPreferences.getUserIdHash()) {
                    return Result.failure()
                }

                // A parsable upload URL gains the query parameter id set to the hash; an
                // unparsable one makes the chain null and the work fails.
                val url = (ConfigurationController.defaultProfilePhotoUploadUrl.toHttpUrlOrNull()?.newBuilder()
                    ?.addQueryParameter(QUERY_ID, userIdHash))?.build()
                    ?: return Result.failure()

                // With no stored avatar bytes there is nothing to send, so the work fails.
                val imageBytes = UserPreferences.avatarImage ?: return Result.failure()

                val bodyBuilder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "image",
                        "image",
                        imageBytes.toRequestBody(MEDIA_TYPE, 0, imageBytes.size)
                    )

                val request = Request.Builder()
                    .url(url)
                    .post(bodyBuilder.build())
                    .build()

                val client = FirebasePerfOkHttpClient.execute(
                    OkHttpClient.Builder()
                        .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                        .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                        .build()
                        .newCall(request)
                )

                val jsObject: String?
                if (client.isSuccessful) {
                    jsObject = client.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                } else {
                    // On a non-success status the body is read as JSON and its "error" object is
                    // parsed so its type, title and description can be logged.
                    val error = AsyncError.READER(
                        JSObject(
                            client.body?.byteStream()?.bufferedReader()?.use { it.readText() })
                            .getJSObject("error")
                    )
                    Log(this).error(Exception("Failed to upload profile image to the server, type: ${error.type}, message : ${error.title} ${error.description} "))
                    return Result.failure()
                }

                // A successful body is expected to hold a "data" object whose "hash" field names
                // the uploaded image.
                val response =
                    UploadImageResponse.READER(
                        JSObject(jsObject).getJSObject("data")
                    )

                // Only a non-null hash counts as success; it is stored so the user's profile image
                // hash matches the server.
                if (response?.hash != null) {
                    UserPreferences.userProfileImageHash = response.hash
                } else {
                    Log(this).error(Exception("Failed to parse upload response, hash is null "))
                    return Result.failure()
                }

                return Result.success()
            } catch (ex: Exception) {
                // Network, I/O and parsing exceptions land here and are logged, then execution
                // falls through to the failure below.
                Log(this).error(Exception("Failed to upload profile image to the server", ex))
            }

            return Result.failure()
        }
    }

    private data class UploadImageResponse(val hash: String?) {
        companion object {
            /**
             * Builds the response from a JSObject; an absent hash field gives a null hash, which
             * the worker treats as failure.
             */
            val READER: (JSObject) -> UploadImageResponse? = {
                UploadImageResponse(
                    it.getStringOpt("hash")
                )
            }
        }
    }
}
