/*
 * Downloads the search archive over HTTPS as a conditional request, sending the cached ETag in
 * If-None-Match. A 200 response streams the body into archiveFile and returns Loaded with the
 * max-age and ETag headers. A 304 response returns NotModified with max-age only. Any other
 * status, and any exception along the way, becomes a GlobalSearchException: SERVICE_ERROR when the
 * network is reported available, otherwise NETWORK_ERROR.
 */
package kz.garroro.mobile.modules.common.globalsearch.cache

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kz.garroro.mobile.core.network.GarroroTLSSocketFactory
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchException
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType

class GlobalSearchLoader(private val downloadUrl: String, private val archiveFile: File) {

    fun download(cachedETag: String?): DownloadResult {
        try {
            val url = URL(downloadUrl)

            // A URL whose connection is not HTTPS fails this cast, and the outer catch reports the
            // failure.
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection

            urlConnection.apply {
                setRequestProperty(IF_NONE_MATCH, cachedETag)
                sslSocketFactory = GarroroTLSSocketFactory
                // 30 × 1000 = 30,000 ms, which applies to connecting only.
                connectTimeout = CONNECTION_TIMEOUT
                connect()
            }

            try {
                return when (urlConnection.responseCode) {
                    HttpURLConnection.HTTP_OK -> {
                        urlConnection.saveDataTo(archiveFile)
                        DownloadResult.Loaded(urlConnection.getMaxAge(), urlConnection.getETag(), archiveFile)
                    }
                    HttpURLConnection.HTTP_NOT_MODIFIED -> {
                        DownloadResult.NotModified(urlConnection.getMaxAge())
                    }
                    else -> throw Exception("Global search files download failed, with connection code:${urlConnection.responseCode}, from: $downloadUrl")
                }
            } finally {
                // The connection is closed after the response is handled, including when the
                // status causes a throw.
                urlConnection.disconnect()
            }
        } catch (exc: Exception) {
            // Example: a 500 response while the device is online is reported as SERVICE_ERROR, and
            // the same failure with no network is reported as NETWORK_ERROR.
            throw GlobalSearchException(
                    if (NetworkAvailabilityManager.isNetworkEnabled()) UpdateErrorType.SERVICE_ERROR
                    else UpdateErrorType.NETWORK_ERROR,
                     "Global search files download failed, from: $downloadUrl, error:${exc.message}",
                     exc
            )
        }
    }

    private fun HttpsURLConnection.getMaxAge(): Long? {
        val cacheControl = getHeaderField("Cache-Control")
        // Example: "max-age=600, public" splits into "max-age=600" and " public", and the first
        // yields 600. A missing header, a missing directive or a value that is not a number gives
        // null.
        return cacheControl?.let {
            try {
                it.split(",")
                        .find { value -> value.startsWith("max-age", true) }
                        ?.substringAfter("=")?.toLong()
            } catch (ex: java.lang.Exception) {
                null
            }
        }
    }

    private fun HttpsURLConnection.getETag(): String? = this.getHeaderField(E_TAG)

    private fun HttpsURLConnection.saveDataTo(file: File) {
        // Any earlier archive at this path is removed before the response body is streamed in.
        file.delete()
        inputStream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    private companion object {
        const val CONNECTION_TIMEOUT = 30 * 1000
        const val IF_NONE_MATCH = "If-None-Match"
        const val E_TAG = "etag"
    }
}
