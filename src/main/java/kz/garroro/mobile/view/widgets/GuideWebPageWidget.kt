/*
 * Hosts a guide web page inside a frame that switches between the page, a loading indicator and an
 * error block. setTargetUrl applies cookies and starts a load. The WebPageDelegate set in initView
 * then decides which of the three views is visible, and sends links the navigation manager can
 * route to native screens. A JavaScript delegate lets the page report its height, which resizes
 * the web view, and share links through the system chooser. Every constructor calls initView, so
 * all lateinit views are bound before any other method runs.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.navigation.GuideRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.utils.UrlWrap

class GuideWebPageWidget : FrameLayout {

    private val log = Log(this)

    internal lateinit var webPageView: WebPageView
    internal lateinit var failedBlock: View
    internal lateinit var webpageErrorTitle: TextView
    internal lateinit var webpageErrorDescription: TextView
    internal lateinit var loadingView: View

    /**
     * Last URL requested through setTargetUrl. The reload button reloads this URL, or reloads the
     * web view when no URL has been set.
     */
    private var currentUrl: String? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun setTargetUrl(targetUrl: String) {
        try {
            if (currentUrl == null || !currentUrl!!.equals(targetUrl, true)) {
                // Recorded before the load starts, so a repeat call with the same URL is skipped
                // even if this load fails.
                currentUrl = targetUrl
                val urlWrap = UrlWrap.wrap(targetUrl)
                val cookieManager = WebPageCookieManager.getInstance()
                if (cookieManager != null) {
                    // Cookies are applied before loadUrl so the first request already carries
                    // them.
                    cookieManager.applyCookies(urlWrap.uri, GuideRoute.cookieConfig, null)
                    webPageView.loadUrl(urlWrap)
                } else
                    onWebViewUpdating()
            }
        } catch (error: Exception) {
            log.error(error)
            showServiceUnavailableView()
        } finally {
            if (currentUrl == null || !currentUrl!!.equals(targetUrl, true))
                currentUrl = currentUrl
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.widget_guide, this).also { view ->
            webPageView = view.findViewById(R.id.webpage_view)
            // Scrolling inside the web view is off; its height is set from the page height
            // reported through onPageHeightChanged.
            webPageView.disableScroll()
            failedBlock = view.findViewById(R.id.failed_block)
            webpageErrorTitle = view.findViewById(R.id.webpage_error_title)
            webpageErrorDescription = view.findViewById(R.id.webpage_error_description)
            loadingView = view.findViewById(R.id.loading_view)
            view.findViewById<Button>(R.id.webpage_reload_button).setOnClickListener {
                showLoadingView()
                currentUrl?.let { webPageView.loadUrl(UrlWrap.wrap(it)) } ?: run { webPageView.reload() }
            }

        }

        // The context is cast to BaseActivity here and in sharePage, so the widget must be
        // inflated inside a BaseActivity.
        webPageView.setDelegate(object : WebPageDelegate() {
            // Returning true consumes the URL: when the navigation manager resolves a target, the
            // web view does not load it and the native screen opens instead. Payments targets
            // start PaymentsModule rather than launching the target.
            override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
                log.info("shouldOverrideUrlLoading for url: $url")
                navigationUnit.manager.forUrl(url, null)?.also { target ->
                    when (target) {
                        is PaymentsTarget -> PaymentsModule.start((context as BaseActivity).actor)
                        else -> target.launch((context as BaseActivity).actor, false)
                    }
                    return true
                }
                log.info("allowing url: $url")
                return false
            }

            override fun onPageLoadStarted(url: UrlWrap) {
                showLoadingView()
            }

            override fun onPageRendered() {
                showWebView()
                // Ask the page to report its height so the view can be resized
                webPageView.evaluateJavascript(context.getString(R.string.on_height_changed_js), null)
            }

            override fun onInternetUnavailable() = showFailedView()

            override fun onServiceUnavailable() = showServiceUnavailableView()

            override fun onWebViewUpdating() =  this@GuideWebPageWidget.onWebViewUpdating()
        })

        webPageView.setJavascriptDelegate(object : WebPageJavascriptDelegate() {
            // The height arrives as a string and is scaled by screen density, e.g. "500" at
            // density 2.0 gives a height of 1000 px. Reassigning layoutParams applies the new
            // height.
            override fun onPageHeightChanged(height: String) {
                val layoutParams = webPageView.layoutParams
                layoutParams.height =
                    (height.toInt() * resources.displayMetrics.density).toInt()
                webPageView.layoutParams = layoutParams
            }

            override fun sharePage(url: String) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, url)
                (context as BaseActivity).startActivity(Intent.createChooser(intent, context.getString(R.string.garroro_web_share_link)))
            }
        })

        webPageView.addJavascriptInterfaces()
    }

    /**
     * Unlike the other state methods, this leaves webPageView's visibility unchanged, so a page
     * already shown stays visible while loading.
     */
    private fun showLoadingView() {
        loadingView.visibility = View.VISIBLE
        failedBlock.visibility = View.GONE
    }

    private fun showServiceUnavailableView() {
        webpageErrorTitle.text = context.getString(R.string.web_service_unavailable)
        webpageErrorDescription.text = context.getString(R.string.search_connection_error_body)
        failedBlock.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        webPageView.visibility = View.GONE
    }

    /**
     * Reached both from setTargetUrl when no cookie manager is available and from the delegate's
     * onWebViewUpdating callback.
     */
    private fun onWebViewUpdating() {
        webpageErrorTitle.text = context.getString(R.string.webview_not_available_title)
        webpageErrorDescription.text = context.getString(R.string.webview_not_available_description)
        failedBlock.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        webPageView.visibility = View.GONE
    }

    private fun showWebView() {
        webPageView.visibility = View.VISIBLE
        failedBlock.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    private fun showFailedView() {
        webpageErrorTitle.text = context.getString(R.string.network_no_connection)
        webpageErrorDescription.text = context.getString(R.string.network_check_connection)
        failedBlock.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        webPageView.visibility = View.GONE
    }
}
