package kz.garroro.mobile.core

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.snackbar.Snackbar
import app.auth6.AnalyticsEventType
import app.callback.ErrorLogger
import app.keys2.ParcelHelpers
import app.launch.NavHostActivity
import app.melvimex.MelviMexDelegate
import app.parcel17.FullScreenMode
import app.parcel17.FullScreenModeHost
import kz.garroro.mobile.common.backStackFragments
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.view.RegionListDelegate
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowController
import kz.garroro.mobile.core.flow.FlowControllerImpl
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.hideKeyboard

/**
 * The launcher: one activity hosting every flow of the app. A flow's fragments carry its tag, so the
 * flow shown is the one of the top back-stack fragment. A view intent (a deep link from a push
 * notification or a link) opens the target its URL routes to; otherwise the main module starts.
 */
class SingleActivity : NavigationActivity(), RegionListDelegate, FullScreenModeHost, NavHostActivity, MelviMexDelegate {

    val flowController: FlowController = FlowControllerImpl(this)

    /** The newer screens' logger of this activity (as the newer base activity's). */
    val logger: ErrorLogger = ParcelHelpers.wrapClassOf(this)

    /**
     * The system bars the content draws under, as the shown newer screen last asked
     * (applyFullScreenMode); DISABLED, the older screens' layout, until one asks.
     */
    var fullScreenMode: FullScreenMode = FullScreenMode.DISABLED
        private set

    /** The flow of the topmost fragment, null while no flow shows a fragment. */
    val lastFlow: Flow?
        get() = backStackFragments()?.lastOrNull()
            ?.arguments?.getString(Flow.FLOW_TAG_KEY)
            ?.let { flowController.findFlowByTag<Flow>(it) }

    override val module: Module?
        get() = lastFlow?.module

    /**
     * The shown module's name: the newer screens report it in analytics as where a screen or a
     * sign-in was opened from (the older ones pass module?.name alike).
     */
    @get:JvmName("moduleTitle")
    val moduleTitle: String?
        get() = module?.name

    fun getModuleTitle(): String? = moduleTitle

    /** The screen the newer screens' analytics name as the current one: the shown module's. */
    fun screenName(): String? = moduleTitle

    fun getScreenName(): String? = moduleTitle

    fun currentScreenName(): String? = moduleTitle

    /**
     * Where the newer screens' analytics say a screen was opened from (AnalyticData's startedFrom
     * and screenId, AnalyticDataMapper.fromScreen): the screen shown, named as above.
     */
    fun activityContext(): String? = moduleTitle

    fun currentScreen(): String? = moduleTitle

    fun currentScreenId(): String? = moduleTitle

    /** The shown module's name as the chat's sign-in callback reads it for startedFrom. */
    fun currentModuleName(): String? = moduleTitle

