/*
 * Hosts the entrance web page in a WebView and connects it to native login, SMS and verification
 * handling. onCreate reads the page config and target URL, preferring saved state over arguments,
 * and starts session tracking. onCreateView registers the named JS functions through a controller
 * and bridge, builds the splash, error and close-button views, and loads the URL with session
 * cookies. SMS requests show one of two dialogs, chosen by the reader feature flag. The page's
 * callback id is kept in smsProcessCallback so results can be routed back to the page, and it
 * survives a restart through the saved-state bundle.
 */
package app.entrance.web

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import di.AppComponents
import app.json.JSObject
import app.util.CrashReporter

import auth.TokenType

import cardjs.CardJsFunction

import ui.logo.Status2 as CloseButtonColor

import entrancedelegates.SessionDelegate
import entrancedelegates.SmsProcessDelegate
import entrancedelegates.PrivoZoDelegate

import app.notify.EntranceActionHandler

import app.entrance.viewmodel.EntranceViewModel as EntranceWebViewModel
import kz.garroro.mobile.entrance.internal.v2.viewmodel.EntranceViewModelFactory

import app.flow.base.FlowDelegate

import app.parcel17.FullScreenMode
import app.model4.WebConfigurationMiniApp

import app.cache3.JsFunctionsController

import org.json.JSONObject as JsonReader
import jsonutils.tryOrNull

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import kz.garroro.core_base.views.AnimatedProgressBar
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.widget.MiniAppWebPageErrorLayout
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

import app.webconfig.AnalyticsHelper as PinPreferences

import app.transfer.status.StatusInfo as PlaceholderData

import auth.StartedFromType as EntranceScenario

import renneren.view.SmsKeyboardBinding as SmsDialog

import smsapi.SmsDialogActionListener as SmsResultHandler

import smsdialogmodel.SmsDialogData
import smsmodel.SmsDialogResult

import app.parcel2.LengthType
import smsreader.SmsReaderConfig
import smsreader.SmsReaderData
import smsreader.SmsReaderType

import smsreadercontent.SmsReaderTexts

import smsreaderdialog.SmsReaderDialog

import kz.garroro.mobile.core.RemoteConfig.SmsVerification

import app.choose.state.ScreenState

import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.core.user.UserPreferences

import verification.VerificationDelegate

import util.dpToPx

import webcookies.WebCookieManager
import cookies.CookieProvider

import webdata.WebData

import webdelegate.WebPageCallbacks

import app.timeout.BaseWebPageFragment
import app.bridge2.UrlConfig
import app.timeout.JsBridge as JsInterfaceBridge

import webpagejs.JsAuthCallbacks
import webpagejs.JsCallbackSource
import webpagejs.JsPageCallbacks
import webpagejs.JsSmsCallbacks

import webpagemodel.JsCallbackData
import webpagemodel.NavigateParams

import weburl.WebUrl
import weburl.WebUrls

/**
 * Implements the auth, SMS and page callback interfaces the JS controller calls into; most page
 * callbacks are empty and only the SMS, verification, check, refresh, navigation and back paths do
 * work.
 */
class EntranceSpaWebFragment : BaseWebPageFragment(), JsAuthCallbacks, JsSmsCallbacks, JsPageCallbacks {

    /**
     * Nullable: every use goes through ?., so without an EntranceFlow the header, analytics,
     * navigation and back calls silently do nothing.
     */
    override val flow: EntranceFlow? by FlowDelegate(EntranceFlow::class.java)

    /**
     * Set in onCreate and reused by onRefresh and handlePinForget; it is the URL the page was
     * opened or restored with, not the page's current location.
     */
    var targetUrl: WebUrl? = null
    var iconView: AppCompatImageView? = null
    /**
     * Uptime when the splash placeholder was shown; it stays null when the config has no splash
     * screen.
     */
    var loadStartTime: Long? = null
    var screenState: ScreenState? = null

    /**
     * Callback id the page passed to requestSms; it is saved and restored across restarts, and
     * subscribeSmsResults returns early while it is null.
     */
    var smsProcessCallback: String? = null

    /** The SMS request's callback under the name the SMS/OTP result handlers read it by. */
    var pendingRequestId: String?
        get() = smsProcessCallback
        set(value) { smsProcessCallback = value }

