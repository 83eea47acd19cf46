/*
 * Hosts a web page for a personal data change process and bridges it to native features. The
 * fragment loads the target URL from its arguments after applying cookies, and two inner delegates
 * receive web view events (progress, errors, rendering) and JavaScript requests (navigation, SMS
 * code reading, app info, face check, process results). Native results go back into the page by
 * evaluating a named JavaScript callback, while final outcomes go to the host flow through
 * Delegate. SMS reading state (reader service, verification type, callback name) is shared by both
 * delegates and is reset when a page starts loading, when the page asks, and when the view is
 * destroyed.
 */
package kz.garroro.mobile.modules.common.personaldatachange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.core.web.model.AppInfo
import kz.garroro.mobile.core.web.model.WebFaceCheckResult
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.AbstractFaceCheckRequest
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.personaldatachange.model.PersonalDataChangeResult
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.retriever.SmsRetrieverService
import kz.garroro.mobile.util.android.smsreader.SmsReaderSystemCallback
import kz.garroro.mobile.util.android.smsreader.userConsent.SmsConsentService
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.layouts.WebPageErrorLayout

abstract class PersonalDataChangeFragment : BaseFragment(), SmsReaderSystemCallback {

    /**
     * Set in onAttach from the host flow; every final outcome (complete, cancel, failure, login
     * change) and drawer request goes through it.
     */
    private lateinit var delegate: Delegate

    private var webPageView: WebPageView? = null
    private var progressBar: ProgressBar? = null
    private var errorWidget: WebPageErrorLayout? = null

    private var smsReaderService: SmsReaderService? = null
    /**
     * Tells which SMS reader to restart after recreation; NONE means no reader is running.
     */
    private var smsVerificationType: RemoteConfig.SmsVerification = RemoteConfig.SmsVerification.NONE
    private var targetUrl: UrlWrap? = null

    /**
     * Name of the page's JavaScript function that receives the SMS code; null means a retrieved
     * code is not passed to the page.
     */
    private var functionName: String? = null

    override var title: String? = null

