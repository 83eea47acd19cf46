/*
 * Drives the QR scanning screen: it picks the CameraX or the older scanner fragment from the
 * remote "qrMiniapp" config, then sends scan results either to app routing (initiateRouting,
 * startQrBillDialog) or to the payment mini app (startQrPaymentProcess). Routing results come back
 * through onAppRouterSuccess or the error methods, which navigate, show a check mark or a dialog,
 * and then turn the scanner camera back on. Analytics data set through init is kept across process
 * death via onSaveState/onRestoreState, and init must run before start so that data reaches the
 * fragment.
 */
package kz.garroro.qr.flow

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import app.model4.ApiConfigurations
import apiroute.ApiRouteResolver
import app.parcel3.TransitionSpec
import app.parcel3.TransitionType
import app.bridge.MultiTypeHandler
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import kz.garroro.mobile.core.AuthOption
import app.analytics13.AwsAnalytics
import analytics9.TargetAnalyticData
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import environment.AppDomainEnvironment
import app.kid.AlertDialogBuilder
import logging.Loggers as ErrorLogs
import actions.model.AsyncError
import actions.model.ErrorType
import app.banner2.BannerEventTracker
import app.json.JsonUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.flow.transaction.backStackCount
import kz.garroro.qr.view.ScanQrCameraXFragment
import kz.garroro.qr.view.ScanQrFragment
import miniapp.core.MiniAppRoute
import kz.garroro.mobile.core.navigation.NavigationManager
import permission.CameraPermission
import app.analytics11.QrAnalyticsData
import app.qr.coroutines.AppRouterFetchJob
import app.qr.coroutines.AsyncErrorCollector
import app.qr.coroutines.PrepareLinkJob
import qrminiapp.QrMiniApp
import qrpayment.QrPaymentByLink
import qrpayment.QrPaymentTokenTarget as QrPaymentByToken
import qrpayment.QrPaymentMiniappBase
import app.util.date.upperCaseBoundary
import app.analytics2.AnalyticsTracker
import navigation.addFragmentWithTag
import f8.checkPermissionStatus as checkPermissionState
import kk.callerModeOf

