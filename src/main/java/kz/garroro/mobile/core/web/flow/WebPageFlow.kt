/*
 * Shows a single web page fragment for a target URL and configuration, and drives the toolbar,
 * fullscreen mode, back navigation and login around it. Callers pass the URL and configuration
 * through initConfiguration before start, which clears this flow's stack and pushes the fragment.
 * onSaveState and onRestoreState keep both values across recreation. The userLoginRequested flag
 * is shared by onUserLoginRequired, the session callbacks and AuthResultCallback, and
 * onUserLoginRequired ignores repeat calls while it is set. AuthResultCallback receives the
 * entrance screen's result and either starts the main module or clears that flag.
 */
package kz.garroro.mobile.core.web.flow

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.urlEvents
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.core.web.actions.InsecureUrlAccessAction
import kz.garroro.mobile.modules.common.webinfo.WebInfoPageFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.main.MainPageFlow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.utils.UrlWrap

abstract class WebPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : Flow(tag, flowManager, baseActivity) {

    companion object {
        /**
         * Bundle keys under which onSaveState writes, and onRestoreState reads, the configuration
         * and target URL.
         */
        private const val PARAM_CONFIG = "kz.garroro.mobile.core.web.WebPageFragment#Config"
        private const val PARAM_TARGET = "kz.garroro.mobile.core.web.WebPageFragment#Target"
        private const val PARAM_CLEAR = "kz.garroro.mobile.core.web.WebPageFragment#Clear"
    }

    /**
     * Stays null until initConfiguration or onRestoreState sets it, so every read goes through a
     * safe call.
     */
    var configuration: WebConfiguration? = null
        private set
    protected var targetUrl: UrlWrap? = null
    /**
     * Set when a login is started and cleared after a session opens, after the closed-session
     * dialog is cancelled, or by AuthResultCallback.
     */
    var userLoginRequested: Boolean = false
    override val regionController: RegionController = paymentsUnit.paymentRegionController

    override fun start() {
        initFragment(targetUrl)
    }

    /**
     * popAll(false) runs first so the flow holds only the new fragment. A URL is loaded only if
     * isTrusted(null) accepts it; otherwise the fragment is created with a null URL.
     */
    private fun initFragment(url: UrlWrap?) {
        Log(this).info("targetUrl = $url")
        flowManager.execute {
            popAll(false)
            if (url != null && url.isTrusted(null)) {
                push(WebPageFragment.create(url.toString(), this@WebPageFlow.javaClass, configuration))
            } else {
                // Untrusted links are reported and the page is opened without a URL
                if (url != null) {
                    UpdateAnalyticsLogger.log.error(Exception("Try to open insecure link $url"))
                    InsecureUrlAccessAction.call(url.toString(), "Try to open insecure link")
                }
                push(WebPageFragment.create(null, this@WebPageFlow.javaClass, configuration))
            }
        }
        // Only an explicit true hides the toolbar, so a null configuration leaves it visible.
        if (configuration?.hideToolbar == true) {
            hideActionBar()
        }
    }

    fun initConfiguration(targetUrl: UrlWrap?, config: WebConfiguration) {
        this.configuration = config
        this.targetUrl = targetUrl
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(PARAM_CONFIG, configuration)
        state.putString(PARAM_TARGET, targetUrl?.toString())
    }

    /**
     * A missing key keeps the current value instead of overwriting it with null.
     */
    override fun onRestoreState(state: Bundle) {
        val config = state.getParcelable<WebConfiguration>(PARAM_CONFIG)
        if (config != null) {
            configuration = config
        }
        val targetUrl = state.getString(PARAM_TARGET)
        if (targetUrl != null) {
            this.targetUrl = UrlWrap.wrap(targetUrl)
        }
    }

    fun showActionBar() {
        baseActivity.supportActionBar?.show()
        // Only a WebInfoPageFlow toggles the back arrow together with the action bar.
        if (this is WebInfoPageFlow) {
            showBackNavigation()
        }
    }

    fun hideActionBar() {
        baseActivity.supportActionBar?.hide()
        if (this is WebInfoPageFlow) {
            hideBackNavigation()
        }
    }

