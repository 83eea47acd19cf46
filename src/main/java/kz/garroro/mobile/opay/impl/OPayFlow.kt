/*
 * Runs a payment flow over a stack of steps held by the flow manager, and hands results back to
 * whoever started it. init stores the OPayData and the certificates flag, and it must run before
 * start or onRetry; without it those calls only clear the stack. start and onRetry then navigate
 * to the data's destination. A single coroutine job loads PCM widgets, and most navigation and
 * result paths cancel it first. Errors are routed by code to auth, an alert step or a dialog, and
 * every outcome passes through sendResult, which posts the same bundle as both the flow result and
 * a fragment result.
 */
package kz.garroro.mobile.opay.impl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import bu.ErrorRequest
import dq0.ErrorDetails
import dq0.OPayData
import dq0.TypData
import go.AnalyticData
import app.flow.base.BaseFlow
import hm.UrlParser
import hp0.PayAlertAction
import hp0.PayLaunchAction
import io.AppError
import kk.FlowUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kw0.CallerMode
import kw0.DefaultCallerMode
import kz.garroro.feature_qr_payment.flow.PopAllAction
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import qo.Destination
import qp0.ErrorResult
import qp0.FlowResult
import qp0.FlowResults
import qp0.OnlineFailedResult
import qp0.OnlineResult
import v30.ActorFragment
import v30.FlowActivityHost
import w.RemoteConfig
import app.kid.AlertDialogBuilder
import sj.MutablePcmWidgets
import sj.PcmWidgets
import vp0.NavigatePop
import vp0.NavigateUp
import vp0.PcmWidgetsFactory
import logging.Logger as FlowLogger
import yp0.OPayAnalytics
import fh0.ThankYouAction
import z.toResult

class OPayFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(tag, flowManager, activity) {

    /**
     * The cast throws ClassCastException if the activity passed in does not also implement
     * FlowActivityHost.
     */
    override val flowActivity = activity as FlowActivityHost

    override var targetAnalyticData: AnalyticData = AnalyticData()

    override val logger: FlowLogger by lazy {
        createLogger()
    }

    /**
     * Read during construction, which works because flowActivity is declared and assigned above
     * it.
     */
    override var miniAppName: String = flowActivity.getString(R.string.opay_miniapp_name)

    var oPayData: OPayData? = null
        private set

    var pcmRequestLoadTime = 0L

    var isCertificatesEnabled = false
        private set

    /**
     * Holds the one running widget load; callGetPcmWidgets cancels any earlier job before storing
     * a new one.
     */
    private var job: Job? = null

    val _pcmWidgets: MutablePcmWidgets by lazy {
        PcmWidgetsFactory.createEmpty()
    }

    /**
     * Reading _pcmWidgets here creates the empty widgets during construction, so both properties
     * refer to one object from the start.
     */
    val pcmWidgets: PcmWidgets = _pcmWidgets

    var itemSize: List<Int> = listOf()

    /**
     * Evaluated once on first read, so later remote config changes are not seen by this flow
     * instance.
     */
    val webPcmEnabled: Boolean by lazy {
        RemoteConfig.isFeatureEnabled(WEB_TYP_FEATURE)
    }

    fun launchUrl(url: String) {
        // Runs before the empty check, so even an empty URL stops a pending widget load.
        cancelPcmAction()

        if (url.isEmpty()) {
            return
        }

        // The first non-null source wins: the flow's own caller mode, then the activity's, and
        // otherwise a new DefaultCallerMode.
        val callerMode: CallerMode = FlowUtils.findCallerMode(this)
            ?: FlowUtils.findActivityCallerMode(flowActivity)
            ?: DefaultCallerMode()

        val destination = UrlParser.parse(url)
        // A null result means no in-app screen matches the parsed destination, so the URL is
        // handed to an external viewer.
        val flowNavigator = com.bumptech.glide.f_2.F0().router.find(destination)

        if (flowNavigator != null) {
            flowNavigator.open(flowActivity, false, callerMode, AnalyticData())
        } else {
            processRedirectUrl(url)
        }
    }