    /**
     * Shows [text] in a snackbar over the content for [duration] (Snackbar's LENGTH_INDEFINITE -2,
     * LENGTH_SHORT -1 or LENGTH_LONG 0, as the in-app update passes them). With [actionTextId] the
     * snackbar gets that action; [listener] hears it shown, its action clicked and a swipe away
     * (SnackbarResult), as the in-app update's snackbar callback (UpdateFlowCallback) expects.
     */
    fun showSnackbar(text: String, duration: Int, actionTextId: Int?, listener: ((SnackbarResult) -> Unit)?) {
        val snackbar = Snackbar.make(findViewById<View>(android.R.id.content), text, duration)
        if (actionTextId != null) {
            snackbar.setAction(actionTextId) { listener?.invoke(SnackbarResult.ActionClicked) }
        }
        if (listener != null) {
            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onShown(sb: Snackbar?) = listener(SnackbarResult.Shown)

                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (event == DISMISS_EVENT_SWIPE) listener(SnackbarResult.SwipeDismissed)
                }
            })
        }
        snackbar.show()
    }

    /** The shown flow's: a closed session leaves a screen that requires sign-in for the main page. */
    override val authOption: AuthOption
        get() = lastFlow?.authOption ?: AuthOption.NONE

    /** The payments region picker (RegionListDialog) reports to its host activity. */
    override val regionController get() = paymentsUnit.paymentRegionController

    override fun onRegionSelected(region: Region) = regionController.changeRegion(region)

    /** A session opened goes on to the shown flow (a web page reloads with the session's cookies). */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean =
        super.onUserSessionOpened(configurationsChanged) || lastFlow?.onUserSessionOpened(configurationsChanged) == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the flows' screens.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // a card's NFC tag stays for the NFC scan dialog, which reads it on its resume
        if (intent.action != NfcAdapter.ACTION_TECH_DISCOVERED) checkNewIntent()?.let(::handleIntent)
    }

    private fun handleIntent(intent: Intent?) {
        val url = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString?.let { UrlWrap.wrap(it) }
        url?.let { navigationUnit.manager.forUrl(it) }?.launch(actor, true)
            ?: MainModule.start(actor)
    }

    fun backStackFragments() = supportFragmentManager.backStackFragments()

    /**
     * Draws the content under the bars the mode names (BOTH, TOP: the status bar, BOTTOM: the
     * navigation bar) and keeps it clear of the others by their insets; DISABLED gives the window
     * back its usual layout inside both bars. Applying the same mode again refreshes the insets.
     */
    override fun applyFullScreenMode(fullScreenMode: FullScreenMode) {
        this.fullScreenMode = fullScreenMode
        val content = findViewById<View>(android.R.id.content) ?: return
        if (fullScreenMode == FullScreenMode.DISABLED) {
            ViewCompat.setOnApplyWindowInsetsListener(content, null)
            content.setPadding(0, 0, 0, 0)
            WindowCompat.setDecorFitsSystemWindows(window, true)
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val mode = this.fullScreenMode
                val underStatusBar = mode == FullScreenMode.BOTH || mode == FullScreenMode.TOP
                val underNavigationBar = mode == FullScreenMode.BOTH || mode == FullScreenMode.BOTTOM
                view.setPadding(
                    0,
                    if (underStatusBar) 0 else statusBars.top,
                    0,
                    if (underNavigationBar) 0 else navigationBars.bottom
                )
                insets
            }
        }
        ViewCompat.requestApplyInsets(content)
    }

    /**
     * The bars of the shown newer screen: the status bar takes the colour resource, and each bar's
     * icons the light or dark appearance asked.
     */
    override fun applySystemBars(
        statusBarColor: Int,
        isAppearanceLightStatusBars: Boolean,
        isAppearanceLightNavigationBars: Boolean
    ) {
        window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            this.isAppearanceLightStatusBars = isAppearanceLightStatusBars
            this.isAppearanceLightNavigationBars = isAppearanceLightNavigationBars
        }
    }

    override fun onBackPressed() {
        if (lastFlow?.onBackPressed() == true) return
        super.onBackPressed()
    }

    companion object {
        /** True while a kid's account is signed in (the kid's menu and tabs). */
        @JvmStatic
        fun isKidUser(): Boolean = UserPreferences.getUserType() == UserType.KID_USER

        /** A session that ended because it timed out, by the server or by the inactivity timer. */
        @JvmStatic
        fun isSessionExpired(reason: AnalyticsEventType): Boolean = when (reason) {
            AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
            AnalyticsEventType.SESSION_TIMEOUT_BY_TIMER,
            AnalyticsEventType.CLOSE_EXPIRED_PREFERRED_SESSION -> true
            else -> false
        }

        /**
         * A session end the user is told of by the session-closed notice, which lets them sign in
         * again: a timeout, a blocked account, a change of personal data (as onUserSessionClosed
         * does for the older screens).
         */
        @JvmStatic
        fun shouldShowSession(reason: AnalyticsEventType): Boolean =
            isSessionExpired(reason) || reason == AnalyticsEventType.AUTH_BLOCKED || reason == AnalyticsEventType.CHANGE_PERSONAL_DATA

        /** Hides the keyboard of the focused view, then goes back as the back button does. */
        @JvmStatic
        fun hideKeyboardAndGoBack(activity: SingleActivity) {
            activity.currentFocus?.hideKeyboard()
            activity.goBack()
        }

        /** Restarts the app on a new task, dropping every activity above. */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, SingleActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}
