/*
 * Turns web page events into actions on its DravoLixFragment3, covering the progress bar, error
 * and content views, the status bar in fullscreen, geolocation prompts, file picking and
 * navigation. The load callbacks reset or update the same fragment views, and a finished page also
 * reports its cookies as an analytics event. Link clicks go through shouldOverrideUrl, which tries
 * the target provider first, then the isKidUser and isTrustedUrl rules, and otherwise opens the
 * link outside. openUrl sets the full-screen mode and then either loads the page itself or lets
 * the web view go on.
 */
package app.webview.permissions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.json.JSObject
import app.analytics.AnalyticsEvent
import app.model4.WebConfigurationMiniApp
import app.coroutines4.UnitHolder
import app.event.config.Event
import app.webconfig.buildFullScreenMode
import app.json.JsonUtils.mapToJson
import app.json.JsonUtils.wrapJson
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2 as DeepLink
import app.logging.wrapClassOf
import app.navigation.findTargetConfig
import app.payments2.PaymentHelpers
import y30.PermissionGranted as CameraPermission
import y30.PermissionDenied
import y30.PermissionAskRationale as PermissionRationale
import modecheck.hasSheet
import cookies.WebCookieStore as WebStorage
import app.ui.host.HostWindowProvider
import app.ui.host.MiniAppCookieManager
import app.upload.AnalyticsRepository
import delegates.WebPageViewDelegate
import kz.garroro.web.webview_impl.legacy.callback.LocationContactPermissionCallback
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import web.miniapp.DravoLixFragment3