    /**
     * Answers the page's [callbackId] function with [name] as the state and [params] as the data
     * (null values left out), under the name the card-scan and navigation handlers call it by.
     */
    fun sendJsEvent(name: String, callbackId: String?, vararg params: Pair<*, *>) =
        sendParamsToJs(name, callbackId, *Array(params.size) { params[it].first.toString() to params[it].second?.toString() })

    /**
     * Answers the page's SMS/OTP process callback [requestId] with [type] as the state and [body]
     * as the data, under the name the SMS and OTP output handlers call it by (invokeJsCallback).
     */
    fun sendResponse(body: JSObject?, type: String, requestId: String?) = invokeJsCallback(body, type, requestId)

    /** [sendResponse] under the name the fragment's own SMS result paths call it by. */
    fun sendCallbackResult(body: JSObject?, type: String, requestId: String?) = sendResponse(body, type, requestId)

    /** The page's root view, the one onCreateView inflates; null while the fragment has no view. */
    val contentView: View?
        get() = this.view

    /**
     * Created once per fragment instance and handed to the WebView in onCreateView, so a recreated
     * view reuses the same delegate.
     */
    val webDelegate = WebPageCallbacks(this, 1)

    /**
     * Lazy and nullable: SessionDelegate.create may return null, and each session step below first
     * checks for null and then for isEnabled.
     */
    val sessionState = lazy<SessionDelegate?> { SessionDelegate.create(this) }
    val smsVerificationHandler = lazy { VerificationDelegate(this) }

    /**
     * The factory receives the flow, which may be null.
     */
    val viewModel: EntranceWebViewModel by viewModels { EntranceViewModelFactory(flow) }

