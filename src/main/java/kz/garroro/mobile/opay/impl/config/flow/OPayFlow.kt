/*
 * Runs a payment checkout inside a flow activity and reports its outcome back to callers. The init
 * method stores the deep link, the JS callback name and the module name, and start then clears the
 * stack and adds the backdrop fragment for that link, so start adds nothing unless init or a state
 * restore has set the link. Outcomes leave as fragment results: finish sends the result and then
 * clears the stack, while back on the last screen only sends a cancel. Error actions either finish
 * the flow or go through launchUrl, which opens another flow or hands the URL to the system.
 */
package kz.garroro.mobile.opay.impl.config.flow

import analytics9.TargetAnalyticData
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.accountactions.OPayBackdropFragment
import app.flow.base.BaseFlow
import analytics4.ResultCallback
import miniapp.core.ScanFactory
import base.error.BaseError
import helpers.appKoin
import flowresult.sendFragmentResult
import extensions.wrapClassOf
import app.base5.BaseFragment
import app.lanlerex.KoinOwner
import kotlin.reflect.jvm.jvmName
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.flow.transaction.backStackCount
import links.DeepLink
import hm.UrlParser.parse as deepLinkOf
import app.util2.MainPageRouter
import app.model4.OuterMode
import kk.FlowUtils
import kk.callerModeOf
import org.koin.core.parameter.parametersOf as analyticParametersOf
import app.opay.receipt.OPayReceiptFragment
import app.api.results.CanceledResult
import cancel.CancelType
import app.api.results.ParcelableBase
import results.asFailureResult
import app.thankyou.model.ThankYouPageDataUiModel
import transactions.addComponentByName
import app.fragment3.ExecuteScope

class OPayFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity), KoinOwner {

    /**
     * Replaced by start, so whatever the logger and every result-opening call read depends on
     * whether start has run yet.
     */
    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData()

    override var moduleName: String? = null
        private set

    /**
     * Built once on first use with the analytic data current at that moment; a later replacement
     * in start does not reach a logger that already exists.
     */
    override val logger: ResultCallback by lazy {
        getKoin().get<ResultCallback> { analyticParametersOf(targetAnalyticData) }
    }

    private var jsReturnCallback: String? = null
    private var urlWrap: DeepLink? = null

    override fun getKoin() = appKoin()

    /**
     * The result goes out before the stack is popped, so listeners receive it while the flow's
     * fragments are still present.
     */
    fun finish(result: ParcelableBase) {
        sendResult(result)
        popAll()
    }

    /**
     * The user left the checkout (close button, outside click): like back on the last screen, the
     * caller gets the cancel result, and the flow closes.
     */
    fun cancel(type: CancelType) {
        finish(CanceledResult.CANCELED)
    }

    fun goToMainPage() {
        popAll()
        launchMainPage()
    }

    fun handleErrorAction(error: BaseError?, url: String?) {
        when {
            url.isNullOrBlank() -> return
            Uri.parse(url).isFinishAction() -> {
                finish(error?.asFailureResult() ?: BaseError().asFailureResult())
            }
            else -> {
                launchUrl(url)
            }
        }
    }

    fun init(
        urlWrap: DeepLink?,
        jsReturnCallback: String?,
        moduleName: String?
    ) {
        this.urlWrap = urlWrap
        this.jsReturnCallback = jsReturnCallback
        this.moduleName = moduleName
    }