class QrFlow(miniAppName: String, flowManager: FlowManager, activity: FlowActivity) :
    BaseFlow(miniAppName, flowManager, activity) {

    /**
     * This property is declared above targetAnalyticData on purpose: that initializer reads
     * moduleName, which calls getString on flowActivity, so flowActivity must already be set
     * during construction.
     */
    override val flowActivity = activity as BaseActivity

    /**
     * Observed by the scanner UI; onAppRouterSuccess posts true and then false about one second
     * later around a CHECK_MARK transition.
     */
    var showCheckMarkLiveData: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField
    val _asyncErrorEvent = MutableSharedFlow<AsyncError>(extraBufferCapacity = 1)

    val asyncErrorEvent: SharedFlow<AsyncError> = _asyncErrorEvent.asSharedFlow()

    /**
     * Set only through init (non-null values only) and onRestoreState, so a later null passed to
     * init never clears an earlier value.
     */
    var qrAnalyticsData: QrAnalyticsData? = null
        private set

    private var sessionReopen: Boolean = false

    /**
     * When sessionReopen is set, it clears the flag first so a second session event does not
     * restart twice, hides progress and re-adds the scanner with the stored analytics data. It
     * always returns false.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        if (sessionReopen) {
            sessionReopen = false
            flowManager.execute {
                setProgress(false)
            }
            start(qrAnalyticsData)
        }

        return false
    }

    /**
     * Lazy, so it captures targetAnalyticData as it is at first access; a later reassignment in
     * start(TargetAnalyticData) does not reach an already built tracker.
     */
    override val logger: BannerEventTracker by lazy {
        BannerEventTracker(
            com.bumptech.glide.e_2.A().thirdDependency as AnalyticsTracker,
            com.bumptech.glide.e_2.A().secondDependency as AwsAnalytics,
            targetAnalyticData
        )
    }

    override var targetAnalyticData = TargetAnalyticData(
        startedFrom = moduleName,
        navigationItemId = moduleName
    )

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    override val moduleName: String
        get() = flowActivity.getString(2131952582)

    /**
     * Replaces the analytics target, then starts with the stored qrAnalyticsData rather than a
     * passed one, so callers wanting that data in the fragment call init beforehand.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        start(qrAnalyticsData)
    }

    /**
     * The parameter shadows the property; the two branches differ only in fragment class and
     * argument key, and each fragment reads its data back under its own key.
     */
    private fun start(qrAnalyticsData: QrAnalyticsData?) {
        val target= flowManager
        if (getShouldUseCameraX()) {
            target.execute {
                val fragment = ScanQrCameraXFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable(
                        "kz.garroro.qr.view.ScanQrCameraXFragment#analyticsData",
                        qrAnalyticsData
                    )
                }
                addFragmentWithTag(
                    fragment = fragment
                )
            }
        } else {
            target.execute {
                val fragment = ScanQrFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("kz.garroro.qr.view.ScanQrFragment#analyticsData", qrAnalyticsData)
                }
                addFragmentWithTag(
                    fragment = fragment
                )
            }
        }

    }

    /**
     * Returns the endpoint mapped to routeName in the config's "apiConf.endpoints" object. It
     * yields null when neither config exists, apiConf is absent, parsing throws (logged through
     * the resolver) or the name is not in the map.
     */
    fun getApiRoute(routeName: String): String? {
        val appSettings = com.bumptech.glide.e_2.A().sixthDependency as AppConfigManager
        val defaultAppSettings = com.bumptech.glide.e_2.A().defaultAppSettingsDependency as LocalAppConfig
        val resolver = ApiRouteResolver()
        // Falls back to the bundled settings when no remote config is present
        val endpoints = (appSettings.getMiniAppConfig("qrMiniapp")
            ?: defaultAppSettings.getMiniAppConfig("qrMiniapp"))
            ?.let { JsonUtils.wrapJson(it) }
            ?.let {
                try {
                    return@let it.getJSObjectOpt("apiConf")?.let { apiConf ->
                        ApiConfigurations(apiConf.getStringMapSafe("endpoints"))
                    }
                } catch (e: Exception) {
                    ErrorLogs.of(resolver).onError(e)
                    return@let null
                }
            }

        return endpoints?.endpoints?.get(routeName)
    }

    /**
     * Reads only the remote config with no bundled fallback, so when it is absent or lacks the
     * flag the older ScanQrFragment is used.
     */
    private fun getQrMiniApp(): QrMiniApp? {
        return (com.bumptech.glide.e_2.A().sixthDependency as AppConfigManager).getMiniAppConfig("qrMiniapp")
            ?.let {
                val json = JsonUtils.wrapJson(it)
                QrMiniApp(
                    shouldUseCameraX = json.getBooleanOpt("shouldUseCameraX")
                        ?: false
                )
            }
    }

    private fun getShouldUseCameraX(): Boolean = getQrMiniApp()?.shouldUseCameraX ?: false

    /**
     * A RETURNED_QR_TOKEN code sends the user to the main page instead of showing anything; every
     * other code goes through the normal error handling.
     */
    fun initiateProcessPrepareLinkError(error: AsyncError) {
        if (error.code == RETURNED_QR_TOKEN) {
            this.goToMainPage()
        } else {
            initiateUpdateAsyncErrorLiveData(error)
        }
    }

    /**
     * SYSTEM errors are logged with their fields first. With fragments on the back stack the error
     * is passed to an AsyncErrorCollector task; with none, a dialog is shown whose callback
     * re-enables the camera.
     */
    fun initiateUpdateAsyncErrorLiveData(error: AsyncError) {
        if (error.type == ErrorType.SYSTEM) {
            ErrorLogs.of(this).onError(
                Throwable(
                    "QrFlow: " +
                            "type ${error.type}; " +
                            "httpCode ${error.httpCode} " +
                            "message ${error.title} " +
                            "description ${error.description}"
                )
            )
        }

        if (flowManager.backStackCount > 0) {
            flowActivity.actor.launchTask(AsyncErrorCollector(target = this, error = error))
        } else {
            AlertDialogBuilder(error).also {
                it.callback = {
                    if (getShouldUseCameraX()) {
                        flowManager.last().takeIf { it is ScanQrCameraXFragment }
                            ?.let { it as ScanQrCameraXFragment }?.let { scanQrFragment ->
                                scanQrFragment.enableCamera()
                            }
                    } else {
                        flowManager.last().takeIf { it is ScanQrFragment }?.let { it as ScanQrFragment }
                            ?.let { scanQrFragment ->
                                scanQrFragment.enableCamera()
                            }
                    }
                }
            }.show(flowActivity.actor.getContextOrNull())
        }
    }

    private fun initiateUpdateCheckMarkLiveData(status: Boolean) {
        showCheckMarkLiveData.postValue(status)
    }

    /**
     * success case
     */
    private fun navigateByAppRouter(routerData: TransitionSpec, initialUrl: String?) {
        try {

            (com.bumptech.glide.e_2.A().ninthDependency as MultiTypeHandler).findRoute(
                routerData,
                targetAnalyticData.startedFrom,
                initialUrl
            )

            if (getShouldUseCameraX()) {
                flowManager.last().takeIf { it is ScanQrCameraXFragment }
                    ?.let { it as ScanQrCameraXFragment }?.let { scanQrFragment ->
                        scanQrFragment.cameraEnabled = true
                    }
            } else {
                flowManager.last().takeIf { it is ScanQrFragment }?.let { it as ScanQrFragment }
                    ?.let { scanQrFragment ->
                        scanQrFragment.cameraEnabled = true
                    }
            }
        } catch (e: Exception) {
            if (getShouldUseCameraX()) {
                flowManager.last().takeIf { it is ScanQrCameraXFragment }
                    ?.let { it as ScanQrCameraXFragment }?.let { scanQrFragment ->
                        scanQrFragment.enableCamera()
                    }
            } else {
                flowManager.last().takeIf { it is ScanQrFragment }?.let { it as ScanQrFragment }
                    ?.let { scanQrFragment ->
                        scanQrFragment.enableCamera()
                    }
            }
        }
    }

    /**
     * Work is posted to the actor's task queue. For CHECK_MARK the mark shows for 1000 ms, then is
     * hidden and navigation follows; with any other transition navigation happens at once.
     */
    fun onAppRouterSuccess(routerData: TransitionSpec, initialUrl: String?) {
        flowActivity.actor.postTask {
            if (routerData.transition == TransitionType.CHECK_MARK) {
                initiateUpdateCheckMarkLiveData(true)

                flowActivity.actor.scheduleDelayed(
                    delayMillis = 1000L, block = {
                        initiateUpdateCheckMarkLiveData(false)
                        navigateByAppRouter(routerData, initialUrl)
                    })
            } else {
                navigateByAppRouter(
                    routerData,
                    initialUrl
                )
            }
        }
    }

    fun init(qrAnalyticsData: QrAnalyticsData?) {
        if (qrAnalyticsData != null) {
            this@QrFlow.qrAnalyticsData = qrAnalyticsData
        }
    }

    /**
     * Runs inside the flow manager; if the main domain URL does not resolve to a navigation
     * destination, the block returns without opening anything.
     */
    fun goToMainPage() {
        flowManager.execute {
            val component = com.bumptech.glide.e_2.A()
            val domainUrl = ((com.bumptech.glide.e_2.A().tenthDependency as AppDomainEnvironment).mainUrl())
            val destination = (component.eighthDependency as NavigationManager).resolve(
                target = AppUtils.parseDeepLink(link = domainUrl)
            )
                ?: return@execute
            MiniAppRoute.openRouteSimple(
                16,
                callerModeOf(this@QrFlow),
                flowActivity,
                TargetAnalyticData(
                    startedFrom = "qr_typ",
                    navigationItemId = this@QrFlow.moduleName
                ),
                destination,
                true,
            )
        }
    }

    /**
     * The job receives this flow so it can report back through onAppRouterSuccess or the error
     * methods.
     */
    fun initiateRouting(input: String) {
        flowActivity.actor.postTask {
            val job = AppRouterFetchJob(input, this)
            flowActivity.setContent(job)
        }
    }

    fun onBackNavigation() {
        flowManager.execute {
            setProgress(true)
        }
    }

    /**
     * Returns true only when the top fragment is one of the two scanner classes. The camera is
     * re-enabled only if that scanner is the only back-stack entry, is RESUMED and camera
     * permission is granted; a null baseActivity gives a null state and leaves the camera off.
     */
    override fun onBackStackChanged(): Boolean {
        val fragment = flowManager.last() ?: return false
        when (fragment) {
            is ScanQrFragment -> {
                if (flowManager.backStackCount == 1) {
                    val scanQrFragment = fragment as ScanQrFragment
                    if (scanQrFragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        val state = scanQrFragment.baseActivity?.checkPermissionState(
                            Manifest.permission.CAMERA
                        )
                        if (state == CameraPermission.granted) {
                            scanQrFragment.enableCamera()
                        }
                    }
                }
            }

            is ScanQrCameraXFragment -> {
                if (flowManager.backStackCount == 1) {
                    val cameraFragment = fragment as ScanQrCameraXFragment
                    if (cameraFragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        val state = cameraFragment.baseActivity?.checkPermissionState(
                            Manifest.permission.CAMERA
                        )
                        if (state == CameraPermission.granted) {
                            cameraFragment.enableCamera()
                        }
                    }
                }
            }

            else -> return false
        }
        return true
    }


    public override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // A missing key restores null, overwriting whatever init set before restoration.
        this.qrAnalyticsData = state.getParcelable(ARG_ANALYTICS_DATA)
    }


    public override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(ARG_ANALYTICS_DATA, this@QrFlow.qrAnalyticsData)
    }

    /**
     * Logs an error-level entry with a fixed message before posting the job, so every bill-dialog
     * launch is recorded in the error log.
     */
    fun startQrBillDialog(url: String) {
        ErrorLogs.of(this).onError(Exception("QrFlow: Native receipt was shown"))
        flowActivity.actor.postTask {
            val job = PrepareLinkJob(url = url, qrFlow = this)
            flowActivity.setContent(job)
        }
    }

    fun startQrPaymentProcess(qrResult: String) {
        val boundaryRegex = upperCaseBoundary
        // URLUtil.isValidUrl decides the payload: a string it accepts as a URL, such as one with
        // an http scheme, becomes a deep-link payment, while anything else, such as "ABC123", is
        // passed through as a raw token.
        val data: QrPaymentMiniappBase = if (URLUtil.isValidUrl(qrResult)) {
            val link = DeepLink2(uri = Uri.parse(qrResult))
            QrPaymentByLink(deepLink = link)
        } else {
            QrPaymentByToken(token = qrResult)
        }

        MiniAppRoute.openRouteSimple(
            16,
            callerModeOf(this@QrFlow),
            flowActivity,
            targetAnalyticData.copy(startedFrom = moduleName),
            data,
            false,
        )
    }

    companion object {
        /**
         * Bundle key used by onSaveState and onRestoreState for qrAnalyticsData.
         */
        private const val  ARG_ANALYTICS_DATA = "kz.garroro.qr.flow.QrFlow#analyticsData"
        /**
         * Compared with AsyncError.code in initiateProcessPrepareLinkError.
         */
        private const val RETURNED_QR_TOKEN = "RETURNED_QR_TOKEN"
    }
}
