/*
 * Sends the app's push requests to the push service (turning pushes off or on, reporting a push's
 * outcome, uploading the token, uploading app state) and returns each outcome as a Result. Each
 * public call runs its companion block inside safeCall, so an exception becomes a failed Result
 * holding an AsyncException with a localized AsyncError. Every block takes its endpoint from
 * PushConfig and its headers from buildRequestParams. Only the app-state upload runs on its own
 * coroutine with retries, and the job field lets a newer upload cancel an older one.
 */
package app.push3

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import app.navigation3.BadgesRepositoryImpl
import app.navigation3.PushConfig
import app.net.headers.HttpClient2
import api.config.ApiEndpoint
import quaribex.PushLog
import actions.model.AsyncError
import actions.model.ErrorType
import headers.HeaderName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import app.model9.AppInfo
import app.model9.DeviceContext
import app.serialization.PushReportRequest
import app.serialization.UpdateTokenRequest
import kz.garroro.mobile.modules.messenger.controller.push.actions.NotificationStatus
import push.remote.PushRemoteSourceImpl as PushRemoteSource
import tasks.BackgroundTask
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale

class PushSyncRepository internal constructor(
    private val coroutineScope: CoroutineScope,
    private val context: GarroroKzApp,
    private val dataSourceProvider: PushRemoteSource,
    private val config: PushConfig,
    private val delegate: BadgesRepositoryImpl,
) : BackgroundTask {

    /**
     * Holds the Deferred from the latest launchSingleIO call so the next call can cancel it; null
     * until the first upload.
     */
    private var job: Job? = null

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun fetchPushConfig(): Result<Unit> = safeCall { fetchConfigBlock(this) }

    suspend fun fetchPushStatus(): Result<Unit> = safeCall { fetchStatusBlock(this) }

    /**
     * Runs the block up to maxRetries times in all, doubling the wait after each failure up to
     * maxDelay, and rethrows the last failure. With 3, 100, 300: try 1 fails and waits 100 ms, try
     * 2 fails and waits 200 ms, try 3 fails and its exception is thrown. With maxRetries of 1 or
     * less the first failure is thrown at once.
     */
    private suspend fun <T> retryWithBackoff(maxRetries: Int, initialDelay: Long, maxDelay: Long, block: suspend () -> T): T {
        var attempt = 0
        var delay = initialDelay
        while (true) {
            try {
                return block()
            } catch (e: Exception) {
                attempt++
                if (attempt >= maxRetries) throw e
                PushLog.log.debug("Attempt $attempt failed with exception: ${e.message}. Retrying in $delay ms...")
                delay(delay)
                delay = (delay * 2).coerceAtMost(maxDelay)
            }
        }
    }

    // Exceptions from the block become AsyncException; any failure ends up in the Result.
    private suspend fun safeCall(block: suspend () -> Unit): Result<Unit> {
        return runCatching {
            try {
                block()
            } catch (e: Exception) {
                // Only Exception subclasses are mapped here; runCatching then stores the
                // AsyncException, or any other Throwable unchanged, as the failure.
                throw AsyncException(networkError(e))
            }
        }
    }

    /**
     * A timeout gets #TIMEOUT, host lookup and other socket failures get #NETWORK_UNAVAILABLE with
     * a subtitle, and anything else gets the internal error with no code. Texts use the locale
     * from delegate.getLocale(), not the device's.
     */
    private fun networkError(e: Exception): AsyncError = when (e) {
        is SocketTimeoutException -> AsyncError(
            type = ErrorType.SYSTEM, code = "#TIMEOUT",
            title = context.localizedString(R.string.network_error_timeout, delegate.getLocale())
        )
        is UnknownHostException, is SocketException -> AsyncError(
            type = ErrorType.SYSTEM, code = "#NETWORK_UNAVAILABLE",
            title = context.localizedString(R.string.network_error_title, delegate.getLocale()),
            description = context.localizedString(R.string.network_error_subtitle, delegate.getLocale())
        )
        else -> AsyncError(
            type = ErrorType.SYSTEM,
            title = context.localizedString(R.string.internal_error, delegate.getLocale())
        )
    }

    private fun Context.localizedString(@StringRes resId: Int, locale: Locale): String {
        // The configuration is copied before the locale is set, so the app's own resources keep
        // their locale.
        val config = Configuration(resources.configuration).apply { setLocale(locale) }
        return createConfigurationContext(config).resources.getString(resId)
    }

    internal suspend fun sendRequest(campaignId: String, platform: String, deviceContext: DeviceContext): Result<Unit> = safeCall { sendRequestBlock(campaignId, platform, deviceContext, this) }

    internal suspend fun fetchSetting(type: String?): Result<Unit> = safeCall { fetchSettingBlock(type, this) }

    /**
     * Uploads the app's push state (PushStateSyncer). A new call cancels the upload still running
     * and starts its own on the IO dispatcher, retried with backoff.
     */
    fun launchSingleIO(appInfo: AppInfo): Deferred<Result<Unit>> {
        // Cancelling first leaves only the newest app state uploading.
        job?.cancel()
        val upload = coroutineScope.async(Dispatchers.IO) {
            // The retries wrap only submitBlock, so after the third failed try safeCall maps that
            // last exception into the Result.
            safeCall { retryWithBackoff(3, 100, 300) { submitBlock(appInfo, this@PushSyncRepository) } }
        }
        job = upload
        return upload
    }

    private companion object {
        // Each call posts to one of the push service's endpoints (PushConfig) with the headers
        // buildRequestParams makes for it.

        // Turns the pushes off on the server (PushDisableTask).
        private suspend fun fetchConfigBlock(repo: PushSyncRepository) {
            val endpoint = repo.config.disablePath
            repo.dataSourceProvider.dataSource.fetchAll(endpoint.absoluteUrl, buildRequestParams(repo, endpoint))
        }

        // Turns the pushes on on the server (PushEnableTask).
        private suspend fun fetchStatusBlock(repo: PushSyncRepository) {
            val endpoint = repo.config.enablePath
            repo.dataSourceProvider.dataSource.ping(endpoint.absoluteUrl, buildRequestParams(repo, endpoint))
        }

        // Reports what became of a push (PushNotificationHandler): its id, the device's token,
        // the delivery time and the outcome.
        private suspend fun sendRequestBlock(campaignId: String, platform: String, deviceContext: DeviceContext, repo: PushSyncRepository) {
            val endpoint = repo.config.reportPath
            // valueOf needs a NotificationStatus constant with the same name as the DeviceContext
            // constant; otherwise it throws IllegalArgumentException, which safeCall reports as
            // the internal error. The time is taken when the report is built, in epoch
            // milliseconds.
            val report = PushReportRequest(campaignId, platform, System.currentTimeMillis(), NotificationStatus.valueOf(deviceContext.name))
            repo.dataSourceProvider.dataSource.sendRequest(endpoint.absoluteUrl, buildRequestParams(repo, endpoint), report)
        }

        // Sends the device's push token (PushTokenUploader); a missing token is sent empty.
        private suspend fun fetchSettingBlock(type: String?, repo: PushSyncRepository) {
            val endpoint = repo.config.updateTokenPath
            repo.dataSourceProvider.dataSource.sendForm(endpoint.absoluteUrl, buildRequestParams(repo, endpoint), UpdateTokenRequest(type.orEmpty()))
        }

        // Sends the app's push state (launchSingleIO).
        private suspend fun submitBlock(appInfo: AppInfo, repo: PushSyncRepository) {
            val endpoint = repo.config.updateAppPath
            repo.dataSourceProvider.dataSource.submitData(endpoint.absoluteUrl, buildRequestParams(repo, endpoint), appInfo)
        }

        // Later maps override keys of earlier ones.
        private fun buildRequestParams(repo: PushSyncRepository, endpoint: ApiEndpoint): Map<String, String> {
        // Merge order, lowest priority first: the listed common headers, the pushServiceMiniapp
        // module's kspHeaders, the environment's moduleConfig, the endpoint's kspHeaders resolved
        // by badgesApi, then the endpoint's defaultHeaders. A key in both moduleConfig and
        // defaultHeaders is sent with the defaultHeaders value.
        val del = repo.delegate
        val built = del.httpNetworkInterface.run {
            val appDomain = del.environment.findModule("pushServiceMiniapp", "Push Notification Services")
            // For any other client type the cast throws ClassCastException, which safeCall turns
            // into the internal-error Result.
            val client = httpClient as HttpClient2
            val moduleHeaders = appDomain?.kspHeaders?.toTypedArray()?.let { client.buildHeaderMap(*it) }
            client.buildHeaders(
                HeaderName.Token, HeaderName.InstallId, HeaderName.MessengerVersion,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType, HeaderName.AppBuild, HeaderName.AppVersion, HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale, HeaderName.RequestId, HeaderName.AuthTicket,
                HeaderName.UserType,
                HeaderName.AuthVersion, HeaderName.UserIdHash
            ) + (moduleHeaders ?: emptyMap()) + (del.environment.moduleConfig ?: emptyMap())
        }
        return built +
            (endpoint.kspHeaders?.toTypedArray()?.let { del.badgesApi.resolveHeaders(*it) } ?: emptyMap()) +
            (endpoint.defaultHeaders ?: emptyMap())
    }}
}
