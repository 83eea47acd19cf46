/*
 * Schedules a one-time WorkManager job that sends an HTTP DELETE for the profile photo of a user
 * id hash. launch first clears queued upload, download and delete work, puts the hash into the
 * input Data, and enqueues DeleteWorker under TAG, which cancel also uses. The worker adds the
 * hash as the id query parameter on the configured delete URL. On a 2xx reply it clears the stored
 * image hash and expiry; otherwise it logs the server's error JSON. Every return in doWork is
 * Result.success(), so WorkManager never retries a failed delete.
 */
package kz.garroro.mobile.common.profileImage

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.user.UserPreferences
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class DeleteImage(private val context: Context) {

    companion object {
        const val TAG = "DeleteProfileImage"
        const val USER_ID_HASH = "userIdHash"
        const val QUERY_ID = "id"
    }

    fun launch(userIdHash: String?) {
        val manager = WorkManager.getInstance(context)
        // Pending upload and download jobs would be stale once the image is deleted
        manager.cancelAllWorkByTag("UploadProfileImage")
        manager.cancelAllWorkByTag(DownloadImage.TAG)
        // Cancelling its own tag before enqueuing leaves only the newest delete request queued.
        manager.cancelAllWorkByTag(DeleteImage.TAG)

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
                DeleteWorker::class.java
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

    class DeleteWorker(
        context: Context,
        workerParams: WorkerParameters
    ) : Worker(context, workerParams) {

        override fun doWork(): Result {
            var responseText: String? = null
            return try {
                // A hash that is missing from the input ends the job before any request is sent.
                val userIdHash = inputData.getString(USER_ID_HASH) ?: return Result.success()
                // toHttpUrlOrNull gives null for a malformed configured URL, which also ends the
                // job quietly; a hash "abc" is appended as ?id=abc.
                val url = ConfigurationController.defaultProfilePhotoDeleteUrl.toHttpUrlOrNull()?.newBuilder()
                    ?.addQueryParameter(QUERY_ID, userIdHash)
                    ?: return Result.success()
                val request = Request.Builder()
                    .url(url.build() ?: return Result.success())
                    .delete()
                    .build()

                // A new client is built on each run and uses OkHttp's default timeouts.
                val client: OkHttpClient = OkHttpClient()

                val response =
                    client.newCall(
                        request
                    ).execute()
                // isSuccessful covers status codes 200 through 299.
                if (response.isSuccessful) {
                    // Clearing the hash means the next DownloadImage run sends no If-None-Match
                    // header, so the server cannot answer 304 for the deleted image.
                    UserPreferences.userProfileImageHash = null
                    UserPreferences.profileImageExpiresMillis = 0L
                    return Result.success()
                } else {
                    // use closes the reader after the error body has been read in full.
                    responseText = response.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                }
                return try {
                    // Expects a body of the form {"error": {...}}; a body that is not of that form
                    // throws and goes to the inner catch below.
                    val dataObject = kz.garroro.mobile.utils.json.JSObject(responseText).getJSObject("error")
                    val error = AsyncError.READER(dataObject)
                    Log(this).error(Exception("Failed to delete profile image to the server," + "type: ${error.type}, message : ${error.title} ${error.description} "))

                    Result.success()
                } catch (e: Exception) {
                    Log(this).error(Exception("Failed to delete profile image to the server", e))
                    Result.success()
                }
            } catch (e: Exception) {
                // Catches network and I/O failures from execute(), along with any other exception
                // thrown before the response is handled.
                Log(this).error(Exception("Failed to delete profile image to the server", e))
                Result.success()
            }
        }
    }
}
