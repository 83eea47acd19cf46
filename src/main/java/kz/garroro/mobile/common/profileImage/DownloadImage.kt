/*
 * Schedules a one-time WorkManager job that fetches the profile photo for a user id hash and
 * passes the result to userUnit.userProfileImage. launch cancels queued work under TAG before
 * enqueuing LoadWorker, so at most one fresh download is pending. The worker sends a conditional
 * GET with If-None-Match set to the stored image hash and reads max-age from Cache-Control. On 2xx
 * it hands the bytes, the ETag and max-age to setImageFromServer. On 304, 404 and 500 it only
 * extends the current image's expiry, using durations from resources where needed. Other statuses
 * and exceptions are logged and end in failure.
 */
package kz.garroro.mobile.common.profileImage

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.userUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadImage(private val context: Context) {

    companion object {
        const val TAG = "LoadProfileImage"
        const val USER_ID_HASH = "userIdHash"
        const val QUERY_ID = "id"
        const val IF_NONE_MATCH = "If-None-Match"
        const val E_TAG = "ETag"
        /**
         * Milliseconds, so 30000 gives 30 seconds; it is applied to the read and write timeouts
         * but not to the connect timeout.
         */
        const val REQUEST_TIMEOUT = 30000
    }

    fun launch(userIdHash: String?) {
        val manager =
            WorkManager.getInstance(context)
        manager.cancelAllWorkByTag(TAG)

        val userIdData =
            Data.Builder()
                .putAll(
                    mapOf(
                        USER_ID_HASH to userIdHash
                    )
                )
                .build()

        val request =
            OneTimeWorkRequest.Builder(
                LoadWorker::class.java
            )
                .setInputData(userIdData)
                .addTag(TAG)
                .build()

        manager.enqueue(
            request
        )
    }

    fun cancel(): Operation {
        return WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
    }

    class LoadWorker(
        context: Context,
        workerParams: WorkerParameters
    ) : Worker(context, workerParams) {

        override fun doWork(): Result {
            var responseText: String? = null
            var response: Response? = null
            return try {
                // Unlike DeleteImage, a missing hash or an unusable URL marks the work as failed.
                val userIdHash = inputData.getString(USER_ID_HASH) ?: return Result.failure()
                val url = ConfigurationController.defaultProfilePhotoDownloadUrl.toHttpUrlOrNull()?.newBuilder()
                    ?.addQueryParameter(QUERY_ID, userIdHash)
                    ?: return Result.failure()
                val requestBuilder = Request.Builder()
                    .url(url.build() ?: return Result.failure())
                    .get()

                // Lets the server answer 304 when the stored image is still current
                UserPreferences.userProfileImageHash?.let {
                    requestBuilder.addHeader(IF_NONE_MATCH, it)
                }

                val client = OkHttpClient.Builder()
                    .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                    .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                    .build()

                val call = client.newCall(requestBuilder.build())
                response = call.execute()

                // maxAgeSeconds is -1 when Cache-Control has no max-age; "max-age=3600" gives
                // 3600.
                val expirationTime = response.cacheControl.maxAgeSeconds

                if (response.isSuccessful) {
                    // bytes() reads the whole body into memory. A null body stores nothing but
                    // still returns success.
                    val bytes = response.body?.bytes()
                    // The ETag becomes the stored hash, which the next request sends back as
                    // If-None-Match; it may be null.
                    val hash = response.header(E_TAG)

                    bytes?.let { userUnit.userProfileImage.setImageFromServer(it, hash, expirationTime) }
                    return Result.success()
                } else if (response.code == 304) {
                    // For a 304 with max-age=600, 600 is used. If no max-age is given (-1), the
                    // default duration from resources is used instead.
                    val transitionTime = if (expirationTime == -1) App.context.resources.getInteger(
                        R.integer.default_duration_for_profile_image) else expirationTime

                    userUnit.userProfileImage.prolongImageExpiresTime(transitionTime)
                    return Result.success()
                } else if (response.code == 404) {
                    // A 404 ignores any max-age and always extends by the default image duration.
                    val expirationTimeHeaderNotSpecified = App.context.resources.getInteger(
                        R.integer.default_duration_for_profile_image)

                    userUnit.userProfileImage.prolongImageExpiresTime(expirationTimeHeaderNotSpecified)
                    return Result.success()
                } else if (response.code == 500){
                    // A 500 uses its own server-error duration; other 5xx codes fall through to
                    // the logging branch.
                    val expirationTime = App.context.resources.getInteger(
                        R.integer.default_duration_for_server_error
                    )
                    userUnit.userProfileImage.prolongImageExpiresTime(expirationTime)
                    return Result.success()
                } else {
                    // Any other status reads the error body so that it can be included in the log
                    // message.
                    responseText = response.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                }

                return try {
                    if (response.code != 404){
                        // Statuses other than 2xx, 304, 404 and 500 are logged with the body text
                        // and the work is marked failed.
                        Log(this).error(Exception("Failed to load profile image to the server, " + "message : $responseText"))
                        Result.failure()
                    } else {
                        Result.success()
                    }
                } catch (e: Exception) {
                    Log(this).error(e)
                    Result.failure()
                }
            } catch (e: Exception) {
                // Timeouts and I/O errors from execute(), and any other exception thrown above,
                // are logged and mark the work failed.
                Log(this).error(e)
                return Result.failure()
            }
        }
    }
}
