/*
 * Runs the QR scanning flow: it chooses a scanner screen from a remote config flag, turns scanned
 * text into a payment request, and sends errors either to a shared event stream or to a dialog.
 * The QR analytics data is the state shared across calls: init stores it, start passes it to the
 * scanner fragment, and onSaveState/onRestoreState keep it across recreation. On back stack
 * changes the flow resets the toolbar, and re-enables the camera when the scanner is the only
 * resumed screen and camera permission is granted. Router results go through the activity's actor
 * and then mark or re-enable the top scanner fragment.
 */
package kz.garroro.feature_qr.flow

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import logging.Logger
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import cz.ApiRouteLoader
import dz.JsonConfigStore
import f70.isUrl
import f8.checkPermissionStatus
import fk.toChatAttachment
import go.AnalyticData
import app.flow.base.BaseFlow
import hm.UrlParser.parse
import io.AppError
import io.ErrorType
import iv.QrMiniApp
import kk.errorLogger
import kk.flowResult
import kk.getToolbarHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kw0.navigate
import kz.garroro.feature_qr.view.QrBillDialog
import kz.garroro.feature_qr.view.ScanQrCameraXFragment
import kz.garroro.feature_qr.view.ScanQrFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import sv.TokenPaymentRequest
import sv.UrlPaymentRequest
import w.RemoteConfig
import app.kid.AlertDialogBuilder
import v30.FlowActivityHost
import y30.PermissionGranted
import y90.RouterData

class QrFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(tag, flowManager, activity) {

    private var qrAnalyticsData: QrAnalyticsData? = null
    private var sessionReopen = false
    override val flowActivity: FlowActivityHost = activity as FlowActivityHost
    var showCheckMarkLiveData: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField
    val _asyncErrorEvent: MutableSharedFlow<AppError> = MutableSharedFlow(extraBufferCapacity = 1)
    val asyncErrorEvent: SharedFlow<AppError> = _asyncErrorEvent.asSharedFlow()
    override var miniAppName: String = flowActivity.getString(R.string.qr_miniapp_name)
    override val logger: Logger by lazy { Logger(moduleName) }
    override var targetAnalyticData: AnalyticData = AnalyticData(startedFrom = moduleName, navigationItemId = moduleName)

    /**
     * A new loader is built on every call from the primary and fallback config sources, and the
     * route is looked up under the "qrMiniapp" section.
     */
    fun getApiRoute(routeName: String): String? {
        val routeLoader = ApiRouteLoader(
            RemoteConfig.getInstance().configSource,
            RemoteConfig.getInstance().fallbackConfigSource
        )
        return routeLoader.getRoute("qrMiniapp", routeName)
    }

    /**
     * Recomputed on every read: the "qrMiniapp" object is read from config, converted and parsed,
     * giving null when the object is absent.
     */
    private val qrMiniApp: QrMiniApp?
        get() {
            val attachment =
                (RemoteConfig.getInstance().configSource as JsonConfigStore).getObject("qrMiniapp")
                    ?.toChatAttachment()
            return attachment?.let { QrMiniApp.parser().invoke(it) }
        }

    /**
     * Falls back to the older scanner whenever the config object or its flag is missing.
     */
    val shouldUseCameraX: Boolean
        get() {
            return qrMiniApp?.useCameraX ?: false
        }

    fun getQrAnalyticsData(): QrAnalyticsData? {
        return qrAnalyticsData
    }