    private fun processRedirectUrl(redirectUrl: String) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                // NEW_TASK lets the view intent start outside the current task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse(redirectUrl)
            }
            flowActivity.startActivity(browserIntent)
        } catch (e: Exception) {
            FlowUtils.logger(this).error(null, e)
        }
    }

    //region app container methods
    @Suppress("MemberVisibilityCanBePrivate")
    fun oPayError(error: AppError, redirectUrl: String? = null) {
        finish(ErrorResult(error, redirectUrl))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun oPayProcessComplete() {
        cancelPcmAction()
        popAll()
    }

    fun oPayOnlineFailed(result: OnlineResult) {
        // Copies each field of the online result into the failure result that is handed back.
        finish(OnlineFailedResult(result.code, result.orderId, result.message, result.typData))
    }
    //endregion

    fun callGetPcmWidgets() {
        cancelPcmAction() //отменяем предыдущий запрос, если он был

        // The scope runs on the main dispatcher and is not tied to any lifecycle, so only
        // cancelPcmAction stops this job.
        job = CoroutineScope(Dispatchers.Main).launch {
            com.bumptech.glide.f_2.F0().loadPcmWidgets(this@OPayFlow)
        }
    }

    /**
     * вызывается, когда хотим отменить запрос на получение виджетов PCM
     */
    fun cancelPcmAction() {
        job?.cancel()
        // Clearing the reference makes repeated cancels no-ops.
        job = null
    }

    //region flow logic
    fun goToMainPage() {
        cancelPcmAction()
        com.bumptech.glide.f_2.F0().navigator.goToMain()
    }

    fun navigateUp() {
        flowManager.navigate(NavigateUp)
    }

    /**
     * показывает диалог о недоступности сервиса
     */
    fun onServiceUnavailable(error: AppError, onActionClicked: ((String) -> Unit)? = null) {
        // May be null, in which case no alternate text is passed to the selection.
        val errorDetails: ErrorDetails? = RemoteConfig.findErrorDetails(ErrorRequest(error))

        val title = error.title
            ?: flowActivity.getString(R.string.opay_service_not_available_title)

        val message = error.description
        val alternateText = errorDetails?.message

        val dialogBuilder = AlertDialogBuilder(title = title, message = message)

        // The OK button is added only when the error carries no actions; pressing it ends the flow
        // with the error's result.
        if (error.actions.isNullOrEmpty()) {
            dialogBuilder.addButton(flowActivity.getString(R.string.ok_caps)) {
                finish(error.toResult())
            }
        }

        dialogBuilder.setSelection(alternateText, error.actions) { actionValue ->
            onActionClicked?.invoke(actionValue) ?: processActionUrl(actionValue, error)
        }

        dialogBuilder.show(flowActivity)
    }

    /**
     * Позволяет обработать ошибку полученную при взаимодействии
     */
    fun onActionFailed(error: AppError) {
        // Both auth codes open authentication, the network, update and timeout codes show the
        // alert step, and any other code, null included, falls through to the service dialog.
        when (error.code) {
            "AUTH_REQUIRED" -> {
                com.bumptech.glide.f_2.F0().navigator.openAuth()
            }
            "WRONG_TRANSPORT_ID" -> {
                com.bumptech.glide.f_2.F0().navigator.openAuth()
            }
            "#NETWORK_UNAVAILABLE" -> {
                showAlertFragment(error)
            }
            "UPDATE_REQUIRED" -> {
                showAlertFragment(error)
            }
            "#TIMEOUT" -> {
                showAlertFragment(error)
            }
            else -> {
                onServiceUnavailable(error)
            }
        }
    }

    /**
     * показывает диалоговое алерт окно с сообщением об ошибке
     */
    fun showAlertFragment(asyncError: AppError) {
        cancelPcmAction()
        // The widget load is cancelled first so it cannot keep running behind the alert.
        flowManager.navigate(PayAlertAction(asyncError))
    }

    /**
     * удаляет все предыдущие шаги с backstack'а
     */
    fun popAll(immediate: Boolean = false) {
        flowManager.navigate(PopAllAction(immediate))
    }

    //================================================================================
    // PROCESSES (Action)
    //================================================================================
    /**
     * инициализация данных flow
     */
    fun init(data: OPayData, isCertificatesEnabled: Boolean) {
        oPayData = data
        this.isCertificatesEnabled = isCertificatesEnabled
    }

    fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData
        popAll()
        // Without a prior init, oPayData is null and start only clears the stack.
        oPayData?.let {
            startPayProcess(it.destination)
        }
    }

    fun onRetry() {
        popAll()
        oPayData?.let {
            startPayProcess(it.destination)
        }
    }

    fun startMainPage(error: AppError) {
        // The order is cancel, pop, then finish, which sends the result and pops again, and only
        // then open the main screen.
        cancelPcmAction()
        popAll()
        finish(error.toResult())
        com.bumptech.glide.f_2.F0().navigator.goToMain()
    }

    /**
     * переход на экран, с которого стартует pay-процесс
     */
    private fun startPayProcess(launchUrl: Destination) {
        flowManager.navigate(PayLaunchAction(launchUrl))
    }

    /**
     * отображает экран благодарности
     */
    fun showThankYouPage(typData: TypData, analyticsData: OPayAnalytics) {
        flowManager.navigate(ThankYouAction(this, typData, analyticsData))
    }

    //endregion

    override fun onBackPressed(): Boolean {
        // Anything that is not an ActorFragment, or an empty stack, gives null, which never
        // overrides the back press.
        val currentFragment = flowManager.last() as? ActorFragment

        if (currentFragment?.onBackPressedOverride() == true) {
            return true
        }

        // With one step or none left, the caller gets a cancel result; otherwise one step is
        // popped. The press is reported as handled in both cases.
        if (flowManager.size() <= 1) {
            sendResult(FlowResults.cancel)
        } else {
            flowManager.navigate(NavigatePop)
        }
        return true
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(OPAY_DATA, oPayData)
        state.putBoolean(ARG_CERTIFICATES_ENABLED, isCertificatesEnabled)
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Returns null if nothing was saved; a missing flag reads as false.
        oPayData = state.getParcelable(OPAY_DATA)
        isCertificatesEnabled = state.getBoolean(ARG_CERTIFICATES_ENABLED)
    }

    /**
     * завершает flow с указанием причины завершения,
     * возвращает следующему flow результат с флоу
     */
    fun finish(result: FlowResult) {
        // sendResult cancels the widget job, so finishing also stops any pending load.
        sendResult(result)
        popAll()
    }

    fun cancelIfLast() {
        // With more than one step on the stack, nothing is sent.
        if (flowManager.size() <= 1) {
            sendResult(FlowResults.cancel)
        }
    }

    fun processActionUrl(url: String?, error: AppError) {
        url?.let {
            val uri = Uri.parse(url)

            if ("action" == uri.scheme) {
                when (uri.lastPathSegment) {
                    "finish" -> finish(error.toResult())
                }
            } else {
                // The result goes out without the resume-camera flag before the URL is launched.
                sendResult(error.toResult(), false)
                launchUrl(url)
            }
        } ?: finish(error.toResult())
    }

    private fun sendResult(result: FlowResult, shouldSendResumeCamera: Boolean = true) {
        cancelPcmAction()
        val bundle = bundleOf(
            "FLOW_RESULT_OPAY" to result,
            "JS_RETURN_CALLBACK" to oPayData?.jsReturnCallback
        )

        if (shouldSendResumeCamera) {
            // When the flag is off, the key is left out rather than set to false.
            bundle.putBoolean("FLOW_RESULT_RESUME_CAMERA", true)
        }

        setFlowResult(bundle)
        setFragmentResult(bundle)
    }

    private fun setFragmentResult(bundle: Bundle) {
        // With no last step on the stack, the fragment result is skipped and only the flow result
        // is delivered.
        flowManager.last()?.parentFragmentManager?.setFragmentResult(
            "OPAY_RESULT_REQUEST_KEY",
            bundle
        )
    }

    companion object {
        const val BOTTOM_SHEET_DIALOG_TAG = "OPayBottomSheetDialogTag"

        /**
         * Save and restore must use the same key strings, so changing them loses state that was
         * saved earlier.
         */
        private const val OPAY_DATA = "kz.garroro.mobile.modules.opay.view.flow#OPAY_DATA"
        private const val ARG_CERTIFICATES_ENABLED = "kz.garroro.mobile.opay.impl.OPayFlow#isCertificatesEnabled"
        private const val WEB_TYP_FEATURE = "webTypEnabled"
    }
}
