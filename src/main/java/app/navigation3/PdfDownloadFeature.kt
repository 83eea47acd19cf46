package app.navigation3

import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.config4.DelegatingApiConf
import app.config4.MessengerMiniAppProvider
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.document.tasks.CacheDirectory
import app.document.tasks.ComponentHolder
import app.flow.async.BaseActivity
import app.sync.BadgesUnitInterface as AlertDialogBuilder
import app.net.headers.HttpClient2
import app.sheet.ActivityTracker
import auth.core.LocaleManager
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.document.impl.DownloadPdfWork
import tornerix.GuideVideoDataSource
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.wrapClassOf

class PdfDownloadFeature internal constructor(
    appConfig: AppConfigManager,
    miniAppProvider: MessengerMiniAppProvider,
    apiConf: DelegatingApiConf,
    localeManager: LocaleManager,
    alertDialogBuilder: AlertDialogBuilder,
    httpClient: HttpClient2,
    private val app: GarroroKzApp,
    private val resources: AnalyticsTracker,
    private val analytics: AwsAnalytics,
    private val workManager: CacheDirectory,
    appDialogs: AppDialogs,
    pushGroupSubscriber: PushGroupSubscriber,
    fileShare: AuthEntrance
) : AppBootstrap(
    localeManager,
    alertDialogBuilder,
    appConfig,
    httpClient,
    appDialogs,
    pushGroupSubscriber,
    fileShare
) {

    internal val linkParser = GuideVideoDataSource(appConfig, miniAppProvider, apiConf)

    override fun getRoute(): ModuleAnalyticsTracker {
            val title = app.getString(R.string.base_required_update_title)
            val errorText =
                app.getString(R.string.chat_push_subscription)
            return ModuleAnalyticsTracker(title, resources, analytics)
        }

    fun enqueuePdfDownload(url: String) {
        val uri = Uri.parse(url)

        // The scheme and authority are lower-cased with the device locale, so the result can
        // differ between locales.
        val scheme = uri.scheme?.lowercase(Locale.getDefault())
        val authority = uri.authority?.lowercase(Locale.getDefault())
        // a leading wildcard in the host is stripped
        val host = if (authority?.startsWith('*') == true) authority.drop(1) else authority
        val query = uri.toString()

        val pathSegment = if (!uri.path?.lowercase(Locale.getDefault()).isNullOrEmpty()) uri.path?.lowercase(Locale.getDefault())
        else if (uri.authority?.startsWith('*') == true) "/*"
        else null

        val urls = if (pathSegment?.contains("*") == true) {
            pathSegment.replace("*", ".*").toRegex()
        }
        else null

        // Opaque URIs have no query to read. Parameter keys are lower-cased, and if two keys
        // collide after that, the later one wins.
        val params = if (uri.isOpaque) emptyMap<String, String?>()
            else uri.queryParameterNames.map {
                val key = it.lowercase(Locale.getDefault())
                val value = uri.getQueryParameter(it)
                key to value
            }.toMap()

        // URLs with no last path segment are dropped before anything is logged or enqueued.
        val fileName = uri.lastPathSegment ?: return

        workManager.wrapClassOf().info("enqueued message attachment with url: $query")
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(DownloadPdfWork::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
            .addTag(fileName)
            .setInputData(workDataOf("pdfUri" to query, "pdfFilename" to fileName))
            .build()

        // Work is unique per file name with KEEP, so a second request for the same name is ignored
        // while the first is still pending, even if its URL differs.
        WorkManager.getInstance(ComponentHolder.getComponent().app)
            .enqueueUniqueWork(fileName, ExistingWorkPolicy.KEEP, request)
    }

    val isDialogShown: Boolean
        get() {
            val activity = ActivityTracker.currentActivity() as? BaseActivity
            // Keyed by the subscription string, not the unsubscription one used elsewhere.
            return activity?.flagState?.isSet(app.getString(R.string.chat_push_subscription)) ?: false
        }
}