    fun onBackNavigation() {
        flowManager.perform { it.pop() }
    }

    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_garroro_qr)

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(ARG_ANALYTICS_DATA, qrAnalyticsData)
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        qrAnalyticsData = state.getParcelable(ARG_ANALYTICS_DATA)
    }

    /**
     * Clearing the flag before restarting makes the restart happen once per reopen; the stack is
     * emptied so the scanner becomes the only screen. False is returned in every case.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        if (sessionReopen) {
            sessionReopen = false
            flowManager.perform { it.clear() }
            start(qrAnalyticsData)
        }
        return false
    }

    override fun onBackStackChanged(): Boolean {
        flowManager.last()?.apply {
            when (this) {
                is ScanQrFragment -> {
                    getToolbarHolder()?.clearMenu()
                    getToolbarHolder()?.hideTitle()
                    getToolbarHolder()?.showScanTitle()
                    getToolbarHolder()?.setVisible(true)

                    // The camera is turned on only when the scanner is alone on the stack, already
                    // resumed and allowed to use the camera, so a screen covering it or a missing
                    // permission keeps it off.
                    if (flowManager.size() == 1 && lifecycle.currentState == Lifecycle.State.RESUMED &&
                        baseActivity?.checkPermissionStatus(Manifest.permission.CAMERA) == PermissionGranted) {
                        enableCamera()
                    }

                    return true
                }
                is ScanQrCameraXFragment -> {
                    getToolbarHolder()?.clearMenu()
                    getToolbarHolder()?.hideTitle()
                    getToolbarHolder()?.showScanTitle()
                    getToolbarHolder()?.setVisible(true)

                    if (flowManager.size() == 1 && lifecycle.currentState == Lifecycle.State.RESUMED &&
                        baseActivity?.checkPermissionStatus(Manifest.permission.CAMERA) == PermissionGranted) {
                        enableCamera()
                    }

                    return true
                }
                else -> {
                    // Other screens hide the toolbar, and false is returned because they are not
                    // treated as handled.
                    getToolbarHolder()?.setVisible(visible = false)
                }
            }
        }

        return false
    }

    /**
     * The analytics given here are kept for the payment navigation in startQrPaymentProcess.
     */
    fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData
        start(qrAnalyticsData)
    }

    /**
     * Replace rather than add, so the scanner takes the place of the current top screen.
     */
    private fun start(qrAnalyticsData: QrAnalyticsData?) {
        if (shouldUseCameraX) {
            flowManager.perform { it.replace(ScanQrCameraXFragment.newInstance(qrAnalyticsData)) }
        } else {
            flowManager.perform { it.replace(ScanQrFragment.newInstance(qrAnalyticsData)) }
        }
    }

    /**
     * A null argument keeps the stored value, so data restored from state is not cleared.
     */
    fun init(qrAnalyticsData: QrAnalyticsData?) {
        if (qrAnalyticsData != null) {
            this.qrAnalyticsData = qrAnalyticsData
        }
    }

    fun startQrPaymentProcess(qrResult: String) {
        // Text that isUrl accepts, such as a payment link, is parsed into a UrlPaymentRequest; any
        // other string is passed unchanged as a token.
        val paymentRequest = if (qrResult.isUrl()) {
            UrlPaymentRequest(parse(qrResult))
        } else {
            TokenPaymentRequest(qrResult)
        }
        // Only screenName is overridden with the module name; the other analytics fields are
        // copied.
        paymentRequest.navigate(flowActivity, false, flowResult, targetAnalyticData.copy(screenName = moduleName))
    }

    fun initiateUpdateCheckMarkLiveData(status: Boolean) {
        // postValue allows calls from any thread; several posts made before the main thread runs
        // deliver only the last value.
        showCheckMarkLiveData.postValue(status)
    }

    fun startQrBillDialog(url: String) {
        errorLogger().log(null, Exception("QrFlow: Native receipt was shown"))
        // The dialog is added on top of the scanner rather than replacing it.
        flowActivity.actor.dispatch { flowManager.perform { it.add(QrBillDialog.newInstance(url)) } }
    }

    fun initiateProcessPrepareLinkError(error: AppError) {
        // A returned-token error closes the flow instead of showing an error.
        if (error.code == RETURNED_QR_TOKEN) {
            goToMainPage()
        } else {
            initiateUpdateAsyncErrorLiveData(error)
        }
    }

    fun initiateUpdateAsyncErrorLiveData(error: AppError) {
        // Only SYSTEM errors are sent to the error logger.
        if (error.type == ErrorType.SYSTEM) {
            errorLogger().log(null, Throwable("QrFlow: type ${error.type}; httpCode ${error.httpCode} message ${error.message} description ${error.description}"))
        }
        // With screens on the stack, the error goes to collectors of asyncErrorEvent; with none, a
        // dialog shows it, and its callback closes the flow.
        if (flowManager.size() > 0) {
            flowActivity.actor.handleError { _asyncErrorEvent.emit(error) }
        } else {
            AlertDialogBuilder(error).let { builder ->
                builder.setCallback { goToMainPage() }
                builder.show(flowActivity.actor)
            }
        }
    }

    fun goToMainPage() {
        flowManager.perform { it.finish(this) }
    }

    fun initiateRouting(input: String) {
        flowActivity.actor.dispatch { startQrPaymentProcess(input) }
    }

    fun onAppRouterSuccess(routerData: RouterData, initialUrl: String?) {
        flowActivity.actor.dispatch { navigateByAppRouter(routerData, initialUrl) }
    }

    fun navigateByAppRouter(routerData: RouterData, initialUrl: String?) {
        try {
            RemoteConfig.getInstance().router.route(
                routerData,
                targetAnalyticData.moduleName,
                initialUrl
            )
            // On success, the top scanner of the configured type is marked routedByAppRouter; as?
            // skips this if another screen is on top.
            if (shouldUseCameraX) {
                (flowManager.last() as? ScanQrCameraXFragment)?.routedByAppRouter = true
            } else {
                (flowManager.last() as? ScanQrFragment)?.routedByAppRouter = true
            }
        } catch (e: Exception) {
            // Any routing exception re-enables the camera so the user can scan again.
            if (shouldUseCameraX) {
                (flowManager.last() as? ScanQrCameraXFragment)?.enableCamera()
            } else {
                (flowManager.last() as? ScanQrFragment)?.enableCamera()
            }
        }
    }

    companion object {
        /**
         * Bundle key for saving and restoring the analytics data.
         */
        private const val ARG_ANALYTICS_DATA = "kz.garroro.feature_qr.flow.QrFlow#analyticsData"
        private const val RETURNED_QR_TOKEN = "RETURNED_QR_TOKEN"
    }
}