    fun onEnteredFullscreen() {
        // Fullscreen lets the sensor rotate the screen; leaving fullscreen locks it back to
        // portrait.
        baseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        baseActivity.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN)
        hideActionBar()
    }

    fun onLeavedFullscreen() {
        baseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        baseActivity.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_VISIBLE)
        // Only an explicit false shows the bar again, so a null configuration keeps it hidden
        // after fullscreen.
        if (configuration?.hideToolbar == false) {
            showActionBar()
        }
    }

    fun showBackNavigation() {
        baseActivity.showBackNavigation()
    }

    fun hideBackNavigation() {
        baseActivity.hideBackNavigation()
    }

    private fun returnToUrl() {
        (flowManager.last() as? WebPageFragment)?.returnToUrl()
    }

    private fun fragmentCanGoBack(): Boolean {
        val lastFragment = flowManager.last() as? WebPageFragment
        // The isAdded check keeps a detached fragment from being asked about its web history.
        return lastFragment != null && lastFragment.isAdded && lastFragment.canGoBack
    }

    /**
     * The back arrow is shown when the page has history or the fragment back stack holds two or
     * more entries. With one entry or none and no page history, it is hidden. The title is
     * refreshed in every case.
     */
    override fun onBackStackChanged(): Boolean {
        if (!fragmentCanGoBack()) {
            if (baseActivity.supportFragmentManager.backStackEntryCount <= 1) {
                hideBackNavigation()
            } else {
                showBackNavigation()
            }
        } else {
            showBackNavigation()
        }
        baseActivity.setupTitle()
        return true
    }

    /**
     * After login the drawer and menu are rebuilt only on a NavigationActivity, and the current
     * web fragment is asked to go back to its URL.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        (baseActivity as? NavigationActivity)?.setupDrawer()
        (baseActivity as? NavigationActivity)?.invalidateOptionsMenu()
        userLoginRequested = false
        returnToUrl()
        return true
    }

    override fun onSessionClosedDialogCancel(): Boolean {
        userLoginRequested = false
        return false
    }

    /**
     * Repeat calls are ignored while a request is pending. An authorized user has the session
     * closed with AUTH_BLOCKED. Otherwise any closed-session notice is removed and the entrance
     * screen is started.
     */
    fun onUserLoginRequired() {
        if (userLoginRequested) {
            return
        }
        userLoginRequested = true
        if (userUnit.userController.authorized) {
            userUnit.userController.close(SessionCloseReason.AUTH_BLOCKED, null, null)
        } else {
            popSessionClosedNoticeDialog()
            startAuthActivity()
        }
    }

    override fun onSessionReopenConfirmed(): Boolean {
        // Sets the flag without checking it, so this path always starts the entrance screen.
        userLoginRequested = true
        popSessionClosedNoticeDialog()
        startAuthActivity()
        return true
    }

    /**
     * Removes the notice only when it is the top fragment, so the web page beneath it is not
     * popped.
     */
    private fun popSessionClosedNoticeDialog() {
        val lastFragment = flowManager.last()
        if (lastFragment is SessionClosedNoticeDialog) {
            flowManager.execute { popLast(false) }
        }
    }

    /**
     * MainPageFlow finishes the activity. With one back stack entry or none, the main module is
     * started instead of popping the last screen. Otherwise the top fragment is popped.
     */
    fun onBackNavigation() {
        if (this is MainPageFlow) {
            baseActivity.finishGracefully()
        } else if (baseActivity.supportFragmentManager.backStackEntryCount <= 1) {
            MainModule.start(baseActivity.actor)
        } else {
            flowManager.execute { popLast() }
        }
    }

    private fun startAuthActivity() {
        // Landing URL parameters with null values are dropped, so {a=1, b=null} becomes {a=1}. For
        // the analytics name, the module name takes precedence over the landing URL path.
        val parameters = configuration?.landingUrl?.parameters
            ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
        val statAction = AnalyticsData(
            module?.name ?: configuration?.landingUrl?.uri?.path,
            parameters?.getUrlParameters(module?.name ?: configuration?.landingUrl?.uri?.path),
            parameters.urlEvents
        )
        EntranceActivity.startForResult(baseActivity, AuthResultCallback(baseActivity, authOption), statAction)
    }

    /**
     * Both fields are nullable vars so onRestoreInstanceState can refill them after the activity
     * is recreated.
     */
    class AuthResultCallback(
        private var activity: BaseActivity? = null,
        private var authOption: AuthOption? = null
    ) : ActivityResultCallback() {

        companion object {
            private const val PARAM_AUTH_OPTION: String = "kz.garroro.mobile.core.web.flow.AuthResultCallback#authOption"
        }

        override fun onSaveInstanceState(state: Bundle) {
            // Only the option's name is saved. The activity is taken again from the actor on
            // restore.
            state.putString(PARAM_AUTH_OPTION, authOption?.name)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            activity = actor.asActivity()
            authOption = bundle.getString(PARAM_AUTH_OPTION)?.let { AuthOption.valueOf(it) }
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // If the user is still unauthorized and login was REQUIRED, the main module is
            // started. In every other case the flag is cleared on the activity's last flow when
            // that flow is a WebPageFlow.
            if (!userUnit.userController.authorized && authOption == AuthOption.REQUIRED) {
                activity?.actor?.let { MainModule.start(it) }
                return
            }
            (activity as? SingleActivity)?.lastFlow?.let {
                (it as? WebPageFlow)?.userLoginRequested = false
            }
        }
    }
}
