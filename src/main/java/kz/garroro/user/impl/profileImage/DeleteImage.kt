/*
 * Runs a WorkManager background job that asks the server to remove a user's profile image. doWork
 * reads the user id hash from the worker input, looks up the delete endpoint in the lazily loaded
 * environment config, and adds the id as a query parameter. sendDeleteRequest then attaches
 * session, device and endpoint headers, executes a DELETE, and updates the shared
 * ProfileImageManager from the response. An exception thrown anywhere in this path is reported
 * through ParcelHelpers and ends the job with a failure result.
 */
package kz.garroro.user.impl.profileImage

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import api.config.ApiEndpoint
import network.HttpClientProvider
import userprofile.env.UserProfileEnvironmentImpl
import kz.garroro.mobile.core.app.meta
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestBuilder
import app.keys2.ParcelHelpers
import app.user.session.ProfileImageManager
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.enummap.FlowProvider
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

object DeleteImage {

    class DeleteWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

        /**
         * Kotlin lazy delays the initializer until value is first read inside doWork, so
         * constructing the worker does not load the environment.
         */
        private val lazyConfig = lazy(FlowProvider(2))

        override fun doWork(): Result {
            return try {
                // A missing userIdHash input fails the job at once, with no network call and no
                // error report.
                val userId = inputData.getString("userIdHash")
                if (userId == null) {
                    Result.failure()
                } else {
                    val settingsConfig = (lazyConfig.value as UserProfileEnvironmentImpl).createSettingsConfig().endpoint("Profile Photo Delete Path")
                    var parsedUrl: HttpUrl? = null
                    // toHttpUrl throws IllegalArgumentException for a string that is not a
                    // well-formed http or https URL. Catching it turns a bad configured URL into a
                    // null, which sendDeleteRequest maps to failure without going through the
                    // reporting catch below.
                    try {
                        parsedUrl = settingsConfig.url.toHttpUrl()
                    } catch (e: IllegalArgumentException) {
                        // an invalid URL leaves parsedUrl null
                    }
                    val httpUrl: HttpUrl? = parsedUrl?.let {
                        val builder = it.newBuilder()
                        // addQueryParameter percent-encodes the value, so characters such as & or
                        // spaces in the hash cannot split the query string.
                        builder.addQueryParameter("id", userId)
                        builder.build()
                    }
                    // sendDeleteRequest returns null only when there is no usable URL, and the
                    // elvis turns that null into a failure.
                    sendDeleteRequest(httpUrl, settingsConfig)
                        ?: Result.failure()
                }
            } catch (e: Exception) {
                // Wrapping the cause keeps the original stack trace in the report while naming the
                // delete operation.
                ParcelHelpers.of(this).onError(Exception("Failed to delete profile image from the server", e))
                Result.failure()
            }
        }

        /**
         * Returns null only when httpUrl is null. Otherwise it returns success once execute
         * completes, and an exception from execute propagates to the catch in doWork.
         */
        fun sendDeleteRequest(httpUrl: HttpUrl?, settingsConfig: ApiEndpoint): Result? {
            if (httpUrl == null) return null

            val requestBuilder = RequestBuilder(httpUrl.toString(), HttpMethod2.DELETE)

            // X-Token is added only when there is an active session with a non-null ticket.
            // Otherwise the request is sent without it.
            val tokenProvider = ServiceLocator.get()
            val state = (tokenProvider.session as UserSession).activeSession
            state?.ssoTicket?.let { ticket ->
                requestBuilder.addHeader("X-Token", ticket)
            }

            // Each nullable device or app field is added as a header only when present, so a null
            // value omits that header instead of sending an empty one.
            meta.appVersion?.let { version ->
                requestBuilder.addHeader("X-App-Ver", version)
            }
            requestBuilder.addHeader("X-Install-ID", meta.installId)
            requestBuilder.addHeader("X-Platform-Type", "ANDROID")
            meta.deviceId?.let { deviceId ->
                requestBuilder.addHeader("X-Device-ID", deviceId)
            }
            meta.deviceModel?.let { model ->
                requestBuilder.addHeader("X-Device-Model", model)
            }
            meta.deviceBrand?.let { brand ->
                requestBuilder.addHeader("X-Device-Brand", brand)
            }
            meta.appVersion?.let { version ->
                requestBuilder.addHeader("X-App-Ver", version)
            }
            requestBuilder.addHeader("X-App-Bld", 731.toString())
            meta.platformVersion?.let { ver ->
                requestBuilder.addHeader("X-Platform-Ver", ver)
            }

            // Endpoint-specific header keys are expanded by the HTTP client into a map of extra
            // headers. When the endpoint defines none, only its default headers are used.
            val kspHeaders = settingsConfig.kspHeaders
            val customHeaders = if (kspHeaders != null) {
                ServiceLocator.get()
                val extra = HttpClientProvider.httpClient().buildHeaderMap(*kspHeaders.toTypedArray())
                extra
            } else {
                null
            }
            // In customHeaders + headers the right-hand map wins on duplicate keys, so a default
            // header overrides a custom one with the same name. For example, custom {A=1, B=2}
            // merged with defaults {B=3} gives {A=1, B=3}.
            var headers: Map<String, String>? = settingsConfig.defaultHeaders
            if (customHeaders != null) {
                // An empty map stands in for missing defaults so the merge still runs, leaving
                // only the custom headers.
                if (headers == null) headers = emptyMap()
                headers = customHeaders + headers
            }
            if (headers != null) {
                requestBuilder.addHeaders(headers)
            }

            val request: HttpRequest2 = requestBuilder.build()
            ServiceLocator.get()
            val response = HttpClientProvider.httpClient().execute(request)
            // When the response reports fromCache, the local image is cleared and its expiry is
            // set from retryAfter, or to -1 when the response gives no value.
            return if (response.fromCache) {
                (ServiceLocator.get().imageManager as ProfileImageManager).resetProfileImage()
                val expiry = response.retryAfter ?: -1
                (ServiceLocator.get().imageManager as ProfileImageManager).setProfileImageExpiry(expiry)
                Result.success()
            } else {
                // Any other response is reported with its status code but still returns success,
                // so WorkManager does not run the job again.
                ParcelHelpers.of(this).onError(Exception("Failed to delete profile image from the server, code = ${response.statusCode}"))
                Result.success()
            }
        }
    }

}
