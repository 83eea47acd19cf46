/*
 * Shows a guide web page in a WebPageView, with its own failure and loading views and a reload
 * button. The web view's scroll bars are hidden and it gets a custom touch listener. It also gets
 * a page delegate, a JavaScript delegate and a PageBridge interface, each bound to this widget or
 * its page view. setTargetUrl loads a page only when the address differs from the current one,
 * ignoring case. Before loading it applies one fixed cookie to the address through the shared
 * cookie store, and it shows an error when that store is missing or a step throws. Each
 * construction also records a non-fatal exception with the crash reporter.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.callback.ErrorLogger
import app.callbacks.ClickHandler3
import app.callbacks.SwitchTouchListener
import app.chat.model2.DeepLink2
import extensions.wrapClassOf
import app.model4.CookieConfig
import app.util.CrashReporter as AppBootstrap
import app.ui.widgets.GuideWebPageCallback
import app.ui.widgets.GuideWebPageHolder
import java.util.Collections as ListFactory
import app.web.action.PageBridge
import cookies.CookieRepository
import cookies.WebCookieStore
import kz.garroro.mobile.core_common.R
import kz.garroro.mobile.core_common.web.WebPageView

class GuideWebPageWidget constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    internal val logger: ErrorLogger = wrapClassOf()

    lateinit var webPageView: WebPageView
    internal lateinit var failedBlock: View
    internal lateinit var webpageErrorTitle: TextView
    internal lateinit var webpageErrorDescription: TextView
    internal lateinit var loadingView: View

    private var currentUrl: String? = null

    /** The page last set by [setTargetUrl], as the reload button's click (ClickHandler3 kind 10) reads it. */
    val url: String?
        get() = currentUrl

    init {
        val view = inflate(context, R.layout.layout_webpage_admin_guide, this)
        webPageView = view.findViewById(R.id.common_webview)
        webPageView.apply {
            webView?.isHorizontalScrollBarEnabled = false
            webView?.isVerticalScrollBarEnabled = false
            // SwitchTouchListener kind 1 replaces the web view's default touch handling.
            webView?.setOnTouchListener(SwitchTouchListener(1))
        }
        failedBlock = view.findViewById(R.id.failed_block)
        webpageErrorTitle = view.findViewById(R.id.webpage_error_title)
        webpageErrorDescription = view.findViewById(R.id.webpage_error_description)
        loadingView = view.findViewById(R.id.loading_view)
        // ClickHandler3 kind 10 receives this widget, and on a click it reads url to find the page
        // to load.
        view.findViewById<Button>(R.id.reload_button).setOnClickListener(ClickHandler3(this, 10))
        webPageView.setDelegate(GuideWebPageCallback(this))
        webPageView.setJavascriptDelegate(GuideWebPageHolder(this))
        // Scripts on the page reach PageBridge through the name given here, so renaming it breaks
        // calls made from the page.
        webPageView.webView?.addJavascriptInterface(PageBridge(webPageView), "GARRORO_APP_DELEGATE")
        val error = Exception("on init GuideWebPageWidget")
        try {
            // A failure while building the reporter or recording the exception is caught, so it
            // never stops construction.
            AppBootstrap()
            AppBootstrap.crashlytics().recordException(error)
        } catch (e: Exception) {
            // failures of the crash report are ignored
        }
    }

    fun showError() {
        webpageErrorTitle.text = context.getString(R.string.guide_error_not_available)
        webpageErrorDescription.text = context.getString(R.string.guide_error_web_page_is_not_available)
        failedBlock.isVisible = true
        loadingView.isVisible = false
        webPageView.isVisible = false
    }

    fun showLoading() {
        // The web page view is not shown again here, so once an error has hidden it, it stays
        // hidden.
        loadingView.isVisible = true
        failedBlock.isVisible = false
    }

    fun showGenericError() {
        webpageErrorTitle.text = context.getString(R.string.common_view_web_error_no_internet_title)
        webpageErrorDescription.text = context.getString(R.string.common_view_combined_error_no_internet_description)
        failedBlock.isVisible = true
        loadingView.isVisible = false
        webPageView.isVisible = false
    }

    fun setTargetUrl(targetUrl: String) {
        try {
            // The comparison ignores case, so "a/B" after "a/b" loads nothing. currentUrl is set
            // before loading, so if the cookie store is missing, a later call with the same
            // address does not retry either.
            if (currentUrl == null || !currentUrl.equals(targetUrl, true)) {
                currentUrl = targetUrl
                val url = Uri.parse(targetUrl)
                val deepLink = DeepLink2(url)
                val cookieStore = WebCookieStore.sharedHelper
                // Loading needs the shared cookie store. The single cookie is applied for this
                // address before loadUrl, so the first request already carries it.
                if (cookieStore != null) {
                    val cookieString = ListFactory.singletonList("external_request_flg=true")
                    cookieStore.applyCookies(
                        CookieRepository.buildCookie(
                            url,
                            CookieConfig(null, cookieString, emptyList()),
                            null
                        ),
                        emptyList()
                    )
                    webPageView.loadUrl(deepLink)
                } else {
                    showError()
                }
            }
        } catch (e: Exception) {
            // Any failure in parsing, building the cookie or loading is logged and ends in the
            // no-internet texts. currentUrl may already hold the new address at that point.
            logger.onError(e)
            showGenericError()
        }
        if (currentUrl == null || !currentUrl.equals(targetUrl, true)) {
            currentUrl = currentUrl
        }
    }

}
