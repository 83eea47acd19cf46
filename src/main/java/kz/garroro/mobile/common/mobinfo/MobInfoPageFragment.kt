/*
 * Shows one web page inside a fragment and, when the navigation manager resolves a link to a route
 * other than MobInfoTarget, opens that route instead. The page URL and title come from the
 * arguments bundle in onCreate, so the URL is known before onCreateView starts the first load. Two
 * inner delegates receive page-load events and JavaScript calls from WebPageView. They drive the
 * shared progress bar, error layout and action-bar visibility, and turn the activity's secure flag
 * on or off. The lifecycle overrides pass resume, pause, state saving and destruction on to the
 * same WebPageView.
 */
package kz.garroro.mobile.common.mobinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.navigation.MobInfoRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.core.web.checkFlagSecureParam
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.layouts.WebPageErrorLayout

class MobInfoPageFragment : BaseFragment() {

    companion object {
        private const val PARAM_TARGET_URL = "kz.garroro.mobile.MobInfoPageFragment#TargetUrl"
        private const val PARAM_PAGE_TITLE = "kz.garroro.mobile.MobInfoPageFragment#PageTitle"

        /**
         * Both values may be null; a null url later makes onCreateView log an error and show the
         * error view instead of loading anything.
         */
        fun create(url: UrlWrap?, title: String?): MobInfoPageFragment {
            return MobInfoPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM_TARGET_URL, url)
                    putString(PARAM_PAGE_TITLE, title)
                }
            }
        }
    }

    private var progressBar: ProgressBar? = null
    private var webPageView: WebPageView? = null
    private var errorWidget: WebPageErrorLayout? = null

    /**
     * Read once in onCreate; used for the first load and for retries when the web view has not
     * loaded any page yet.
     */
    private var targetUrl: UrlWrap? = null

    override var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        targetUrl = arguments?.getParcelable(PARAM_TARGET_URL)
        title = arguments?.getString(PARAM_PAGE_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        hideActionBarAndHeader()

        val binding = WebpageFragmentBinding.inflate(inflater, container, false)
        // With max set to 100, the values passed to onPageProgressChanged fill the bar on a 0 to
        // 100 scale.
        progressBar = binding.webpageProgress.apply {
            max = 100
        }
        webPageView = binding.webpageView
        errorWidget = binding.webpageError

        webPageView?.setDelegate(WebPageDelegateImpl())
        webPageView?.setJavascriptDelegate(WebPageJavascriptDelegateImpl())

        webPageView?.addJavascriptInterfaces()

        // If the view has no current url, nothing ever loaded, so the retry loads targetUrl again,
        // or opens MainModule when there is no target; otherwise the current page is reloaded
        // while the error widget shows loading.
        errorWidget?.setReloadOnClickListener {
            if (webPageView?.url == null) {
                when (val url = targetUrl) {
                    null -> MainModule.start(actor)
                    else -> loadUrl(url)
                }
            } else {
                errorWidget?.showLoading()
                webPageView?.reload()
            }
        }

        // A fresh creation loads targetUrl; on recreation the bundle goes to restoreState, which
        // pairs with saveState in onSaveInstanceState, instead of loading targetUrl again.
        when (savedInstanceState) {
            null -> {
                when (val url = targetUrl) {
                    null -> {
                        log.error(Throwable("Url is null. Url is required field."))
                        hideProgressBar()
                        showErrorView(networkAvailable = true)
                    }
                    else -> {
                        loadUrl(url)
                    }
                }
            }
            else -> {
                webPageView?.restoreState(savedInstanceState)
            }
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
        // Flushes cookies when the fragment stops, so cookies set by the page are written out
        // before the app may go to the background.
        WebPageCookieManager.getInstance()?.flush()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webPageView?.saveState(outState)
    }

    /**
     * The view is destroyed and the action bar is shown again before super, which undoes the
     * hiding done in onCreateView and on each page load.
     */
    override fun onDestroyView() {
        webPageView?.destroy()
        hideProgressBar()
        showActionBarAndHeader()
        super.onDestroyView()
    }

    /**
     * Returns true to consume the back press while web history exists; false leaves back handling
     * to the caller.
     */
    override fun onBackPressedOverride(): Boolean {
        if (webPageView?.canGoBack() == true) {
            webPageView?.goBack()
            return true
        }

        return false
    }

    private inner class WebPageDelegateImpl : WebPageDelegate() {

        override fun onPageLoadStarted(url: UrlWrap) {
            showProgressBar()
            hideActionBarAndHeader()

            // A non-null result sets the flag when true and clears it when false; a null result
            // falls through the elvis to verifyFlagSecure.
            url.checkFlagSecureParam(url)?.let {
                log.info { "change flagSecure from queryParam to state $it" }
                baseActivity?.run {
                    when {
                        it -> setFlagSecure()
                        else -> clearFlagSecure()
                    }
                }
            } ?: baseActivity?.verifyFlagSecure()
        }

        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            log.info("shouldOverrideUrlLoading: $url")
            // MobInfoTarget routes and unresolved URLs return false, so the web view loads them
            // itself; any other route opens natively and returns true to stop the load, and
            // isInternal decides whether existing flows are cleared.
            val route = navigationUnit.manager.forUrl(url, webPageView?.url?.toString())
            if (route != null && route !is MobInfoRoute.MobInfoTarget) {
                when {
                    route.isInternal(context, flow?.navigationItemId) -> route.launch(actor, clearFlows = true)
                    else -> route.launch(actor, clearFlows = false)
                }
                return true
            }

            return false
        }

        /**
         * Hides the header again on render as well as at load start.
         */
        override fun onPageRendered() {
            hideProgressBar()
            showWebView()
            hideActionBarAndHeader()
        }

        override fun onInternetUnavailable() {
            hideProgressBar()
            showErrorView(networkAvailable = false)
        }

        override fun onServiceUnavailable() {
            hideProgressBar()
            showErrorView(networkAvailable = true)
        }

        /**
         * The bar starts at 10 from showProgressBar, then follows these updates.
         */
        override fun onPageProgressChanged(progress: Int) {
            progressBar?.progress = progress
        }

        override fun onWebViewUpdating() {
            showUpdatingView()
        }
    }

    private inner class WebPageJavascriptDelegateImpl : WebPageJavascriptDelegate() {

        override fun onBackNavigation() {
            closePage()
        }

        /**
         * Unlike shouldOverrideUrlLoadingExt, a native route here always clears flows; otherwise
         * history is cleared before loading, so back does not return to earlier pages.
         */
        override fun navigate(url: String) {
            val route = navigationUnit.manager.forUrl(UrlWrap.wrap(url), webPageView?.url?.toString())
            if (route != null && route !is MobInfoRoute.MobInfoTarget) {
                route.launch(actor, clearFlows = true)
            } else {
                webPageView?.clearHistory()
                webPageView?.loadUrl(url.toUrlWrap())
            }
        }

        override fun setFlagSecure(activate: Boolean) {
            log.info { "change flagSecure from js to state $activate" }
            activate.run {
                when (this) {
                    true -> baseActivity?.setFlagSecure()
                    else -> baseActivity?.clearFlagSecure()
                }
            }
        }

    }

    /**
     * A null cookie manager shows the updating view and loads nothing; otherwise cookies for the
     * uri are applied first, so the first request already carries them.
     */
    private fun loadUrl(url: UrlWrap) {
        when (val cookieManager = WebPageCookieManager.getInstance()) {
            null -> showUpdatingView()
            else -> {
                cookieManager.applyCookies(url.uri, null, null)
                webPageView?.loadUrl(url)
            }
        }
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.INVISIBLE
    }

    private fun showProgressBar() {
        progressBar?.apply {
            // Starting at 10 makes the bar visibly filled before the first progress callback
            // arrives.
            progress = 10
            visibility = View.VISIBLE
        }
    }

    private fun showWebView() {
        webPageView?.visibility = View.VISIBLE
        errorWidget?.visibility = View.GONE
    }

    /**
     * The action bar comes back while the page is hidden, so navigation stays available on the
     * error screen.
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

    /**
     * With two or more back-stack entries this fragment is popped; a count of 0 or 1, or a null
     * activity, starts MainModule. For example, a count of 1 goes to MainModule.
     */
    private fun closePage() {
        when (baseActivity?.supportFragmentManager?.backStackEntryCount) {
            in 2..Int.MAX_VALUE -> {
                baseActivity?.popFragment()
            }
            else -> {
                MainModule.start(actor)
            }
        }
    }
}