internal class DravoLixChromeClient(
    internal val fragment: DravoLixFragment3,
    val webPageConfig: WebConfigurationMiniApp?,
    val miniAppName: String?
) : WebPageViewDelegate() {
    /**
     * Entering fullscreen hides the status bar, and onLeavedFullscreen shows it again, both
     * through applyStatusBarAppearance.
     */
    public override fun onEnteredFullscreen() {
        applyStatusBarAppearance(this, showStatusBar = false)
    }

    /**
     * Answers the request from the task host's fine-location permission state: a grant answers at
     * once, while the other states leave the callback pending.
     */
    public override fun onGeoLocationRequest(origin: String, callback: GeolocationPermissions.Callback) {
        val locationHelper = fragment.geolocationState
        locationHelper.pendingCallback = callback
        locationHelper.pendingOrigin = origin
        val taskHost = (fragment.actor as ActivityTaskScheduler).findTaskHost()
        // With no task host the state is null, no branch below matches, and the stored callback
        // stays unanswered.
        val permissionRequestState = if (taskHost != null) {
            PaymentHelpers.checkPermissionState(taskHost, Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            null
        }
        if (permissionRequestState == CameraPermission) {
            // CameraPermission is the imported granted state, so the origin is allowed, with
            // retain false so the web view does not remember the decision.
            locationHelper.pendingCallback?.invoke(locationHelper.pendingOrigin, true, false)
        } else if (permissionRequestState == PermissionRationale) {
            fragment.flow?.logger?.dispatch(AnalyticsEvent(origin, 5, 28), false)
            val actor = fragment.actor
            if (actor != null) {
                val host = (actor as ActivityTaskScheduler).findTaskHost()
                if (host != null) {
                    val permissionCallback =
                        LocationContactPermissionCallback(fragment.actor, origin)
                    // The handler is attached to the host before requestPermissions, so it is in
                    // place when the result for request code 12 arrives; both coarse and fine
                    // location are asked for.
                    host.permissionsCallback = permissionCallback
                    ActivityCompat.requestPermissions(
                        host,
                        locationHelper.locationPermissions,
                        12
                    )
                }
            }
        } else if (permissionRequestState == PermissionDenied) {
            // In the denied state a different analytics event is logged and the settings dialog is
            // shown, and the page callback is not answered here.
            fragment.flow?.logger?.dispatch(AnalyticsEvent(origin, 4, 28), false)
            LocationPermissionHelper.showLocationSettingsDialog(fragment)
        }
    }

    public override fun onPageError() {
        fragment.resetPage()
        fragment.showErrorState("error", false)
    }

    public override fun onLeavedFullscreen() {
        applyStatusBarAppearance(this, showStatusBar = true)
    }

    public override fun onPageFinished(loadedUrl: String?) {

        fragment.resetPage()
        fragment.updateNavBarVisibility()

        // When the loaded URL matches the configured landing URL, the history is cleared so back
        // navigation cannot go past the landing page.
        val landingUrl = webPageConfig?.landingUrl
        if (landingUrl != null) {
            // With a landing URL configured and no loaded URL, the method returns here and no
            // cookie analytics event is logged.
            if (loadedUrl == null) return
            if (AppUtils.parseDeepLink(loadedUrl)
                    .matches2(landingUrl)
            ) {
                fragment.webPage?.webView?.clearHistory()
            }
        }

        val url = fragment.pageUrl?.uri.toString()
        val cookieManager = MiniAppCookieManager(url, miniAppName)
        // The payload takes the shape {"miniAppName": name, url: {cookies}, ".portal.example":
        // {cookies}}, where each cookie set first goes through removeSsoCookies and a set that
        // getCookies returns as null leaves its key out.
        val jsonResult =
            JSONObject().apply { put("miniAppName", miniAppName) }

        cookieManager.getCookies(url)?.let {
            val jsonCookies = it.mapToJson()
            MiniAppCookieManager.removeSsoCookies(jsonCookies)
            jsonResult.put(url, jsonCookies)
        }
        cookieManager.getCookies(".portal.example")?.let {
            val jsonCookies = it.mapToJson()
            MiniAppCookieManager.removeSsoCookies(jsonCookies)
            jsonResult.put(".portal.example", jsonCookies)
        }

        val analytics = UnitHolder.getUnit().analyticsProvider.invoke() as AnalyticsRepository?
        analytics?.logEvent(
            Event(
                "cookie_control_analytic",
                miniAppName ?: "web",
                jsonResult.toString()
            )
        )
    }

    public override fun onPageStarted(url: DeepLink) {
        // With hideProgressBar the page is reset instead; otherwise the bar starts at 10 and is
        // made visible.
        val hideProgressBar = webPageConfig?.hideProgressBar == true
        if (hideProgressBar) {
            fragment.resetPage()
        } else {
            fragment.progressBar?.setProgressWithAnimation(10)
            fragment.progressBar?.setVisibility(View.VISIBLE)
        }
        val webStorage = WebStorage.instance
        if (webStorage != null && webStorage.sessionRemoved) {
            // The cookie config is read fresh from app settings under "webPageConf" rather than
            // from webPageConfig, and with no miniAppName it is null while syncCookiesForUrl still
            // runs.
            val cookieConfig = miniAppName?.let {
                (UnitHolder.getUnit().appSettings
                    .getConfig(it)?.wrapJson()
                    ?.getObjectOpt("webPageConf", UnitHolder.getUnit().webConfReader as (JSObject) -> Any?)
                        as WebConfigurationMiniApp?)?.cookieConfig
            }
            fragment.syncCookiesForUrl(url, cookieConfig)
        }
    }

    public override fun onPageProgressChanged(progress: Int) {
        fragment.progressBar?.setProgressWithAnimation(progress)
    }

    public override fun onPageCommitVisible() {
        fragment.resetPage()
        fragment.webPage?.setVisibility(View.VISIBLE)
        fragment.errorView?.setVisibility(View.GONE)
        fragment.isLoading = false
    }

    public override fun onReceivedError() {
        fragment.resetPage()
        fragment.showErrorState("error", true)
    }

    public override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Only one chooser callback is held at a time, so a pending one is answered with null,
        // which the web view treats as a cancel, before the new one replaces it.
        val callbackHolder = fragment.fileChooserDelegateLazy.value
        callbackHolder.valueCallback?.onReceiveValue(null)
        callbackHolder.valueCallback = filePathCallback

        val intent = fileChooserParams.createIntent()

        // Without an activity nothing is launched, yet the callback stays stored and true is still
        // returned.
        fragment.activity?.packageManager?.let {
            if (intent.resolveActivity(it) != null) {
                fragment.startActivityForResult(intent, 102)
            } else {
                // When no app resolves the chooser intent, a content picker for any MIME type
                // starts under the same request code 102.
                val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentIntent.type = "*/*"
                fragment.startActivityForResult(contentIntent, 102)
            }
        }
        // The callback is kept (answered later with the chosen files), so the chooser is taken.
        return true
    }

    /**
     * Returns true when this code has taken the URL by routing it, opening it outside or loading
     * it itself, and false when the web view should load it.
     */
    public override fun shouldOverrideUrl(
        actor: CoroutineContext.Element?,
        targetUrl: DeepLink
    ): Boolean {
        if (targetUrl.uri.scheme == "tel") {
            fragment.openExternalLink(targetUrl)
            return true
        }

        val resolved = UnitHolder.getUnit().targetProvider.resolve(targetUrl)
        if (resolved != null) {
            val handled = fragment.handleMiniAppRoute(resolved, targetUrl)
            val target = resolved.targetLink
            if (handled) {
                // A handled route whose URL matches a redirect pattern of the flow is still opened
                // as a URL; otherwise the target screen is opened.
                val minMatch = fragment.flow?.redirectUrlPatterns?.any {
                    it.matches2(targetUrl)
                } == true
                if (minMatch) {
                    // With a null targetLink, url is targetUrl and isExternal is true, so the
                    // fragment loads it itself; a targetLink equal to targetUrl gives false and
                    // leaves the load to the web view.
                    return openUrl(
                        url = target ?: targetUrl,
                        isExternal = target != targetUrl
                    )
                }
                targetUrl.toString()
                fragment.openTargetScreen(resolved, false)
            } else {
                return openUrl(
                    url = target ?: targetUrl,
                    isExternal = target != targetUrl
                )
            }
            return true
        }

        // For a kid user the target provider is reset and the URL is blocked with no navigation.
        if (UnitHolder.getUnit().isKidUser() as Boolean) {
            UnitHolder.getUnit().targetProvider.reset()
            return true
        }
        // A trusted URL is logged through the error logger and then left to the web view, since
        // openUrl with isExternal false returns false.
        if (UnitHolder.getUnit().isTrustedUrl(targetUrl)) {
            wrapClassOf(this)
                .onError(Exception("allowing url: $targetUrl"))
            return openUrl(targetUrl, isExternal = false)
        }
        fragment.openExternalLink(targetUrl)
        return true
    }

    /**
     * The full-screen mode is set before either branch so both loads use it, and fromSheet is null
     * when the fragment has no target config.
     */
    fun openUrl(url: DeepLink, isExternal: Boolean): Boolean {
        val targetConfig = fragment.findTargetConfig()
        val fromSheet = targetConfig?.hasSheet()
        fragment.configureFullScreenMode(
            buildFullScreenMode(url, webPageConfig, fromSheet)
        )
        if (isExternal) {
            fragment.loadPage(url)
            return true
        } else {
            fragment.webPage?.ignoreLoad = false
            return false
        }
    }

    companion object {
        fun applyStatusBarAppearance(
            client: DravoLixChromeClient,
            showStatusBar: Boolean
        ) {
            // Does nothing unless the activity is a HostWindowProvider with both a window and a
            // root view.
            val host = client.fragment.activity as? HostWindowProvider
            val window = host?.window
            val rootView = host?.rootView
            if (window == null || rootView == null) return
            val controller = WindowInsetsControllerCompat(window, rootView)
            if (showStatusBar) {
                controller.show(WindowInsetsCompat.Type.statusBars())
            } else {
                controller.hide(WindowInsetsCompat.Type.statusBars())
            }
        }
    }
}