    /**
     * True only when a web view exists and has history to step back through.
     */
    private val canGoBack: Boolean
        get() = webPageView?.canGoBack() == true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host flow is null or does not implement Delegate, so this fragment can
        // only be attached under such a flow.
        delegate = flow as Delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; both the first load and the error widget's reload button depend on it.
        targetUrl = arguments?.getParcelable(PARAM_TARGET_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        hideActionBarAndHeader()

        val binding = WebpageFragmentBinding.inflate(inflater, container, false)
        progressBar = binding.webpageProgress.apply {
            // Progress callbacks from the web view report 0..100, so the bar's max matches that
            // scale.
            max = 100
        }
        webPageView = binding.webpageView
        errorWidget = binding.webpageError
        // Delegates and JavaScript interfaces are set before any loadUrl or restoreState below, so
        // events of the first page already reach this fragment.
        webPageView?.setDelegate(WebPageDelegateImpl())
        webPageView?.setJavascriptDelegate(WebPageJavascriptDelegateImpl())
        webPageView?.addJavascriptInterfaces()

        errorWidget?.setReloadOnClickListener {
            // No URL means the first load never began (for example the cookie manager was
            // missing), so a retry starts from the target URL instead of reloading.
            if (webPageView?.url == null) {
                targetUrl?.let { loadUrl(it) } ?: MainModule.start(actor) // FIXME ?? Возможно выход в модуль отсюда не нужен
            } else {
                errorWidget?.showLoading()
                webPageView?.reload()
            }
        }

        // A fresh start loads the target URL; on recreation the web view's saved state is restored
        // instead of loading again.
        if (savedInstanceState == null) {
            val url = targetUrl
            if (url != null) {
                loadUrl(url)
            } else {
                log.error(Throwable("Url is null. Url is required field."))
                hideProgressBar()
                showErrorView(true)
            }
        } else {
            // A missing key or an unrecognised value both fall back to NONE, which starts no
            // reader.
            smsVerificationType = RemoteConfig.SmsVerification.forString(
                savedInstanceState.getString(ARGS_SMS_VERIFICATION_TYPE, RemoteConfig.SmsVerification.NONE.name)
            ) ?: RemoteConfig.SmsVerification.NONE
            when (smsVerificationType) {
                RemoteConfig.SmsVerification.USER_CONSENT_API -> startSmsReaderUserConsent()
                RemoteConfig.SmsVerification.RETRIEVER_API -> startSmsReaderRetriever()
                else -> {}
            }
            webPageView?.restoreState(savedInstanceState)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        webPageView?.resume()
    }

    override fun onPause() {
        super.onPause()
        webPageView?.pause()
    }

    override fun onStop() {
        super.onStop()
        // Writes cookies to storage when the fragment stops, so cookies set by the page are kept.
        WebPageCookieManager.getInstance()?.flush()
    }

    /**
     * Stopping the SMS reader here also clears the callback name, so a late SMS result is not sent
     * into a destroyed web view.
     */
    override fun onDestroyView() {
        webPageView?.destroy()
        hideProgressBar()
        showActionBarAndHeader()
        stopSmsReader()
        super.onDestroyView()
    }

    /**
     * With a web view present this always consumes the press and decides later in the callback: if
     * the page does not handle back itself, the web view steps back, or with no history the
     * process ends as Canceled. Without a web view false is returned so default back handling
     * runs.
     */
    override fun onBackPressedOverride(): Boolean {
        webPageView?.let {
            it.isBackOverride {
                if (!it) {
                    if (canGoBack) {
                        webPageView?.goBack()
                    } else {
                        delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Canceled)
                    }
                }
            }
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webPageView?.saveState(outState)
    }

    /**
     * A retrieved code is passed as a quoted string, for example callback name "onSms" and code
     * "1234" give onSms('1234'). Any other result is only logged. The reader is ended in every
     * case, so one start yields at most one delivery.
     */
    override fun onSmsReaderResult(result: SmsReaderResult?) {
        log.info("onReceiveSmsResult $result")
        if (result is SmsReaderResult.SmsCodeRetrieved) {
            if (functionName != null) {
                webPageView?.evaluateJavascript(String.format("%s('%s')", functionName, result.code), null)
            }
        } else {
            log.error(Throwable("Failed to start sms reader service of webView with result = $result"))
        }
        smsReaderService?.endRead()
    }

    /**
     * Any running reader is ended first, so at most one reader service is held and stopSmsReader
     * can end it.
     */
    private fun startSmsReaderRetriever() {
        smsReaderService?.endRead()
        SmsRetrieverService(actor, PROCESS_TYPE).let {
            smsReaderService = it
            it.startRead()
        }
    }

    private fun startSmsReaderUserConsent() {
        smsReaderService?.endRead()
        SmsConsentService(actor, PROCESS_TYPE).let {
            smsReaderService = it
            it.startRead()
        }
    }

    /**
     * Resetting the type to NONE keeps a later recreation from restarting a reader that was
     * stopped.
     */
    private fun stopSmsReader() {
        functionName = null
        smsReaderService?.endRead()
        smsReaderService = null
        smsVerificationType = RemoteConfig.SmsVerification.NONE
    }

    /**
     * Cookies are applied before loading so the first request carries them; without a cookie
     * manager instance the page is not loaded and the web-view-unavailable screen is shown.
     */
    private fun loadUrl(url: UrlWrap) {
        WebPageCookieManager.getInstance()?.let {
            it.applyCookies(url.uri, null, null)
            webPageView?.loadUrl(url)
        } ?: run {
            showUpdatingView()
        }
    }

    private fun showProgressBar() {
        progressBar?.let {
            // Starts at 10 of 100 so the bar shows some fill before the first progress callback
            // arrives.
            it.progress = 10
            it.visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.INVISIBLE
    }

    private fun showWebView() {
        webPageView?.visibility = View.VISIBLE
        errorWidget?.visibility = View.GONE
    }

    /**
     * networkAvailable picks the error kind shown: false for lost internet, true for a service or
     * missing-URL error.
     */
    private fun showErrorView(networkAvailable: Boolean) {
        errorWidget?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorWidget?.showError(networkAvailable)
        showActionBarAndHeader()
    }

    private fun showUpdatingView() {
        errorWidget?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorWidget?.showWebViewUnavailable()
        showActionBarAndHeader()
    }

    private inner class WebPageDelegateImpl : WebPageDelegate() {
        override fun onPageLoadStarted(url: UrlWrap) {
            showProgressBar()
            hideActionBarAndHeader()
            // A new page load ends any SMS reading started by the previous page, so its code
            // cannot reach the new page's callback.
            stopSmsReader()
        }

        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            // Нам не нужно переходить нигде. Возвращаем false
            log.info("shouldOverrideUrlLoading: $url")
            // Returning false lets the web view load every URL itself; logging is the only side
            // effect.
            return false
        }

        override fun onPageRendered() {
            hideProgressBar()
            showWebView()
            hideActionBarAndHeader()
        }

        override fun onInternetUnavailable() {
            hideProgressBar()
            showErrorView(false)
        }

        override fun onServiceUnavailable() {
            hideProgressBar()
            showErrorView(true)
        }

        override fun onPageProgressChanged(progress: Int) {
            progressBar?.progress = progress
        }

        override fun onWebViewUpdating() {
            showUpdatingView()
        }
    }

    private inner class WebPageJavascriptDelegateImpl : WebPageJavascriptDelegate() {
        override fun openMenu() {
            delegate.openDrawer()
        }

        override fun onBackNavigation() {
            closePage()
        }

        /**
         * A target that the navigation manager resolves as not internal to the current flow is
         * launched outside and nothing loads here; an unresolved or internal URL is loaded in this
         * web view after its history is cleared.
         */
        override fun navigate(url: String) {
            navigationUnit.manager.forUrl(UrlWrap.wrap(url), webPageView?.url?.toString())?.let { target ->
                if (!target.isInternal(context, flow?.navigationItemId)) {
                    target.launch(actor, true)
                    return
                }
            }
            webPageView?.clearHistory()
            webPageView?.loadUrl(url.toUrlWrap())
        }

        override fun onStopReadingSms() {
            log.info("onStopReadingSms")
            stopSmsReader()
        }

        /**
         * The type is recorded before starting so a recreated fragment restarts the same retriever
         * reader.
         */
        override fun onStartReadingSms(timer: Int, functionName: String) {
            log.info("onStartReadingSms")
            this@PersonalDataChangeFragment.functionName = functionName
            smsVerificationType = RemoteConfig.SmsVerification.RETRIEVER_API
            startSmsReaderRetriever()
        }

        /**
         * Same as onStartReadingSms but with the user consent reader.
         */
        override fun onStartSmsReaderConsent(functionName: String) {
            this@PersonalDataChangeFragment.functionName = functionName
            smsVerificationType = RemoteConfig.SmsVerification.USER_CONSENT_API
            startSmsReaderUserConsent()
        }

        override fun getAppInfo(functionName: String) {
            val info = AppInfo(
                platformVersion = meta.platformVersion,
                appVersion = meta.appVersion,
                appBuild = meta.appBuild,
                frontCameraAvailable = context.hasFrontCamera(),
                verificationVersion = context?.resources?.getInteger(R.integer.verification_version),
                deviceBrand = meta.deviceBrand,
                deviceModel = meta.deviceModel,
                platformType = meta.platformType,
                deviceId = meta.deviceId,
                installId = meta.installId,
                authType = userUnit.userController.userInfo?.authType,
                phoneCallState = metaPhoneCallState
            )
            // The device and app data are serialized to a JavaScript object string and passed as
            // one quoted argument to the page's callback.
            webPageView?.evaluateJavascript(String.format("%s('%s')", functionName, info.toJSObject().toString()), null)
        }

        override fun faceCheck(functionName: String, verificationId: String, product: String) {
            // The page is told the check has started with its verification id before the native
            // request runs; the action bar shown here is hidden again when the result arrives.
            webPageView?.evaluateJavascript(String.format("%s('%s','%s')", functionName, WebFaceCheckResult.STARTED, verificationId), null)
            showActionBarAndHeader()
            runPlatformRequest(FaceCheckCallback(actor, verificationId, functionName, product))
        }

        override fun onChangeLogin(login: String) {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.ChangeLogin(login))
        }

        override fun onProcessCanceled() {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Canceled)
        }

