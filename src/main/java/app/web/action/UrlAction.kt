/*
 * Base for URL handlers: open sends a deep link to system settings, to the share-target update
 * flow, to an external app, or to the subclass's handleInternal, and returns whether the link was
 * handled. Subclasses supply the lifecycle hooks and the load-failure display, and each
 * construction first runs getBeComponent.
 */
package app.web.action

import android.content.Intent
import android.provider.Settings
import app.analytics.AnalyticsEvent
import app.chat.model2.DeepLink2
import app.chat.viewmodel.ChatViewModel
import app.common.TextUtils2
import app.di8.ComponentHolder
import di.AppComponents
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.navigation3.UrlOpener
import app.storage2.TrustedUrlChecker
import app.ui.helpers.getBeComponent
import app.update3.UpdateController
import app.updatestatus.ActionType
import feature.share.ShareTargetActivityUiModel
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.getCurrentFlow

abstract class UrlAction {
    init {
        getBeComponent()
    }

    /**
     * Shared checker; open passes only URLs it reports as trusted to handleInternal.
     */
    val dispatcher: TrustedUrlChecker = TrustedUrlChecker
    abstract fun handleUrl(deepLink: DeepLink2)

    abstract fun onStop()

    open fun onResultCode(resultCode: Int) {}

    open fun onResume() {}

    open fun open(actor: ActorContextElement, targetUrl: DeepLink2): Boolean {
        // The app-settings scheme opens this app's details screen with request code 8; with no
        // task host nothing starts, yet true is still returned.
        if (targetUrl.uri.scheme == "app-settings") {
            val activity = (actor as ActivityTaskScheduler).findTaskHost()
            activity?.startActivityForResult(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    TextUtils2.buildUri("package:", (ComponentHolder.component.application as GarroroKzApp).packageName)
                ),
                8
            )
            return true
        }
        // Links that the opener resolves to ShareTargetActivityUiModel log an accepted custom-link
        // event tagged with the current flow's module, then accept the update as a WEBVIEW action.
        if ((AppComponents.component.urlOpener as UrlOpener).resolve(targetUrl) is ShareTargetActivityUiModel) {
            ChatViewModel.handleEvent(
                AnalyticsEvent(
                    731,
                    "accepted",
                    "custom-link",
                    ((actor as ActivityTaskScheduler).findTaskHost() as SingleActivity?)?.getCurrentFlow()?.moduleName,
                    null as String?,
                )
            )
            UpdateController.acceptUpdate(
                (actor as ActivityTaskScheduler).findTaskHost(),
                ((actor as ActivityTaskScheduler).findTaskHost() as SingleActivity?)?.getCurrentFlow()?.moduleName,
                ActionType.WEBVIEW
            )
            return true
        }
        // Untrusted URLs go to whatever app handles ACTION_VIEW; a launch failure, such as no
        // matching activity, is only logged, and the link still counts as handled.
        return if (!dispatcher.isTrusted(targetUrl.toString())) {
            try {
                (actor as ActivityTaskScheduler).getContextOrNull()?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        targetUrl.uri
                    )
                )
            } catch (e: Exception) {
                (actor as ActivityTaskScheduler).findTaskHost()?.logger?.logWarning("No Activity found to handle for url $targetUrl: $e")
            }
            true
        } else {
            handleInternal(targetUrl)
        }
    }

    /**
     * Called by open only for trusted links that matched neither earlier case, and its result
     * becomes open's result.
     */
    protected abstract fun handleInternal(deepLink: DeepLink2): Boolean

    open fun onStart() {}

    abstract fun onDestroy()

    /**
     * The load failed with the network down: the error screen in its no-connection form (both
     * handlers show it with false; onDestroy shows the service error with true).
     */
    abstract fun showContent()

    /** The same, under the name core_common WebPageView's finishLoadingAttempt calls. */
    fun onLoadFailed() = showContent()
}
