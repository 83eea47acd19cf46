/*
 * Opens deep links from the currently tracked activity, either inside the app or as an external
 * view intent. createScanner and resolve turn a link into a mini-app route through the auth
 * component's navigation manager. In mode 0, openUrl posts a launch task to the activity's actor.
 * Other modes either close the session to clear tabs and open the single activity, or post a
 * click-handling task carrying this opener. openMiniAppFromUrl builds an auth mini-app landing URL
 * and hands it to the payment flow unless a flag is on.
 */
package app.navigation3

import android.content.ActivityNotFoundException
import android.content.Intent
import app.core.init.AccountTypeLookup
import app.alipay.ClickHandler
import analytics9.TargetAnalyticData
import auth.AuthComponent
import kz.garroro.mobile.core.navigation.NavigationManager
import app.chat.model2.DeepLink2
import app.flow.async.BaseActivity
import app.flow.step.PaymentFlowAction
import app.miniapp.launch.MiniAppLaunchAction
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.sheet.ActivityTracker
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.webconfig.ActionExecutor
import app.chat.model2.AppUtils
import app.event.EntranceAnalyticsData
import app.event.AuthType
import entrance.NetworkHelper
import entrance2.EntranceComponentHolder
import entrance2.EntranceDialogs
import kz.garroro.mobile.core.SingleActivity
import miniapp.core.MiniAppRoute
import miniapp.core.ScanFactory
import java.util.LinkedHashMap

class UrlOpener(
    val mode: Int
) : ScanFactory {
    override fun createScanner(targetUrl: DeepLink2): MiniAppRoute? {
        // Every mode, including else, resolves through the same navigation manager route call, so
        // mode does not change the result here.
        return when (mode) {
            0 -> (AuthComponent.get().navigationManager as NavigationManager).route(targetUrl)
            1 -> (AuthComponent.get().navigationManager as NavigationManager).route(targetUrl)
            2 -> (AuthComponent.get().navigationManager as NavigationManager).route(targetUrl)
            3 -> (AuthComponent.get().navigationManager as NavigationManager).route(targetUrl)
            4 -> (AuthComponent.get().navigationManager as NavigationManager).route(targetUrl)
            else -> (AuthComponent.get().navigationManager as NavigationManager).route(targetUrl)
        }
    }

    /** The route of [targetUrl] (the backdrop dialogs' link opening): [createScanner]. */
    fun resolve(targetUrl: DeepLink2): MiniAppRoute? = createScanner(targetUrl)

    fun openUrl(url: DeepLink2, clearTabs: Boolean, analyticData: TargetAnalyticData) {
        when (mode) {
            0 -> {
                // Without a current BaseActivity or an actor, the link is dropped silently.
                val currentActivity = ActivityTracker.currentActivity() as? BaseActivity
                currentActivity?.actor?.let { actor ->
                    actor.postTask(MiniAppLaunchAction(
                        first = clearTabs,
                        second = currentActivity,
                        third = url,
                        fourth = analyticData
                    ))
                }
            }
            else -> {
                val currentActivity = ActivityTracker.currentActivity() as? BaseActivity
                if (currentActivity != null) {
                    // The session is closed with the clear-all-tabs reason before the single
                    // activity is opened with the link.
                    if (clearTabs) {
                        (ServiceLocator.get().userSession as UserSession).closeSession(
                            SessionCloseInfo(reason = AnalyticsEventType.CLEAR_ALL_TABS)
                        )
                        AccountTypeLookup.openSingleActivity(currentActivity, url)
                    } else {
                        val actor = currentActivity.actor
                        // The non-null assertion throws NullPointerException when the activity has
                        // no actor, whereas mode 0 simply skips.
                        actor!!.postTask(ClickHandler(
                            opener = this,
                            link = url,
                            activity = currentActivity,
                            navigation = analyticData
                        ))
                    }
                }
            }
        }
    }

    companion object {
        fun openExternalUrl(url: DeepLink2) {
            try {
                val currentActivity = ActivityTracker.currentActivity() as? BaseActivity
                val intent = Intent("android.intent.action.VIEW", url.uri)
                val resolveActivity = currentActivity?.packageManager?.resolveActivity(intent, 0)
                val packageName = resolveActivity?.activityInfo?.packageName
                // The intent starts only if the resolved handler is not this app's own package, so
                // a link this app itself would handle is not relaunched. When nothing resolves,
                // the null package differs and startActivity runs, and the resulting
                // ActivityNotFoundException is caught below.
                if (packageName != currentActivity?.packageName && currentActivity != null) {
                    currentActivity.startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught; it is printed and the link is not
                // opened.
                e.printStackTrace()
            }
        }

        fun openMiniAppFromUrl(route: String?, startedFrom: String, clearTabs: Boolean, params: LinkedHashMap<String, Any>) {
            val currentActivity = ActivityTracker.currentActivity() as? BaseActivity
            if (currentActivity != null) {
                val webParams = EntranceComponentHolder.getComponent().getAuthMiniApp()
                val landingUrl = webParams?.webConfigs?.landingUrl
                // Combines the auth mini-app landing URL, startedFrom, route and params into a
                // link string, then parses it. A null from buildUrl leaves url null.
                val url = ActionExecutor.buildUrl(
                    first = landingUrl?.toString(),
                    second = startedFrom,
                    third = route,
                    activity = currentActivity,
                    fifth = null,
                    o = params
                )?.let { AppUtils.parseDeepLink(it) }
                // The session is closed before the flag check, so clearTabs takes effect even when
                // no payment flow is posted.
                if (clearTabs) {
                    (ServiceLocator.get().userSession as UserSession).closeSession(
                        SessionCloseInfo(reason = AnalyticsEventType.CLEAR_ALL_TABS)
                    )
                }
                val smsData = EntranceAnalyticsData(
                    targetAnalyticData = NetworkHelper.resolveTabInfo((currentActivity as SingleActivity).moduleTitle)
                )
                // When authMiniApp is enabled nothing is posted. Otherwise a shown entrance dialog
                // is dismissed, tolerating saved state, before the kind 6 payment flow task
                // carrying the url is posted.
                if (!EntranceDialogs.isFlagEnabled("authMiniApp")) {
                    val actor = currentActivity.actor
                    val fragmentManager = currentActivity.supportFragmentManager
                    val dialog = EntranceDialogs.findEntranceDialog(fragmentManager)
                    dialog?.dismissAllowingStateLoss()
                    actor?.postTask(
                        PaymentFlowAction(
                            subject = currentActivity,
                            payload = actor,
                            source = smsData,
                            host = AuthType.Auth,
                            extra = url,
                            kind = 6
                        )
                    )
                }
            }
        }
    }
}
