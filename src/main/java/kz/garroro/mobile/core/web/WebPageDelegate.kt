package kz.garroro.mobile.core.web

import android.content.Intent
import android.content.pm.PackageManager.MATCH_DEFAULT_ONLY
import android.net.Uri
import android.provider.Settings
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.navigation.UpdateAppRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.util.android.file.OpenPdfRequest
import kz.garroro.mobile.utils.UrlWrap

/**
 * An abstract class to manage WebPageView actions and interactions.
 *
 * This class provides default implementations for handling URL loading, interactions, and responses to various web page events.
 */
abstract class WebPageDelegate {

    /**
     * Callback invoked when the web view begins page loading, returns true if you override the url loading.
     *
     * @param actor [Actor] - Current activity or fragment.
     * @param targetUrl [UrlWrap] - Target url.
     */
    fun shouldOverrideUrlLoading(actor: Actor, targetUrl: UrlWrap): Boolean {
        // Branch order matters: settings, PDF and update links are handled before the trust check,
        // so an untrusted app-settings or update URL is still handled in the app rather than
        // passed to an external app.
        return when {
            isSettingsUrl(targetUrl) -> {
                // The settings screen opens only when the actor is an activity, yet true is
                // returned either way, so the WebView never loads the app-settings scheme.
                actor.asActivity()?.startActivityForResult(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${App.context.packageName}")
                    ),
                    8
                )
                true
            }
            isPdfUrl(targetUrl) -> {
                startPdfIntent(actor, targetUrl)
                true
            }
            isAppUpdateUrl(targetUrl) -> {
                launchAppUpdate(actor)
                true
            }
            // Untrusted URLs never load in the WebView; they are handed to the system as
            // ACTION_VIEW.
            !targetUrl.isTrusted(null) -> {
                handleUntrustedUrl(actor, targetUrl)
                true
            }
            else -> shouldOverrideUrlLoadingExt(targetUrl)
        }
    }

    private fun isSettingsUrl(url: UrlWrap): Boolean = url.uri.scheme == "app-settings"

    private fun isPdfUrl(url: UrlWrap): Boolean {
        // PDFs from untrusted URLs fall through to the untrusted branch. The match is on the full
        // string, so "file.pdf?x=1" does not count as a PDF.
        return url.isTrusted(null) && externalAppExtensions.any { url.toString().endsWith(it) }
    }

    private fun isAppUpdateUrl(url: UrlWrap): Boolean {
        return navigationUnit.manager.forUrl(url) is UpdateAppRoute.UpdateAppTarget
    }

    private fun handleUntrustedUrl(actor: Actor, targetUrl: UrlWrap) {
        try {
            // A missing context silently does nothing; a missing handler app is caught and only
            // logged.
            actor.context?.startActivity(Intent(Intent.ACTION_VIEW, targetUrl.uri))
        } catch (e: Exception) {
            actor.asActivity()?.log?.warn("No Activity found to handle for url $targetUrl: $e")
        }
    }

    private fun startPdfIntent(actor: Actor, targetUrl: UrlWrap) {
        val pdfIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(targetUrl.uri, "application/pdf")
        }
        // When an installed app can view PDFs, the intent goes to it; otherwise the file is handed
        // to the in-app platform request.
        val list = actor.context?.packageManager?.queryIntentActivities(pdfIntent, MATCH_DEFAULT_ONLY)
        if (list?.isNotEmpty() == true) {
            actor.context?.startActivity(pdfIntent)
        } else {
            actor.asActivity()?.run {
                val request = OpenPdfRequest(
                    actor,
                    targetUrl.uri.toString(),
                    targetUrl.uri.toString().split("/").last()
                )
                runPlatformRequest(request, null)
            }
        }
    }

    /**
     * Logs the accepted update step and starts the custom update requested from the web view.
     */
    private fun launchAppUpdate(actor: Actor) {
        // The same module name and code 316 go to both the analytics event and the update call, so
        // the logged step matches the launched update.
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                UpdateStep.ACCEPTED.value,
                CustomUpdateType.WEBVIEW.alias,
                316,
                actor.asSingleActivity()?.lastFlow?.module?.name
            )
        )
        UpdateController.forceCustomUpdate(
            actor,
            actor.asSingleActivity()?.lastFlow?.module?.name,
            316,
            CustomUpdateType.WEBVIEW
        )
    }

    /**
     * Extended shouldOverrideUrlLoading implementation. Returns true by default.
     * Can be override to explicitly work on url in rendering process.
     * Does not affect the rendering process when **false** is returned
     */
    open fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean = true

    /**
     * Callback invoked when the web view's page starts loading.
     *
     * @param url [UrlWrap] - The URL being loaded.
     */
    open fun onPageLoadStarted(url: UrlWrap) {}

    /**
     * Callback invoked when the web view's page finishes loading.
     */
    open fun onPageLoadFinished() {}

    /**
     * Callback invoked when the web view's page's rendering finishes.
     */
    open fun onPageRendered() {}

    /**
     * Callback invoked when the web view is being updated.
     */
    open fun onWebViewUpdating() {}

    /**
     * Callback invoked when the Internet connection is not available.
     */
    open fun onInternetUnavailable() {}

    /**
     * Callback invoked when the web view's service is not available.
     */
    open fun onServiceUnavailable() {}

    /**
     * Callback invoked to check the loading progress of the web view.
     *
     * @param progress [Int] - The loading progress percentage (0-100).
     */
    open fun onPageProgressChanged(progress: Int) {}

    /**
     * Callback invoked when the web view receives geolocation permission request.
     *
     * @param origin [String] - The origin of the requested geolocation permission.
     * @param callback [GeolocationPermissions.Callback] - The callback to handle the permission decision.
     */
    open fun onGeoLocationRequest(origin: String, callback: GeolocationPermissions.Callback) {}

    /**
     * Callback invoked when the web view receives file chooser request.
     * Returns **true** by default.
     *
     * @param filePathCallback [ValueCallback<Array<Uri>>] - The callback to handle the selected file path.
     * @param fileChooserParams [WebChromeClient.FileChooserParams] - Parameters for the file chooser dialog.
     * @return [Boolean] - True if a custom file chooser is presented.
     */
    open fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean = true

    /**
     * Callback invoked when the web view receives file open request.
     *
     * @param uploadMsg [ValueCallback<Uri>] - The callback to handle the uploaded message URI.
     * @param acceptType [String] - The type of content accepted by the file chooser.
     * @param capture [String] - Optional input capture option.
     */
    open fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {}

    /**
     * Callback invoked when the web view has entered fullscreen mode.
     */
    open fun onEnteredFullscreen() {}

    /**
     * Callback invoked when the web view has exited from fullscreen mode.
     */
    open fun onLeavedFullscreen() {}

    companion object {
        /**
         * Extensions that should be opened in other applications.
         */
        private val externalAppExtensions = arrayOf(".pdf")
    }
}