    val privoZoState = lazy { PrivoZoDelegate(this) }
    val smsProcessState = lazy { SmsProcessDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins so a restarted fragment keeps the config it saved in
        // onSaveInstanceState; the arguments from newInstance are only the first-launch fallback.
        pageConfig = savedInstanceState?.getParcelable(AV_PAGE_CONFIG_ARG)
            ?: arguments?.getParcelable(AV_PAGE_CONFIG_ARG)
        // The saved value is the WebView's current URL, so a restart reopens the page the user was
        // on rather than the first one.
        targetUrl = (savedInstanceState?.getString(ARG_TARGET_URL) ?: arguments?.getString(ARG_TARGET_URL))
            ?.let { WebUrls.parse(it) }
        // Начало отслеживания сессии
        val session = sessionState.value
        // Tracking starts only when a session delegate exists, is enabled and has a msisdn;
        // onDestroy runs the same three checks before stopping, so start and stop stay paired.
        if (session != null && session.isEnabled.value) {
            val msisdn = session.msisdn.value
            if (msisdn != null) {
                AppComponents.get().sessionTracker?.start(msisdn, session.sessionType.value)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        val view = inflater.inflate(R.layout.entrance_web_page, container, false)

        // The flow header is hidden while this view exists; onDestroyView shows it again.
        flow?.setVisibleHeader(false)

        // WebPageView
        webPageView = view.findViewById<WebPageView2>(R.id.avSpaWebView)
            ?.also { it.actor = actor; it.initialize() }

        // 1) JS-функции для WEB
        val jsFunctions = mapOf(
            "scanCard" to CardJsFunction(actor, 11),
            "isNfcSupported" to CardJsFunction(actor, 10),
            "isCardScanSupported" to CardJsFunction(actor, 9),
            "hasCameraPermission" to CardJsFunction(actor, 8),
            "onProcessFailure" to EntranceActionHandler(this, 2),
            "onProcessSuccess" to EntranceActionHandler(this, 3),
            "logAnalyticEvent" to EntranceActionHandler(this, 0),
            "onUserLogout" to EntranceActionHandler(this, 6),
            "onRegister" to EntranceActionHandler(this, 4),
            "onChangeLogin" to EntranceActionHandler(this, 1),
            "orgRegistration" to EntranceActionHandler(this, 7),
            "onUpgrade" to EntranceActionHandler(this, 5)
        )

        // 2) Контроллер JS-функций
        val webFlowController = JsFunctionsController(pageConfig, this, actor, this, this, jsFunctions)

        // 3) WebView + делегат
        val bridge = JsInterfaceBridge(webFlowController)
        // The page reaches the bridge under the name from the config's jsFunctions, or under
        // "auth" when there is none.
        webPageView?.addJsInterface(bridge, pageConfig?.jsFunctions?.name ?: "auth")
        webPageView?.setDelegate(webDelegate)

        // 4) Остальной UI
        val progress = view.findViewById<AnimatedProgressBar>(R.id.avAnimatedProgressBar)
        // The base class keeps the bar; loadUrl hides it when it shows the update-required error.
        progressBar = progress
        progress?.max = 100

        placeholderView = view.findViewById(R.id.avCorePlaceholderView)
        // splashScreen is a JSON string; when it is absent the placeholder is hidden and
        // loadStartTime stays null.
        val placeholderConfig: String? = pageConfig?.splashScreen
        if (placeholderConfig == null) {
            placeholderView?.visibility = View.GONE
        } else {
            placeholderView?.setData(
                placeholderConfig.let {
                    // The JSONObject constructor throws on text that is not a JSON object;
                    // optString yields an empty string and optInt yields 0 for a missing key.
                    val jsonObject = JsonReader(it)
                    PlaceholderData(jsonObject.optString("imageUrl"), jsonObject.optInt("timeout"), jsonObject.optString("title"))
                }
            )
            // The uptime clock does not jump when the wall clock changes, so it suits measuring
            // how long the splash has been up.
            loadStartTime = SystemClock.uptimeMillis()
            placeholderView?.visibility = View.VISIBLE
        }

        // The reload button calls onRefresh, which reloads targetUrl.
        errorLayout = view.findViewById<MiniAppWebPageErrorLayout>(R.id.avSimpleParametersErrorLayout)
            ?.also { it.setReloadOnClickListener { onRefresh() } }

        // A null close-button config hides the icon; iconView is still assigned so the click
        // listener below can be set.
        val kidConfig = pageConfig?.closeButton
        iconView = view.findViewById<AppCompatImageView>(R.id.avCloseIcon)
            ?.also { imageView ->
                if (kidConfig == null) {
                    imageView.visibility = View.GONE
                } else {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            when (kidConfig.color) {
                                // Only GRAY selects the gray drawable; every other color value
                                // gets the white one.
                                CloseButtonColor.GRAY -> R.drawable.ic_settings_gray
                                else -> R.drawable.ic_settings_white
                            },
                            )
                    )
                    // Первая позиция — справа сверху, остальные — слева сверху
                    val gravity = if (kidConfig.position.ordinal != 0) Gravity.START else Gravity.END
                    // The icon is a 30dp square with 12dp left, 8dp top, 12dp right and 12dp
                    // bottom margins.
                    val dimen30 = dpToPx(30)
                    val dimen12 = dpToPx(12)
                    val dimen8 = dpToPx(8)
                    val layoutParams = FrameLayout.LayoutParams(dimen30, dimen30).apply {
                        // Position ordinal 0 gives END|TOP, the top-right corner; any other
                        // position gives START|TOP.
                        this.gravity = gravity or Gravity.TOP
                        setMargins(
                            dimen12,
                            dimen8,
                            dimen12,
                            dimen12,
                        )
                    }
                    imageView.layoutParams = layoutParams
                }
            }

        // The close icon leaves through onCancel, the same exit the error layout and back press
        // use.
        iconView?.setOnClickListener { onCancel() }
        // With no target URL nothing is loaded and the WebView stays empty.
        targetUrl?.let { loadUrl(it) }

        // 5) Восстановление callback'ов после рестарта
        if (savedInstanceState != null) {
            // The callback must be restored before subscribeSmsResults, which does nothing while
            // smsProcessCallback is null.
            smsProcessCallback = savedInstanceState.getString(ARG_SMS_PROCESS_CALLBACK)
            privoZoState.value.restoreState(savedInstanceState)
            smsProcessState.value.restoreState(savedInstanceState)
            smsVerificationHandler.value.restoreState(savedInstanceState)
            // Re-subscribing after a restart lets a dialog result that arrives after recreation
            // still reach smsProcessState.
            subscribeSmsResults()
        }

        // Scoped to the fragment's lifecycle, not the view's, so ViewModel events keep flowing to
        // the PrivoZo delegate between view recreations.
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.collect { event ->
                privoZoState.value.handleEvent(event)
            }
        }
        // Collection is suspended while the view is not resumed; each true value reloads the
        // target URL, and false values are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            sessionState.value?.reloadRequests?.collect { value ->
                if (value) {
                    onRefresh()
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        // Shows the header again before the base class tears the view down, matching the hide in
        // onCreateView.
        flow?.setVisibleHeader(true)
        super.onDestroyView()
    }