    fun launchUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // The caller mode is taken from this flow, then from the activity, and falls back to a
        // default OuterMode when neither gives one.
        val outerMode = callerModeOf(this) ?: FlowUtils
            .findActivityCallerMode(flowActivity)
            ?: OuterMode()
        val factory = getKoin().get<ScanFactory>()
        val newFlow = factory.createScanner(deepLinkOf(url))
        // When the factory returns null for this link, the URL is opened outside the app instead.
        if (newFlow != null) {
            newFlow.open(
                caller = flowActivity as Activity,
                forResult = false,
                item = outerMode,
                analyticData = targetAnalyticData,
                null
            )
        } else {
            processRedirectUrl(url)
        }
    }

    /**
     * Every branch returns true, so back is always consumed here. A fragment's own override wins,
     * a deeper stack pops one entry, and on the last screen only the cancel result is sent and the
     * stack is left as is.
     */
    override fun onBackPressed(): Boolean {
        val topFragment = flowManager.last() as? BaseFragment
        return when {
            topFragment?.onBackPressedOverride() == true -> {
                true
            }
            flowManager.backStackCount > 1 -> {
                flowManager.executeTransaction {
                    pop(false)
                }
                true
            }
            else -> {
                sendResult(CanceledResult.CANCELED)
                true
            }
        }
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // From API 33 the typed getParcelable overload is used, and the older untyped one is kept
        // for earlier versions.
        urlWrap = if (Build.VERSION.SDK_INT >= 33) {
            state.getParcelable("kz.garroro.mobile.opay#bundle_key_opay_url", DeepLink::class.java)
        } else {
            @Suppress("DEPRECATION")
            state.getParcelable<DeepLink>("kz.garroro.mobile.opay#bundle_key_opay_url")
        }
        jsReturnCallback = state.getString("kz.garroro.mobile.opay#bundle_key_js_return_callback")
        moduleName = state.getString("kz.garroro.mobile.opay#bundle_key_module_name")
    }

    /**
     * The keys must match the ones read in onRestoreState, or the link, callback name and module
     * name are lost when the activity is recreated.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(
            "kz.garroro.mobile.opay#bundle_key_opay_url",
            urlWrap
        )
        state.putString(
            "kz.garroro.mobile.opay#bundle_key_js_return_callback",
            jsReturnCallback
        )
        state.putString("kz.garroro.mobile.opay#bundle_key_module_name", moduleName)
    }

    fun popAll(immediate: Boolean = false) {
        flowManager.executeTransaction {
            popAll(immediate)
        }
    }

    /**
     * Clearing and adding happen in one transaction, so the receipt replaces the whole stack.
     */
    fun showThankYouPage(
        typData: ThankYouPageDataUiModel,
        analyticsParams: Map<String, String>
    ) {
        flowManager.executeTransaction {
            popAll(false)
            addFragment(
                OPayReceiptFragment.newInstance(typData, analyticsParams),
                OPayReceiptFragment::class.jvmName
            )
        }
    }

    /**
     * The analytic data is stored before anything else, so every later call and first use of the
     * logger sees it.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        popAll()
        urlWrap?.let { deepLink ->
            startPayProcess(deepLink)
        }
    }

    private fun startPayProcess(launchUrl: DeepLink) {
        flowManager.executeTransaction {
            addComponentByName(OPayBackdropFragment.newInstance(url = launchUrl.toString()))
        }
    }

    private fun launchMainPage() {
        val mainPageRouter = getKoin().get<MainPageRouter>()
        mainPageRouter.navigateToApp(
            activity = flowActivity as Activity,
            replaceFlow = true,
            targetAnalyticData = targetAnalyticData
        )
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the system app open outside this task. Any exception, such as no
     * app handling the URI, is reported through onError instead of being thrown.
     */
    private fun processRedirectUrl(redirectUrl: String) {
        try {
            Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse(redirectUrl)
            }.also {
                (flowActivity as Activity).startActivity(it)
            }
        } catch (e: Exception) {
            wrapClassOf().onError(e)
        }
    }

    /**
     * The payment result is sent first under its own keys, then the scan-QR key gets a bundle with
     * FLOW_RESULT_RESUME_CAMERA true. Every call in this class uses the default true, and with
     * false the bundle would be empty.
     */
    private fun sendResult(
        result: ParcelableBase,
        shouldSendResumeCamera: Boolean = true
    ) {
        val flowResultBundle = if (shouldSendResumeCamera) {
            bundleOf(
                "FLOW_RESULT_RESUME_CAMERA" to true
            )
        } else {
            bundleOf()
        }
        if (shouldSendResumeCamera) {
            flowResultBundle.putBoolean("FLOW_RESULT_RESUME_CAMERA", true)
        }
        setOPayResult(result)
        flowActivity.sendFragmentResult("FLOW_RESULT_SCAN_QR", flowResultBundle)
    }

    /**
     * The same bundle goes under both request keys, one for native listeners and one for web. The
     * JS callback name is added only when init or a restore set it.
     */
    private fun setOPayResult(result: ParcelableBase) {
        val bundle = bundleOf(
            "kz.garroro.mobile.opay#bundle_key_opay_result" to result
        )
        jsReturnCallback?.let {
            bundle.putString("kz.garroro.mobile.opay#bundle_key_js_return_callback", it)
        }
        flowActivity.sendFragmentResult("kz.garroro.mobile.opay#request_key_opay_result", bundle)
        flowActivity.sendFragmentResult("kz.garroro.mobile.opay#request_key_opay_result_for_web", bundle)
    }

    private fun Uri.isFinishAction() =
        scheme == URI_ACTION_SCHEME && lastPathSegment == URI_FINISH_SEGMENT

    companion object {

        /**
         * The transaction [startPayProcess] runs, for a caller that holds the transaction's scope
         * (CallsFlowConfigurator kind 0): the checkout's backdrop for [launchUrl].
         */
        @JvmStatic
        fun startDeepLinkStep(launchUrl: DeepLink, scope: ExecuteScope) {
            scope.addComponentByName(OPayBackdropFragment.newInstance(url = launchUrl.toString()))
        }

        /**
         * The transaction [showThankYouPage] runs, for a caller that holds the transaction's scope
         * (ui.actions.ActionDispatcher kind 28): the stack is cleared (as QrPaymentFlow's popAllStep
         * clears it) and the receipt added for [typData].
         */
        @JvmStatic
        fun createThankYouScreen(typData: ThankYouPageDataUiModel, analyticsParams: Map<String, String>, scope: ExecuteScope) {
            scope.clear(false)
            scope.addFragment(OPayReceiptFragment.newInstance(typData, analyticsParams), OPayReceiptFragment::class.jvmName)
        }

        /**
         * Compared exactly, so "Action" or "FINISH" is not treated as a finish action.
         */
        private const val URI_ACTION_SCHEME = "action"
        private const val URI_FINISH_SEGMENT = "finish"
    }
}
