/*
 * Hosts one WebView plus an initially invisible video container inside a FrameLayout, and tracks
 * the page's load state through setStatus. Each URL load or reload cancels the previous load and
 * timeout jobs, sets LOADING, tells the UrlAction delegate about the URL and starts a new load
 * check keyed by the URL string. The companion's finishLoadingAttempt moves LOADING to FAILED and
 * notifies the delegate. If building the WebView throws, the view is emptied, the status becomes
 * WEB_VIEW_UPDATING and the error is logged.
 */
package kz.garroro.mobile.core_common.web

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import actions.model.Cancellable
import actions.model.CompletedCancellable
import app.appsettings.updater.AppConfigManager
import app.di8.ComponentHolder
import app.callback.ErrorLogger
import extensions.ContextExtensions
import app.bridge.MultiTypeHandler
import app.chat.model2.DeepLink2
import app.payment.request.LoadState
import app.keys2.ParcelHelpers as LogUtils
import app.data.provider.PageLoadDelayedCheck as PageLoadTimer
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate as JavascriptDelegate
import app.web.action.PageScript
import webclients.PageWebChromeClient
import app.web.action.PageWebViewClient
import app.web.action.UrlAction

class WebPageView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

	internal var javascriptDelegate: JavascriptDelegate? = null
	internal var delegate: UrlAction? = null
	internal val logger: ErrorLogger = LogUtils.wrapClassOf(this)
	var status: LoadState = LoadState.LOADING
	var currentUrl: DeepLink2? = null
	/**
	 * Both jobs start as already-completed cancellables, so cancel() can be called before any load
	 * has begun.
	 */
	var timeoutJob: Cancellable = CompletedCancellable.instance
	var loadJob: Cancellable = CompletedCancellable.instance
	private val multiTypeHandler = MultiTypeHandler(this, 9)

	var webView: WebView? = null
	/**
	 * Cleared by loadUrl and reloadPage; shouldReportWebError reads it.
	 */
	var webErrorReceived: Boolean = false

	/** The page's load progress (0..100) that the load check reads; 0 before a WebView exists. */
	val pageVersion: Int
		get() = webView?.progress ?: 0
	var customViewCallback: WebChromeClient.CustomViewCallback? = null
	/**
	 * True while a custom view callback is held.
	 */
	val hasEnteredFullScreen
		get() = customViewCallback != null

    var fullScreenMode: Int = DEFAULT_VALUE
    lateinit var videoContainer: FrameLayout
	lateinit var actor: ActorContextElement

	init {
		createWebView()
	}

	internal var ignoreWebErrorFlag = false

	private fun createWebView() {
		// Later calls reuse the existing view; after a failed creation webView is null, so the
		// next load tries again.
		if (webView != null) return

		try {
			val baseActivity = ContextExtensions.findBaseActivity(context)
			// A context without a base activity throws here, which leads to the catch block below.
			actor = baseActivity?.actor
				?: throw Exception("Could not cast WebPageView`s context to BaseActivity")

			webView = WebView(context)
			addView(webView)

			webView?.settings?.apply {
				loadWithOverviewMode = true
				useWideViewPort = true
				builtInZoomControls = true
				displayZoomControls = false
				javaScriptEnabled = true
				domStorageEnabled = true
			}

			// Added after the WebView, so in the FrameLayout it is drawn on top of it.
			videoContainer = FrameLayout(context)
			addView(videoContainer)
			videoContainer.visibility = INVISIBLE

			webView?.webViewClient = PageWebViewClient(this, 0)
			webView?.webChromeClient = PageWebChromeClient(this, 0)

			resumeWebView()
		} catch (e: Throwable) {
			// Setting WEB_VIEW_UPDATING here makes setDelegate call onResume on any delegate set
			// later.
			webView = null
			removeAllViews()
			timeoutJob.cancel()
			loadJob.cancel()
			setStatus(LoadState.WEB_VIEW_UPDATING)
			logger.onError(java.lang.Exception("RuntimeException while creating WebView", e))
		}
	}

	fun loadHtml(html: String) {
		createWebView()
		loadJob.cancel()
		timeoutJob.cancel()

		// Unlike loadUrl, this neither changes the status nor starts a load check.
		webView?.loadData(html, "text/html", "UTF-8")
	}

	fun loadUrl(url: DeepLink2?) {
		// A null URL is ignored: no state changes and nothing loads.
		if (url != null) {
			//reset error flag
			webErrorReceived = false
			currentUrl = url
			createWebView()
			loadJob.cancel()
			timeoutJob.cancel()
			setStatus(LoadState.LOADING)
			delegate?.handleUrl(url)

			// Replaces the job cancelled above, so only one load check runs at a time.
			loadJob = PageLoadTimer.start(
				actor,
				multiTypeHandler,
				url.toString()
			)

			webView?.loadUrl(url.toString())
		}
	}

	fun getUrl(): DeepLink2? {
		// Prefers the URL the WebView reports, which can differ from currentUrl after navigation
		// inside the page, and falls back to the last requested URL.
		webView?.run {
			url?.also { return DeepLink2(Uri.parse(it)) }
		}
		return currentUrl
	}

	fun pauseWebView() {
		// the last argument selects the pause variant of the task
		val task = context.getString(R.string.pause_web_view).let {
			PageScript(this, it, 1)
		}
		(actor as ActivityTaskScheduler).postTask(task)
		webView?.onPause()
	}

	fun reloadPage() {
		webErrorReceived = false
		val url = webView?.url
		// With no WebView URL, this does a full loadUrl of currentUrl, which does nothing if that
		// is also null.
		if (url == null) {
			loadUrl(currentUrl)
		} else {
			delegate?.handleUrl(DeepLink2(Uri.parse(url)))
			setStatus(LoadState.LOADING)
			loadJob.cancel()
			timeoutJob.cancel()
			webView?.reload()
			loadJob = PageLoadTimer.start(
				actor,
				multiTypeHandler,
				url.toString()
			)
		}
	}

	fun resumeWebView() {
		// the last argument selects the resume variant of the task
		val task = context.getString(R.string.resume_web_view).let {
			PageScript(this, it, 0)
		}
		(actor as ActivityTaskScheduler).postTask(task)
		webView?.onResume()
	}

	/**
	 * Changes the status only if it differs and either no allowed source states are given or the
	 * current one is among them. For example, setStatus(FAILED, LOADING) returns true from
	 * LOADING, false silently from FAILED, and false with a warning from any other state.
	 */
	fun setStatus(newStatus: LoadState, vararg from: LoadState): Boolean {
		if (status != newStatus) {
			if (from.isEmpty() || status in from) {
				logger.onValue("setStatus: $status -> $newStatus")
				status = newStatus
				return true
			} else {
				logger.logWarning("setStatus failed: $status -> $newStatus")
			}
		}
		return false
	}

	fun setDelegate(delegate: UrlAction) {
		when (status) {
			LoadState.WEB_VIEW_UPDATING -> delegate.onResume()
			else -> {}
		}
		this.delegate = delegate
	}

	fun setIgnoreWebErrorFlag(newFlag: Boolean?) {
		// Null leaves the current flag unchanged.
		if (newFlag != null) ignoreWebErrorFlag = newFlag
	}

	fun setJavascriptDelegate(javascriptDelegate: JavascriptDelegate) {
		this.javascriptDelegate = javascriptDelegate
	}

	internal companion object {
		const val DEFAULT_VALUE = 0
		/**
		 * True only when the "platformSettings" config has isWebErrorReceivedFlagEnabled and a web
		 * error arrived since the last load; a missing config gives false.
		 */
		fun shouldReportWebError(view: WebPageView): Boolean {
			val ffMap = (ComponentHolder.component.configStore as AppConfigManager)
				.getMiniAppConfig("platformSettings")
			val flagEnabled = ffMap?.optBoolean("isWebErrorReceivedFlagEnabled") ?: false
			return if (flagEnabled) view.webErrorReceived else false
		}

		fun finishLoadingAttempt(view: WebPageView, onFailure: Boolean) {
			view.timeoutJob.cancel()
			view.loadJob.cancel()
			// Only the first LOADING-to-FAILED change notifies the delegate, so repeated calls
			// notify once.
			if (view.setStatus(LoadState.FAILED, LoadState.LOADING)) {
				if (onFailure) {
					view.delegate?.onDestroy()
				} else {
					view.delegate?.onLoadFailed()
				}
			}
		}
	}
}