    override fun onDestroy() {
        val session = sessionState.value
        if (session != null && session.isEnabled.value) {
            val msisdn = session.msisdn.value
            if (msisdn != null) {
                // Stops the tracking that onCreate started, under the same enabled and msisdn
                // conditions.
                AppComponents.get().sessionTracker?.stop(msisdn, session.sessionType.value)
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val session = sessionState.value
        // Pending session events are sent on each resume and then cleared, so a resume only sends
        // events queued since the last one.
        if (session != null && session.isEnabled.value && session.pendingEvents().isNotEmpty()) {
            session.dispatchEvents(session.pendingEvents())
            session.pendingEvents().clear()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key matches the one onCreate reads, so the restored fragment prefers this copy over
        // its arguments.
        outState.putParcelable(AV_PAGE_CONFIG_ARG, pageConfig)
        // When the WebView has no URL the key is not written, and onCreate falls back to the
        // argument URL.
        webPageView?.getUrl()?.let { url ->  outState.putString(ARG_TARGET_URL, url.toString()) }
        outState.putString(ARG_SMS_PROCESS_CALLBACK, smsProcessCallback)
        // The PrivoZo and SMS process delegates write their own keys; onCreateView restores them
        // only when savedInstanceState is not null.
        privoZoState.value.saveState(outState)
        smsProcessState.value.saveState(outState)
    }

    override fun onDataSubmitted(data: WebData) {}

    override fun onDataReceived(data: WebData, callback: String?) {}

    /**
     * The callback is stored first so subscribeSmsResults, and any later FAILED answer, can reach
     * the page.
     */
    override fun requestSms(mobileOperator: String?, returnCallback: String) {
        smsProcessCallback = returnCallback

        if (AppComponents.get().isSmsReaderEnabled()) {
            // The mobileOperator argument is parsed as JSON dialog config; when it is null or does
            // not decode, config is null and the reader falls back to RETRIEVER_API, SHORT length
            // and no sender.
            val config = tryOrNull { Json.decodeFromString<SmsReaderData>(mobileOperator.orEmpty()) }
            val analyticsParams = config?.analyticsParams ?: emptyMap()
            SmsReaderDialog.show(
                childFragmentManager,
                SmsReaderTexts(config?.title, config?.subtitle, config?.hint, config?.footer),
                SmsReaderConfig(
                    config?.readerType ?: SmsReaderType.RETRIEVER_API,
                    config?.codeLength ?: LengthType.SHORT,
                    config?.sender,
                    analyticsParams
                )
            )
            // Logs the same analytics params that were passed to the reader config, or an empty
            // map.
            flow?.entranceAnalyticsLogger?.logSmsShown(analyticsParams)
        } else {
            // Dialog data is null when decoding fails; the dialog gets the full-screen mode from
            // the config, or DISABLED.
            val dialogData = tryOrNull { Json.decodeFromString<SmsDialogData>(mobileOperator.orEmpty()) }
            // Added under SMS_DIALOG_TAG, the tag onSmsResult looks up and the result key
            // subscribeSmsResults listens on.
            childFragmentManager.beginTransaction()
                .add(SmsDialog.newInstance(dialogData, fullScreenModeConfig?.mode ?: FullScreenMode.DISABLED), SMS_DIALOG_TAG)
                .commit()
            flow?.entranceAnalyticsLogger?.logSmsShown(dialogData?.analyticsParams ?: emptyMap())

        }
        // Subscribes after showing the dialog so its result reaches smsProcessState under the
        // callback stored above.
        subscribeSmsResults()
    }

    override fun startVerification(
        verificationId: String,
        destination: String?,
        returnCallback: String?
    ) {
        // The verification delegate keeps the return callback; its state is restored in
        // onCreateView.
        smsVerificationHandler.value.startVerification(verificationId, destination, returnCallback)
    }

    override fun onSmsVerification(smsReaderReturnCallback: String, smsVerification: SmsVerification) {

    }

    override fun submitSmsData(processId: String, smsData: String, onClosed: String?) {
        // Posted through the actor rather than run inline in the JS call.
        actor.postTask { sendCallbackResult(processId, smsData, onClosed) }
    }

    override fun onSmsResult(result: String) {
        if (AppComponents.get().isSmsReaderEnabled()) {
            // When delivering the result yields null, including when it throws, the page is told
            // FAILED through the stored callback.
            tryOrNull { SmsReaderDialog.deliverResult(childFragmentManager, result) }
                ?: sendCallbackResult(null, "FAILED", smsProcessCallback)
        } else {
            // A result that does not decode as SmsDialogResult is answered with FAILED; a decoded
            // one restarts the open dialog.
            val dialogResult = tryOrNull { Json.decodeFromString<SmsDialogResult>(result) }
            if (dialogResult == null) {
                sendCallbackResult(null, "FAILED", smsProcessCallback)
            } else {
                (actor.fragment?.childFragmentManager?.findFragmentByTag(SMS_DIALOG_TAG) as? SmsResultHandler)
                    ?.restartWith(dialogResult)
            }
        }
    }

    /**
     * Registers with this fragment as lifecycle owner, so the listener is active only while the
     * fragment is started.
     */
    fun subscribeSmsResults() {
        if (smsProcessCallback == null) {
            return
        }
        if (AppComponents.get().isSmsReaderEnabled()) {
            // The reader dialog's result and the classic dialog's result bundle both go to
            // smsProcessState.onResult.
            SmsReaderDialog.setResultListener(childFragmentManager, this) { result ->
                smsProcessState.value.onResult(result)
            }
        } else {
            // Registering again for the same key replaces the earlier listener, so the repeat
            // calls from requestSms and view restore do not stack listeners.
            childFragmentManager.setFragmentResultListener(SMS_DIALOG_TAG, this) { _, bundle ->
                smsProcessState.value.onResult(bundle)
            }
        }
    }

    override fun canGoBack() = false
    override fun onBack() {}
    override fun onAnalytics(map: Map<String, Any?>?) {}
    override fun onReloadRequested() {}
    override fun onPageStarted() {}
    override fun onPageFinished(s: String?) {}
    override fun onUrlChanged(url: String, title: String?) {}
    override fun startCheck(checkId: String, onResult: String?) {
        // Posted through the actor so the check starts outside the JS call.
        actor.postTask { viewModel.startCheck(checkId, onResult) }
    }
    override fun onClose() {}
    override fun onCoordinates(latitude: Double, longitude: Double) {}
    override fun onCancelNavigation() {}
    override fun onRefresh() {
        // Reloads targetUrl through loadUrl, so cookies are set again; the page's current URL is
        // not used.
        actor.postTask { targetUrl?.let { loadUrl(it) } }
    }
    override fun onNavigate(navigateParams: NavigateParams) {
        // Goes through openUrl's deeplink, kid-user and whitelist routing.
        openUrl(WebUrls.parse(navigateParams.url))
    }
    override fun navigateToFlow(navigateParams: NavigateParams) {
        // Hands the URL to the flow instead of loading it in this WebView.
        flow?.onNavigate(WebUrls.parse(navigateParams.url))
    }
    override fun onHeightChanged(heightPx: String) {}
    override fun onCallback(v: JsCallbackSource?, result: JsCallbackData?) {}

    override fun onBackPressedOverride(): Boolean {
        // Without a WebView the press is not consumed; with one it is always consumed.
        val result: Boolean = webPageView?.let { webView ->
            if(errorLayout?.visibility == View.VISIBLE) {
                // From the error screen back leaves at once; a full-screen custom view is only
                // closed; otherwise the WebView asks confirmStop before leaving.
                actor.postTask { onCancel() }
            } else if (webView.hasEnteredFullScreen) {
                webView.customViewCallback?.onCustomViewHidden()
            } else {
                webView.confirmStop { onCancel() }
            }
            true
        } ?: false
        return result
    }
    override fun onCancel() {
        // When handlePinForget cleared the PIN, the flow manager finishes first and back handling
        // runs in its completion.
        if (handlePinForget()) {
            flow?.flowManager?.finish { flow?.handleOnBackPressed() }
        } else {
            flow?.handleOnBackPressed()
        }
    }

    fun handlePinForget(): Boolean {
        // The "sf" query parameter picks the scenario; an unknown or missing value matches no
        // scenario and returns false.
        val deeplink = targetUrl?.queryParameter("sf")
        val scenario = EntranceScenario.values().firstOrNull { it.value == deeplink }
            // The PIN is cleared only in the FORGET scenario, when a PIN is stored and PIN login
            // is enabled; all three must hold.
            if (scenario == EntranceScenario.FORGET &&
                PinPreferences.preferences.getBoolean("isPinCodeSet", false) &&
                PinPreferences.isPinCodeEnabled
            ) {
                PinPreferences.clearPinCode() // очистка пин
                return true
            }
        return false
    }

    fun loadUrl(url: WebUrl) {
        val cookieManager = WebCookieManager.getInstance()
        // With no cookie manager the page is not loaded, and the update-required error is shown
        // instead.
        if (cookieManager != null) {
            cookieManager.setCookies(
                CookieProvider.resolve(
                    url.uri,
                    pageConfig?.cookieConfig,
                    null,
                    null,
                    fullScreenModeConfig?.mode,
                    null
                ),
                AppComponents.get().sessionManager.getToken(TokenType.TEMPORARY).let {
                    arrayListOf(
                        "${url.uri.scheme}://${url.uri.authority}" to "pk=$it; Secure; HttpOnly"
                    )
                },
            )
            // Loads only after cookies are set, so the first request already carries them.
            webPageView?.loadUrl(url)
        } else {
            progressBar?.visibility = View.GONE
            errorLayout?.visibility = View.VISIBLE
            // Reported with "update_required" before the error texts are swapped in.
            BaseWebPageFragment.reportError(this, "update_required")
            errorLayout?.let { layout ->
                layout.titleView?.text = layout.resources.getString(R.string.web_update_required_title)
                layout.subtitleView?.text = layout.resources.getString(R.string.web_update_required_message)
            }
        }
    }

    fun openUrl(url: WebUrl) {
        val deeplink = AppComponents.get().deeplinkRouter.resolve(url)
        // Order matters: a resolvable deeplink wins, then kid users go to the kid home page, and
        // only then the whitelist decides.
        when {
            deeplink != null -> {
                // True routes the URL into the flow; false loads it here with cookies.
                val isNewPage = shouldNavigateInFlow(deeplink, url)
                if (isNewPage) {
                    navigateToFlow(NavigateParams(url.toString(), true))
                } else loadUrl(url)
            }
            UserPreferences.getUserType() == UserType.KID_USER ->
                navigateToFlow(NavigateParams(AppComponents.get().kidConfig.homePage.url(), true))
            else -> {
                // Every URL reaching this branch is reported with its text, whether it is allowed
                // or not.
                CrashReporter.get().report(Exception("allowing url: $url"))
                if (AppComponents.get().urlWhitelist.isAllowed(url.toString())) {
                    // An allowed URL loads directly in the WebView, without the cookie step that
                    // loadUrl adds.
                    webPageView?.loadUrl(url)
                } else {
                    handleOpenInBrowserUrl(url)
                }
            }
        }
    }

    /**
     * [openUrl] under the name the deleted-user error path (FragmentLambda kind 9) opens the
     * error's deep link by: a route in the flow, else here, else the browser.
     */
    fun openLink(url: WebUrl) = openUrl(url)

    /**
     * Config-driven JS actions are ignored on this page.
     */
    override fun handleJsAction(config: UrlConfig) {
        // не используется в этом фрагменте
    }

    companion object {
        /**
         * The config and URL keys serve both newInstance arguments and saved state.
         */
        private const val AV_PAGE_CONFIG_ARG = "kz.garroro.mobile.entrance.internal.v2.view.EntranceSpaWebFragment#Config"
        private const val ARG_TARGET_URL = "kz.garroro.mobile.entrance.internal.v2.view.EntranceSpaWebFragment#TargetUrl"
        private const val ARG_SMS_PROCESS_CALLBACK = "EntranceWebFragment#SmsProcessCallback"
        /**
         * Used both as the dialog's fragment tag and as its fragment result key.
         */
        private const val SMS_DIALOG_TAG = "kz.garroro.mobile.modules.renneren.view.SmsDialog"

        /** The page for [url] with its [config], as EntranceFlow opens it (the keys onCreate reads). */
        @JvmStatic
        fun newInstance(url: String, config: WebConfigurationMiniApp?): EntranceSpaWebFragment =
            EntranceSpaWebFragment().apply {
                // Stores the URL as a string; onCreate parses it into a WebUrl.
                arguments = bundleOf(ARG_TARGET_URL to url, AV_PAGE_CONFIG_ARG to config)
            }
    }
}
