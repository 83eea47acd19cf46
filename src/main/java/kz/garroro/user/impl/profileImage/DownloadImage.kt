/*
 * Runs a WorkManager job that fetches the user's profile image and keeps the stored copy in step
 * with the server. When the worker is created it reads the last stored image hash. It then builds
 * the download URL from the user id and a fixed caller id, and sends a GET with If-None-Match set
 * to that hash. The response drives the shared ProfileImageManager: new bytes are saved with their
 * etag, a 404 clears the image, a 304 only renews the expiry, and any other status is reported and
 * fails the job.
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

import java.net.HttpURLConnection

object DownloadImage {

    class LoadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

        private val lazyConfig = lazy(FlowProvider(3))
        /**
         * Read once, when the worker is constructed, from the session's user preferences. A null
         * here means no conditional header is sent.
         */
        private val cachedImageHash = (ServiceLocator.get().session as UserSession).userStorage.getPrefs().getString("UserProfileImageHash")

        override fun doWork(): Result {
            return try {
                val userId = inputData.getString("userIdHash")
                if (userId == null) {
                    Result.failure()
                } else {
                    val settingsConfig = (lazyConfig.value as UserProfileEnvironmentImpl).createSettingsConfig().endpoint("Profile Photo Download Path")
                    val url = buildRequest(settingsConfig, userId)
                    // A null URL from buildRequest makes downloadImage return null, which the
                    // elvis turns into a failure.
                    downloadImage(url, settingsConfig) ?: Result.failure()
                }
            } catch (e: Exception) {
                // The exception is reported unwrapped. This covers errors from execute and from
                // the casts on ServiceLocator values.
                ParcelHelpers.of(this).onError(e)
                Result.failure()
            }
        }

        companion object {
            /**
             * Returns null when the configured URL cannot be parsed. Otherwise the base URL gains
             * two query parameters in this order, giving ?id=<hash>&callerId=mobile, with the hash
             * percent-encoded.
             */
            fun buildRequest(settingsConfig: ApiEndpoint, userId: String): HttpUrl? {
                var parsedUrl: HttpUrl? = null
                try {
                    parsedUrl = settingsConfig.url.toHttpUrl()
                } catch (e: IllegalArgumentException) {
                    // an invalid URL leaves parsedUrl null
                }
                return parsedUrl?.let {
                    val builder = it.newBuilder()
                    builder.addQueryParameter("id", userId)
                    builder.addQueryParameter("callerId", "mobile")
                    builder.build()
                }
            }
        }

        fun downloadImage(httpUrl: HttpUrl?, settingsConfig: ApiEndpoint): Result? {
            if (httpUrl == null) return null

            val requestBuilder = RequestBuilder(httpUrl.toString(), HttpMethod2.GET)
            // Sending the stored hash as If-None-Match lets the server answer 304 when the image
            // has not changed, which is handled below.
            if (cachedImageHash != null) {
                requestBuilder.addHeader("If-None-Match", cachedImageHash)
            }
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

            val kspHeaders = settingsConfig.kspHeaders
            val customHeaders = if (kspHeaders != null) {
                ServiceLocator.get()
                val extra = HttpClientProvider.httpClient().buildHeaderMap(*kspHeaders.toTypedArray())
                extra
            } else {
                null
            }
            // The merge works as in the delete worker: a default header replaces a custom one with
            // the same name.
            var headers: Map<String, String>? = settingsConfig.defaultHeaders
            if (customHeaders != null) {
                if (headers == null) headers = emptyMap()
                headers = customHeaders + headers
            }
            if (headers != null) {
                requestBuilder.addHeaders(headers)
            }

            val request: HttpRequest2 = requestBuilder.build()
            ServiceLocator.get()
            val response = HttpClientProvider.httpClient().execute(request)
            // Computed before branching so that each non-failure outcome records the same expiry,
            // using -1 when retryAfter is absent.
            val expiry = response.retryAfter ?: -1

            return if (response.fromCache) {
                // resHash may be null when no etag header is found, and it is passed to putString
                // unchanged.
                val resHash = response.headers["etag"]
                val bytes = response.rawBody
                // With a null body nothing is stored or refreshed, but the job still returns
                // success.
                if (bytes != null) {
                    val imageManager = ServiceLocator.get().imageManager as ProfileImageManager
                    val userStorage = imageManager.userController.userStorage
                    // The order of steps is: save the bytes, store their hash, record the expiry,
                    // then refresh. The refresh runs only after storage and expiry are both
                    // updated.
                    userStorage.saveAvatarImage(bytes)
                    userStorage.getPrefs().putString("UserProfileImageHash", resHash)
                    imageManager.setProfileImageExpiry(expiry)
                    imageManager.refreshProfileImage()
                }
                Result.success()
            } else if (response.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                (ServiceLocator.get().imageManager as ProfileImageManager).resetProfileImage()
                (ServiceLocator.get().imageManager as ProfileImageManager).setProfileImageExpiry(expiry)
                // After a 404 the local image has just been cleared and its expiry recorded, and
                // the job counts as successful.
                Result.success()
            } else if (response.statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                (ServiceLocator.get().imageManager as ProfileImageManager).setProfileImageExpiry(expiry)
                // A 304 keeps the stored image and hash and only renews the expiry.
                Result.success()
            } else {
                // Any other status, for example 500, is reported with its code. Result.failure
                // ends the work without asking WorkManager to retry.
                ParcelHelpers.of(this).onError(Exception("Failed to download profile image from the server, code : ${response.statusCode}"))
                Result.failure()
            }
        }
    }

}
