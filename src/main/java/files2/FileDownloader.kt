/*
 * Downloads a URL into a given file and reports how much is cached and for how long. The method
 * streams the body to disk while reporting percentage progress. It then derives a deletion time
 * from the response's max-age, or from app config when there is none, and resolves the file
 * extension from the caller or the Content-Type header. Any failure is logged and rethrown as an
 * AsyncException, picked by the kind of error.
 */
package files2

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import android.webkit.MimeTypeMap
import app.appsettings.updater.AppConfigManager
import app.callback.ErrorLogger
import app.json.JSObject
import app.streaming.StreamingService
import app.util3.AppHelpers
import app.context.ContextUtils
import downloads.DownloadedFileInfo
import api.Conversation
import app.mapping.JsonModelMapper
import helpers.AppHelpers.Companion.toAppNotification
import kz.garroro.core_domain.models.async.AsyncException
import java.io.File
import java.io.FileOutputStream
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class FileDownloader(
        private val context: Context,
        private val appSettings: AppConfigManager,
        private val networkService: StreamingService,
        private val logger: ErrorLogger,
) {

    /**
     * A non-empty caller extension always wins. Otherwise the first Content-Type header, matched
     * case-insensitively, is mapped through MimeTypeMap, and null means no extension could be
     * found.
     */
    private fun getFileExtension(extension: String?, headers: Map<String, String>): String? {
        if (!extension.isNullOrEmpty()) {
            return extension
        }
        headers.forEach {
            if (it.key.equals("Content-Type", ignoreCase = true)) {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(it.value)?.let { fileExtension ->
                    return fileExtension
                } ?: run {
                    // This fallback is used only when MimeTypeMap knows no extension for the type,
                    // and only for exactly "audio/wav". Any other unmapped type goes on to later
                    // headers and finally to null.
                    if (it.value == "audio/wav") {
                        return "wav"
                    }
                }
            }
        }
        return null
    }

    suspend fun downloadFile(
            url: String,
            requestHeaders: Map<String, String>,
            destinationFile: File,
            extension: String?,
            networkCallback: (Int) -> Unit,
    ): DownloadedFileInfo {
        return try {
            val response = with(networkService) {
                fetch(
                        url = url,
                        headers = requestHeaders
                )
            }

            // The error body must hold JSON with an "error" object. A missing body makes
            // requireNotNull throw, and that exception ends up in the generic network error below
            // instead of this one.
            if (!response.isSuccessful) {
                val error = JSObject(requireNotNull(response.errorBody()?.string()))
                        .getObject("error", JsonModelMapper(8) as (JSObject) -> Conversation)

                throw AsyncException(error.toAppNotification(response.code(), context))
            }

            // A null body fails here before any bytes are written. A length of -1 (unknown) is
            // allowed through and only turns off progress reporting.
            val contentLength = requireNotNull(response.body()?.contentLength())

            response.body()?.byteStream()?.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    val buffer = ByteArray(4096)
                    // read returns -1 at end of stream, which ends the loop. Each chunk of up to
                    // 4096 bytes is written before the next read.
                    var bytesRead = inputStream.read(buffer)
                    var totalBytesRead = 0

                    while (bytesRead >= 0) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead
                        // Calculate and invoke the progress callback
                        if (contentLength != -1L) {
                            // The 100L promotes the math to Long so a large total does not
                            // overflow an Int. For example, 2048 of 8192 bytes gives 204800 / 8192
                            // = 25.
                            val percentage = (totalBytesRead * 100L / contentLength).toInt()
                            networkCallback(percentage)
                        }
                        bytesRead = inputStream.read(buffer)
                    }
                }
            }

            val modelCacheControl = response.raw().cacheControl

            // max-age is in seconds, so 3600 becomes 3,600,000 ms. When the response has no
            // max-age (-1), the config value is used. The 35-day default, which is 3,024,000,000
            // ms, applies only when the config lookup yields null.
            val defaultCacheInterval = modelCacheControl.maxAgeSeconds.let { maxAge ->
                if (maxAge != -1) {
                    TimeUnit.SECONDS.toMillis(maxAge.toLong())
                } else {
                    appSettings
                            .getMiniAppConfig("platformSettings")
                            ?.optJSONObject("fileManagerSettings")
                            ?.optLong("defaultMaxAgeInMillis")
                            ?: TimeUnit.DAYS.toMillis(35)
                }
            }

            val headers = response.headers().toMap()
            val fileExtension = getFileExtension(extension, headers)

            // The deletion time is the current time plus the cache interval, so it is set when the
            // download finishes, not when it starts.
            DownloadedFileInfo(
                    deletionTimestamp = System.currentTimeMillis()
                            .plus(defaultCacheInterval),
                    fileExtension = fileExtension
            )
        } catch (th: Throwable) {
            // Every failure is logged with its original cause before being mapped, including
            // failures the caller will receive unchanged.
            logger.onError(
                    IllegalStateException("FileManager; Error while downloading a file", th)
            )
            throw when {
                // An AsyncException, such as the one built from the error body above, is rethrown
                // as is.
                th is AsyncException -> th

                th is SocketTimeoutException -> {
                    AsyncException(
                            AsyncError(
                                    title = AppHelpers.getLocalizedString(
                                            ContextUtils.context as Context,
                                            R.string.timeout_error_title
                                    ),
                                    type = ErrorType.SYSTEM,
                                    code = "#TIMEOUT",
                            )
                    )
                }

                // SocketTimeoutException is checked first, so a timeout gets the #TIMEOUT code
                // rather than falling into these network checks.
                th is ConnectException ||
                        th is UnknownHostException ||
                        th is SocketException -> {
                    AsyncException(
                            AsyncError(
                                    title = AppHelpers.getLocalizedString(
                                            ContextUtils.context as Context,
                                            R.string.no_internet_error_title
                                    ),
                                    description = AppHelpers.getLocalizedString(
                                            ContextUtils.context as Context,
                                            R.string.algm_no_internet_error_message
                                    ),
                                    type = ErrorType.SYSTEM,
                                    code = "#NETWORK_UNAVAILABLE",
                            )
                    )
                }

                else -> {
                    // Anything else, including the requireNotNull failures above, becomes a
                    // generic network error with no code.
                    AsyncException(
                            AsyncError(
                                    title = AppHelpers.getLocalizedString(
                                            ContextUtils.context as Context,
                                            R.string.network_error_title
                                    ),
                                    type = ErrorType.SYSTEM,
                            )
                    )
                }
            }
        }
    }
}