        override fun onProcessFailure() {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Failed)
        }

        override fun onProcessComplete(targetUrl: String?) {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Complete(targetUrl))
        }
    }

    /**
     * Nested, not inner, so it holds no fragment reference; on completion it finds the fragment
     * through actor, and if actor no longer shows a PersonalDataChangeFragment the result is
     * dropped.
     */
    class FaceCheckCallback(
        actor: Actor? = null,
        verificationId: String? = null,
        jsFunctionName: String? = null,
        product: String? = null
    ) : AbstractFaceCheckRequest(actor, verificationId, product, jsFunctionName) {
        override fun onComplete(result: FaceCheckResult) {
            val currentFragment = actor?.asFragment() as? PersonalDataChangeFragment
            currentFragment?.let {
                it.hideActionBarAndHeader()
                // Each outcome maps to a status constant passed with the verification id; only
                // Failed adds a fourth argument, the error code, giving
                // callback('status','id','code').
                when (result) {
                    is FaceCheckResult.Succeed ->
                        it.webPageView?.evaluateJavascript(
                            String.format("%s('%s','%s')", jsFunctionName, WebFaceCheckResult.FINISHED, verificationId), null
                        )

                    is FaceCheckResult.Failed -> {
                        it.webPageView?.evaluateJavascript(
                            String.format("%s('%s','%s','%s')", jsFunctionName, WebFaceCheckResult.FAILED, verificationId, result.error.code), null
                        )
                    }

                    is FaceCheckResult.Cancelled ->
                        it.webPageView?.evaluateJavascript(
                            String.format("%s('%s','%s')", jsFunctionName, WebFaceCheckResult.CANCELLED, verificationId), null
                        )

                    is FaceCheckResult.PermissionDenied ->
                        it.webPageView?.evaluateJavascript(
                            String.format("%s('%s','%s')", jsFunctionName, WebFaceCheckResult.PERMISSION_DENIED, verificationId), null
                        )

                    is FaceCheckResult.CancelledTimeout ->
                        it.webPageView?.evaluateJavascript(
                            String.format("%s('%s','%s')", jsFunctionName, WebFaceCheckResult.TIMEOUT, verificationId), null
                        )
                }
            }
        }
    }

    /**
     * With more than one back stack entry the host flow gets Canceled; with one entry, none, or no
     * activity the count is taken as at most 1 and the main module is started. For example 2
     * entries cancel, 1 entry opens main.
     */
    private fun closePage() {
        if (baseActivity?.supportFragmentManager?.backStackEntryCount ?: 0 > 1) {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Canceled)
        } else {
            MainModule.start(actor)
        }
    }

    /**
     * Implemented by the host flow; receives the single process outcome and drawer requests coming
     * from the page.
     */
    interface Delegate {
        fun onPersonalDataChangeResult(result: PersonalDataChangeResult)
        fun openDrawer()
    }

    companion object {
        const val TARGET_URL = "pdcTargetUrl"
        /**
         * Argument key read in onCreate for the target URL; TARGET_URL is a separate constant not
         * read in this class.
         */
        const val PARAM_TARGET_URL = "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#TargetUrl"

        /**
         * Bundle key read on recreation to choose which SMS reader to restart.
         */
        private const val ARGS_SMS_VERIFICATION_TYPE = "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#smsVerificationType"
        /**
         * Passed to both SMS reader services, marking them as started from a web view.
         */
        private val PROCESS_TYPE = SmsProcessType.WEBVIEW
    }
}
