package kz.garroro.mobile.core.web

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.modules.common.elevate.AbstractElevateUserFragment
import kz.garroro.mobile.modules.common.elevate.WebPageElevateUserFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.analytics.SendAnalyticsLogger
import kz.garroro.mobile.core.web.analytics.WebViewAnalyticsLogger
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.core.web.analytics.events.WebViewAnalyticsEvent
import kz.garroro.mobile.core.web.flow.WebPageFlow
import kz.garroro.mobile.core.web.model.AuthorizeData
import kz.garroro.mobile.core.web.model.WebUserProperties
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.layouts.WebPageErrorLayout
import kz.garroro.mobile.view.widgets.AnimatedProgressBar

/**
 * The page of a [WebPageFlow]: loads the flow's URL with the app cookies into a [WebPageView],
 * answers the page's bridge calls, sends entrance pages to the native sign-in, opens URLs of other
 * routes natively and walks the page history on back.
 */
class WebPageFragment : BaseFragment() {

    companion object {
        private const val PARAM_URL = "kz.garroro.mobile.core.web.WebPageFragment#Url"
        private const val PARAM_FLOW_CLASS = "kz.garroro.mobile.core.web.WebPageFragment#FlowClass"
        private const val PARAM_CONFIG = "kz.garroro.mobile.core.web.WebPageFragment#Config"

        fun create(url: String?, flowClass: Class<out WebPageFlow>, config: WebConfiguration?): WebPageFragment =
            WebPageFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_URL, url)
                    putSerializable(PARAM_FLOW_CLASS, flowClass)
                    putParcelable(PARAM_CONFIG, config)
                }
            }
    }

    override val flow: WebPageFlow? by lazy {
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable(PARAM_FLOW_CLASS) as? Class<out WebPageFlow>)?.let { Flow.delegate(it, this) }
    }

    private var configuration: WebConfiguration? = null
    private var targetUrl: UrlWrap? = null
    var webPageView: WebPageView? = null
        private set
    private var errorLayout: WebPageErrorLayout? = null
    private var progressBar: AnimatedProgressBar? = null
    private var regionListener: RegionChangeListener? = null

    override val title: String?
        get() = configuration?.title

    /** True while the page has its own history to go back in. */
    val canGoBack: Boolean
        get() = webPageView?.canGoBack() == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configuration = arguments?.getParcelable(PARAM_CONFIG)
        // With no URL of its own the page opens the flow's landing page.
        targetUrl = arguments?.getString(PARAM_URL)?.toUrlWrap() ?: configuration?.landingUrl
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = WebpageFragmentBinding.inflate(inflater, container, false)
        progressBar = binding.webpageProgress.apply { max = 100 }
        errorLayout = binding.webpageError
        webPageView = binding.webpageView.apply {
            setDelegate(WebPageDelegateImpl())
            setJavascriptDelegate(WebPageJavascriptDelegateImpl())
            addJavascriptInterfaces()
        }
        errorLayout?.setReloadOnClickListener {
            errorLayout?.showLoading()
            reloadPage()
        }
        // The region reaches the page as a cookie, so a region change reloads the page.
        regionListener = RegionChangeListener(actor, this).also { flow?.regionController?.addListener(it) }
        if (savedInstanceState == null) {
            loadUrl(targetUrl)
        } else {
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
        WebPageCookieManager.getInstance()?.flush()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        webPageView?.saveState(state)
    }

    override fun onDestroyView() {
        regionListener?.let { flow?.regionController?.removeListener(it) }
        regionListener = null
        webPageView?.destroy()
        webPageView = null
        super.onDestroyView()
    }

    /** The page may handle back itself; otherwise its history, then the activity. */
    override fun onBackPressedOverride(): Boolean {
        val view = webPageView ?: return false
        view.isBackOverride(BackPressedHandler(view, this))
        return true
    }

    /** Loads the current page again with fresh cookies (after a region change or a retry). */
    fun reloadPage() {
        val url = webPageView?.url ?: targetUrl
        if (url == null) {
            showErrorView(networkAvailable = true)
        } else {
            loadUrl(url)
        }
    }

    /** After sign-in the page goes back to the URL it was opened with, now with the session cookie. */
    fun returnToUrl() {
        webPageView?.clearHistory()
        loadUrl(targetUrl)
    }

    /** Runs a script in the page, e.g. a bridge callback. */
    fun executeScript(script: String) {
        webPageView?.evaluateJavascript(script, null)
    }

    private fun loadUrl(url: UrlWrap?) {
        if (url == null) {
            log.error(Throwable("Url is null. Url is required field."))
            showErrorView(networkAvailable = true)
            return
        }
        // Without a cookie manager the WebView is being updated and cannot load with the app cookies.
        val cookieManager = WebPageCookieManager.getInstance()
        if (cookieManager == null) {
            showUpdatingView()
        } else {
            cookieManager.applyCookies(url.uri, configuration?.cookieConfig, flow?.regionController?.getSelectedRegion()?.id)
            webPageView?.loadUrl(url)
        }
    }

    private fun isEntranceUrl(url: UrlWrap) = configuration?.entranceUrls.orEmpty().any(EntranceUrlFilter(url))

    private fun showProgressBar() {
        progressBar?.apply {
            progress = 10
            visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.INVISIBLE
    }

    private fun showWebView() {
        webPageView?.visibility = View.VISIBLE
        errorLayout?.visibility = View.GONE
    }

    private fun showErrorView(networkAvailable: Boolean) {
        hideProgressBar()
        errorLayout?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorLayout?.showError(networkAvailable)
    }

    private fun showUpdatingView() {
        hideProgressBar()
        errorLayout?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorLayout?.showWebViewUnavailable()
    }

    private fun setFlagSecure(activate: Boolean) {
        baseActivity?.run { if (activate) setFlagSecure() else clearFlagSecure() }
    }

    private inner class WebPageDelegateImpl : WebPageDelegate() {

        override fun onPageLoadStarted(url: UrlWrap) {
            showProgressBar()
            WebViewAnalyticsLogger.log(WebViewAnalyticsEvent(url.toString(), configuration?.tag))
            // A flag_secure query parameter forces the flag; without one the activity's own rule applies.
            url.checkFlagSecureParam(url)?.let {
                log.info(FlagSecureQueryLog(it))
                setFlagSecure(it)
            } ?: baseActivity?.verifyFlagSecure()
        }

        /**
         * Entrance pages go to the native sign-in; URLs of another route open that route; the rest
         * load in this page.
         */
        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            if (isEntranceUrl(url)) {
                flow?.onUserLoginRequired()
                return true
            }
            val target = navigationUnit.manager.forUrl(url, webPageView?.url?.toString())
            if (target != null && !target.isInternal(context, flow?.navigationItemId)) {
                target.launch(actor)
                return true
            }
            return false
        }

        override fun onPageRendered() {
            hideProgressBar()
            showWebView()
        }

        override fun onPageLoadFinished() {
            hideProgressBar()
            flow?.onBackStackChanged()
        }

        override fun onInternetUnavailable() = showErrorView(networkAvailable = false)

        override fun onServiceUnavailable() = showErrorView(networkAvailable = true)

        override fun onWebViewUpdating() = showUpdatingView()

        override fun onPageProgressChanged(progress: Int) {
            progressBar?.progress = progress
        }

        override fun onEnteredFullscreen() {
            flow?.onEnteredFullscreen()
        }

        override fun onLeavedFullscreen() {
            flow?.onLeavedFullscreen()
        }
    }

    private inner class WebPageJavascriptDelegateImpl : WebPageJavascriptDelegate() {

        override fun navigate(url: String) {
            val urlWrap = url.toUrlWrap()
            val target = navigationUnit.manager.forUrl(urlWrap, webPageView?.url?.toString())
            if (target != null && !target.isInternal(context, flow?.navigationItemId)) {
                target.launch(actor)
            } else {
                loadUrl(urlWrap)
            }
        }

        override fun onBackNavigation() {
            flow?.onBackNavigation()
        }

        /** The page's menu button opens the side drawer of the sections. */
        override fun openMenu() {
            (activity as? NavigationActivity)?.openNavDrawer()
        }

        override fun sharePage(url: String) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }
            startActivity(Intent.createChooser(intent, null))
        }

        override fun setUserProperties(props: WebUserProperties) {
            SendAnalyticsLogger.setUserProperty(props)
        }

        override fun logAnalyticEvent(event: SendAnalyticsEvent) {
            SendAnalyticsLogger.log(event)
        }

        /** Answers the page's callback with whether a user session is open. */
        override fun isAuthorized(functionName: String) {
            executeScript("$functionName(${userUnit.userController.authorized})")
        }

        override fun authorize(functionName: String, startedFrom: String?, cancelCallback: String?) {
            flow?.onUserLoginRequired()
        }

        override fun authorizeV2(authorizeData: AuthorizeData) {
            flow?.onUserLoginRequired()
        }

        override fun setFlagSecure(activate: Boolean) {
            log.info(FlagSecureJsLog(activate))
            this@WebPageFragment.setFlagSecure(activate)
        }

        /** The page asks to upgrade a limited account by card or contract ([tabCode] "card" opens the card tab). */
        override fun openElevate(tabCode: String, startedFrom: String?) {
            val flowClass = flow?.javaClass ?: return
            val elevate = WebPageElevateUserFragment.create(tabCode, getString(R.string.elevate_account_message), startedFrom)
            elevate.requireArguments().putSerializable(PARAM_FLOW_CLASS, flowClass)
            pushFragmentForResult(elevate, ElevateCallback())
        }
    }

    /** The result closes the elevation screen (CallbackWrap pops it); the page, shown again, loads anew for the upgraded user. */
    class ElevateCallback : FragmentResultCallback<WebPageFragment, AbstractElevateUserFragment.Result>() {
        override fun onComplete(fragment: WebPageFragment?, result: AbstractElevateUserFragment.Result) = Unit
    }
}
