/*
 * Base Android activity that ties screen lifecycle to an Actor, reacts to user session events, and
 * manages the fragment back stack, toolbar, popups and notification banners. Subclasses pass a
 * layout and declare a module and auth option. onCreate creates the actor, restores pending
 * callbacks by class name from the saved Bundle, subscribes to the user controller, builds the
 * views and then enforces the auth option. Results from other activities, permission requests and
 * platform requests come back through single-slot callbacks that are cleared once they complete.
 * Every push uses one string as both back stack name and fragment tag, which is how
 * getLastFragment and getLastDialog find the top entry.
 */
package kz.garroro.mobile.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import app.flow.async.DoubleTapConsumer
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.views.NotificationEnableRequest
import kz.garroro.mobile.modules.messenger.views.NotificationOfferDialog
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.Popup
import kz.garroro.mobile.view.PopupPresenter
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.NetworkNotificationView
import kz.garroro.mobile.view.widgets.ProgressPopup
import kz.garroro.mobile.view.widgets.TopNotificationView

/**
 * contentLayout is inflated in initView and must contain every id looked up there, including
 * content_container, which the fragment pushes use.
 */
abstract class BaseActivity(
    private val contentLayout: Int
) : AppCompatActivity(), ViewTreeObserver.OnGlobalLayoutListener,
    FragmentManager.OnBackStackChangedListener, SessionClosedNoticeDialog.Delegate,
    NotificationOfferDialog.Delegate {

    /**
     * Subclasses that need no custom layout get R.layout.base_activity.
     */
    constructor() : this(R.layout.base_activity)

    private companion object {
        // Keys and a request code for saved state; the keys are distinct so the values stored next
        // to each other in one Bundle cannot overwrite each other.
        @Deprecated("")
        private const val MAKE_GOOGLE_PLAY_SERVICES_AVAILABLE_REQUEST_CODE = 15

        @Deprecated("")
        private const val STATE_RESULT_CALLBACK = "kz.garroro.mobile.BaseActivity#ActivityResultCallback"

        @Deprecated("")
        private const val STATE_PERMISSIONS_CALLBACK = "kz.garroro.mobile.BaseActivity#PermissionsCallback"

        @Deprecated("")
        private const val STATE_RESULT_DIALOG_TARGET = "kz.garroro.mobile.BaseActivity#ResultDialogTarget"

        // Lives in the companion object, so it is shared by every activity in the process: once
        // the user cancels the Play Services error dialog, no activity shows it again until the
        // process restarts.
        @Deprecated("")
        private var isGooglePlayServiceAvailabilityChecked = false
    }

    /**
     * Casting applicationContext throws ClassCastException if the application object is not
     * GarroroKzApp.
     */
    val app: App
        get() = applicationContext as App

    @Suppress("LeakingThis")
    val log = Log(this)
    /**
     * Created on first use; every lifecycle callback casts it to ActorImpl to forward create,
     * start, resume, pause, stop and destroy, so ActorImpl.create must return an ActorImpl.
     */
    @Suppress("LeakingThis")
    val actor: Actor by lazy { ActorImpl.create(this) }

    /**
     * Chooses between the common_* strings and the plain ones in finishGracefully, and is passed
     * on to popups and the network banner.
     */
    protected open val useLocalized = false

    /**
     * Its name is the key for the FLAG_SECURE configuration lookup and is sent as analytics data
     * when re-authentication starts.
     */
    protected abstract val module: Module?

    private val keyboardShowListeners = ArrayList<SoftKeyboardShowListener>(4)

    lateinit var appBar: AppBarLayout

    /**
     * Compared by identity with NONE and REQUIRED in the auth check, in session close handling and
     * in the session dialog's cancel path.
     */
    protected open val authOption = AuthOption.NONE

    private lateinit var userSessionListener: ValueListener<UserSessionEvent>
    /**
     * Holds the latest intent from onNewIntent until checkNewIntent takes it.
     */
    private var newIntent: Intent? = null

    protected lateinit var toolbar: Toolbar

    /**
     * Captured in initView before any subclass changes the toolbar, so the start inset can be put
     * back later.
     */
    protected var toolbarDefaultContentInsetStart = 0

    private lateinit var gestureDetector: GestureDetector

    protected lateinit var networkNotificationView: NetworkNotificationView
    protected lateinit var topNotificationView: TopNotificationView
    protected lateinit var globalSearch: TextView
    var headerView: ViewGroup? = null
        private set
    var titleText: TextView? = null
    var titleImage: ImageView? = null
    protected var popup: Popup? = null

    /**
     * Each of these slots holds one pending request; starting a new request of the same kind
     * replaces the old callback without completing it.
     */
    private var activityCallback: ActivityResultCallback? = null
    private var permissionsCallback: PermissionResultCallback? = null
    private var platformRequest: PlatformRequestWrap<Any>? = null
    private var resultDialogTarget: TargetFragment? = null

    /**
     * Measured on first read and then cached, so a read before the toolbar is laid out stores 0
     * for good.
     */
    val toolbarHeight: Int by lazy {
        toolbar.measuredHeight
    }

    private lateinit var rootView: View
    /**
     * Remembers the last computed keyboard height so listeners are notified only on a change.
     */
    private var lastKeyboardHeight = 0

    /**
     * Set while a lockAsync command runs; a second command in that time is dropped.
     */
    private var locked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first, so fragments restored by the framework exist before the steps below.
        super.onCreate(savedInstanceState)
        (actor as ActorImpl).create()
        // Applied before setContentView so the window has the right secure flag before any content
        // is drawn.
        verifyFlagSecure()
        savedInstanceState?.let {
            // The actor is already created here because restored requests and callbacks receive
            // it.
            platformRequest = PlatformRequestWrap.onRestoreState(it, actor)
            try {
                // The callback is rebuilt by reflection from the class name saved in
                // onSaveInstanceState, so its class needs a no-argument constructor; a failure is
                // caught below and skips the remaining restores in this block.
                it.getString(STATE_RESULT_CALLBACK)?.let { resultCallback ->
                    activityCallback = Class.forName(resultCallback).newInstance() as ActivityResultCallback
                    activityCallback?.onRestoreInstanceState(actor, it)
                }

                it.getString(STATE_PERMISSIONS_CALLBACK)?.let { permissionsCallback ->
                    this.permissionsCallback = Class.forName(permissionsCallback).newInstance() as PermissionResultCallback
                    this.permissionsCallback?.onRestoreInstanceState(actor, it)
                }

                // The dialog target is read and written only here and in onSaveInstanceState.
                resultDialogTarget = it.getParcelable(STATE_RESULT_DIALOG_TARGET)
            } catch (e: Exception) {
                log.warn("Error retrieving callback from state with exception: ${e.message}")
            }
        }
        // Session events go to the overridable hooks; their Boolean results are ignored here.
        userSessionListener = object : ValueListener<UserSessionEvent>(actor) {
            override fun onValueChanged(value: UserSessionEvent) {
                when (value) {
                    is UserSessionEvent.Opened -> {
                        onUserSessionOpened(value.configurationsChanged)
                    }
                    is UserSessionEvent.Closed -> {
                        onUserSessionClosed(value.sessionCloseInfo)
                    }
                }
            }
        }
        // Paired with unsubscribe in onDestroy.
        userUnit.userController.subscribe(userSessionListener)

        initView()
        // A true flag means the activity is being recreated from saved state rather than opened
        // fresh.
        checkActivityAuthOption(savedInstanceState != null)
        gestureDetector = GestureDetector(this, DoubleTapConsumer())
        // onBackStackChanged is also called from onPostResume, so title and navigation are
        // refreshed even without a back stack change.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context through LocaleManager makes resources of this activity resolve
        // in its chosen locale.
        super.attachBaseContext(LocaleManager.onAttach(newBase))
    }

    /**
     * Only acts when auth is REQUIRED and no user is authorized. On restore it shows the
     * session-timeout dialog so the user can sign in again; on a fresh start it logs the access
     * and sends the user to the main module.
     */
    protected open fun checkActivityAuthOption(restoring: Boolean) {
        if (!userUnit.userController.authorized && authOption === AuthOption.REQUIRED) {
            if (restoring) {
                showSessionClosedDialog(SessionCloseInfo(SessionCloseReason.SESSION_TIMEOUT))
            } else {
                log.error(Exception("Unauthorized access to activity ${this::class.java.simpleName}"))
                MainModule.start(actor)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (actor as ActorImpl).start()
    }

    override fun onResume() {
        super.onResume()
        (actor as ActorImpl).resume()
        // Notifications reach processNotification only between onResume and onPause, since the
        // callback is cleared in onPause.
        notificationUnit.notificationCallback = NotificationCallback(actor, ::processNotification)
        // The result is ignored; the call is made for the error dialog it may show.
        isGooglePlayServicesAvailable() // check that device supports Google Services on every resume
        // A true result from syncState shows the push notification offer dialog.
        if (messengerUnit.pushStateController.syncState()) {
            onOfferPushNotification(Notification.OfferPushNotification)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        onBackStackChanged()
    }

    override fun onPause() {
        // Cleared before the actor pauses so no notification is handled by a paused activity.
        notificationUnit.notificationCallback = null
        (actor as ActorImpl).pause()
        super.onPause()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // The platform request and both callbacks write their own state into the same Bundle and
        // record their class names so onCreate can rebuild them.
        platformRequest?.onSaveInstanceState(state)
        activityCallback?.let {
            it.onSaveInstanceState(state)
            state.putString(STATE_RESULT_CALLBACK, it::class.java.name)
        }

        permissionsCallback?.let {
            it.onSaveInstanceState(state)
            state.putString(STATE_PERMISSIONS_CALLBACK, it::class.java.name)
        }
        resultDialogTarget?.let { state.putParcelable(STATE_RESULT_DIALOG_TARGET, it) }
    }

    override fun onStop() {
        (actor as ActorImpl).stop()
        super.onStop()
    }

    override fun onDestroy() {
        // Teardown runs before super.onDestroy: stop session events, release the banners, dismiss
        // any popup, then destroy the actor.
        userUnit.userController.unsubscribe(userSessionListener)
        networkNotificationView.destroy()
        topNotificationView.destroy()
        popup?.disposalDismiss()
        (actor as ActorImpl).destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent() keeps returning the original intent; the new one waits here until
        // checkNewIntent reads it.
        newIntent = intent
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar up or close button goes through onNavBackButtonPressed, which subclasses
            // can override.
            android.R.id.home -> {
                onNavBackButtonPressed()
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    open fun onNavBackButtonPressed(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        val fragment = getLastFragment()

        // The top fragment gets the first chance to handle back; true means it consumed it.
        if (fragment?.onBackPressedOverride() == true) {
            return
        }
        goBack()
    }

    /**
     * With 0 or 1 back stack entries, popping would leave the content container empty, so the
     * activity finishes instead; for example one pushed fragment gives a count of 1 and leads to
     * finish, or to a confirmation if this is the task root.
     */
    fun goBack() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount <= 1) {
            if (isTaskRoot) finishGracefully() else finish()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onBackStackChanged() {
        // Logs the stack as fragment class names, or a fallback string when an entry's tag finds
        // no fragment.
        log.info {
            (0 until supportFragmentManager.backStackEntryCount)
                .map(supportFragmentManager::getBackStackEntryAt)
                .map { backStackEntry ->
                    supportFragmentManager.findFragmentByTag(backStackEntry.name)?.run { this::class.java.simpleName }
                        ?: "{${backStackEntry}.name}"
                }
                .toList()
                .toString()
        }
        // Back navigation is shown when the top entry is a BaseFragment but is never hidden here;
        // subclasses call hideBackNavigation themselves.
        if (getLastFragment() != null) {
            showBackNavigation()
        }
        setupTitle()
    }

    /**
     * Infers the soft keyboard from the gap between the decor view height and the bottom of the
     * visible frame.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.height
        val keyboardHeight = screenHeight - r.bottom
        if (lastKeyboardHeight == keyboardHeight) {
            return
        }
        lastKeyboardHeight = keyboardHeight

        // The threshold is 15% of the view height: for a height of 2000, a visible bottom of 1200
        // gives 800 > 300 and reports opened; a bottom of 1950 gives 50 and reports closed.
        if (keyboardHeight > screenHeight * 0.15) {
            keyboardShowListeners.forEach { it.onKeyboardOpened() }
        } else {
            keyboardShowListeners.forEach { it.onKeyboardClosed() }
        }
    }

    /**
     * Returns this so it can be chained straight into a start call.
     */
    fun forResultCallback(resultCallback: ActivityResultCallback) =
        apply { this.activityCallback = resultCallback }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the platform request whatever the request code; that request stays
        // until onPlatformResult clears it.
        platformRequest?.onActivityResult(requestCode, resultCode, data)
        // The activity callback gets the first result that arrives, whatever its request code, and
        // is then dropped, so it fires at most once.
        activityCallback?.onComplete(resultCode, data)
        activityCallback = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permissions callback stays registered until it calls the completion lambda it is
        // given, which lets it wait through several results.
        platformRequest?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        permissionsCallback?.let {
            it.onRequestPermissionsResult(this, requestCode, permissions, grantResults) {
                permissionsCallback = null
            }
        }
    }

    /**
     * Returns true only for SUCCESS. The error dialog is offered only for user-resolvable errors
     * and only until it has been cancelled once in this process.
     */
    fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                if (!isGooglePlayServiceAvailabilityChecked) {
                    val dialog = googleApiAvailability.getErrorDialog(
                        this,
                        resultCode,
                        MAKE_GOOGLE_PLAY_SERVICES_AVAILABLE_REQUEST_CODE
                    )
                    dialog?.setOnCancelListener { isGooglePlayServiceAvailabilityChecked = true }
                    dialog?.show()
                }
            }
            return false
        }
        return true
    }

    /**
     * Delivers a result to the pending platform request and clears it, so any later result is
     * ignored.
     */
    fun onPlatformResult(resultType: Any) {
        platformRequest?.onComplete(resultType)
        platformRequest = null
    }

    /**
     * Returns the pending new intent once; a second call returns null until another onNewIntent.
     */
    fun checkNewIntent(): Intent? {
        val pendingIntent = newIntent
        newIntent = null
        return pendingIntent
    }

    fun startActivityForResult(
        request: Intent,
        requestCode: Int,
        callback: ActivityResultCallback? = null
    ) {
        // The callback is stored before the activity starts so the result always finds it.
        this.activityCallback = callback
        startActivityForResult(request, requestCode)
    }

    /**
     * Stores the callback, then asks for the permissions; the answer arrives in
     * onRequestPermissionsResult.
     */
    fun requestPermissionsResult(
        permissions: Array<String>,
        requestCode: Int,
        callback: PermissionResultCallback? = null
    ) {
        permissionsCallback = callback
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /**
     * Wraps the request with its target fragment, runs it at once and stores it so results and
     * state saving reach it; a pending request is replaced.
     */
    @Suppress("UNCHECKED_CAST")
    fun <ResultType> runPlatformRequest(request: PlatformRequest<in ResultType>, fragment: TargetFragment?) {
        platformRequest = PlatformRequestWrap(request, fragment).apply { run() } as PlatformRequestWrap<Any>
    }

    fun onTitleClick(listener: () -> Unit) {
        titleText?.setOnClickListener { listener() }
    }

    /**
     * setContentView must come first, since every lookup below searches the inflated layout.
     */
    private fun initView() {
        setContentView(contentLayout)

        appBar = findViewById(R.id.app_bar_base)
        configureAppBarElevation()

        toolbar = findViewById(R.id.toolbar)
        toolbarDefaultContentInsetStart = toolbar.contentInsetStartWithNavigation
        @Suppress("LeakingThis")
        setSupportActionBar(toolbar)

        // The title is drawn by the toolbar_title view, so the action bar's own title is turned
        // off.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        networkNotificationView = findViewById(R.id.network_notification)
        topNotificationView = findViewById(R.id.top_notification)
        titleText = findViewById(R.id.toolbar_title)
        titleImage = findViewById(R.id.toolbar_icon)
        globalSearch = findViewById(R.id.global_search_view)
        headerView = findViewById(R.id.header_view_container)

        // The decor view is measured for keyboard detection in onGlobalLayout.
        rootView = window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * When the gesture detector consumes an event, the normal dispatch to views is skipped; a null
     * event counts as handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean =
        ev?.let {
            if (!gestureDetector.onTouchEvent(it)) {
                super.dispatchTouchEvent(it)
            } else {
                gestureDetector.onTouchEvent(it)
            }
        }
                ?: true

    /**
     * Uses the top fragment's title or the app name and hides the title image; does nothing when
     * the top entry is not a BaseFragment.
     */
    open fun setupTitle() {
        getLastFragment()?.let { fragment ->
            titleText?.run { text = fragment.title ?: getString(R.string.app_name) }
            titleImage?.run { visibility = View.GONE }
        }
    }

    private fun configureAppBarElevation() {
        // Elevation and translationZ both use appbar_elevation, which doubles the app bar's total
        // z-height.
        appBar.elevation = resources.getDimension(R.dimen.appbar_elevation)
        appBar.translationZ = resources.getDimension(R.dimen.appbar_elevation)
    }

    open fun showBackNavigation() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            // Clears any icon so only the up arrow is shown.
            setIcon(null)
        }
    }

    open fun hideBackNavigation() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
        }
    }

    open fun showCloseNavigation() {
        supportActionBar?.run {
            // Swaps the up arrow for a close icon; hideCloseNavigation passes null, which restores
            // the theme's default indicator.
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
    }

    open fun hideCloseNavigation() {
        supportActionBar?.run {
            setHomeAsUpIndicator(null)
        }
    }

    /**
     * Runs one command at a time under a progress popup. On failure it logs and shows an alert
     * using the AsyncException's error, or null for other exceptions; finally it dismisses the
     * progress popup and unlocks, whatever the outcome.
     */
    fun lockAsync(command: suspend CoroutineScope.() -> Unit) {
        if (!locked) {
            locked = true
            // Any visible popup is dismissed so the progress popup is the only one.
            popup?.disposalDismiss()

            val loadingPopup = ProgressPopup(actor)
            popup = loadingPopup

            actor.async {
                try {
                    command()

                } catch (e: Exception) {
                    log.error(Exception("Failed to execute async command", e))
                    AlertPopup((e as? AsyncException)?.error).showAlert(this@BaseActivity)

                } finally {
                    loadingPopup.disposalDismiss()
                    locked = false
                }
            }
        } else {
            log.warn("skipping command: activity is locked")
        }
    }

    /**
     * Asks before closing. The cancel button has no handler; confirming finishes the activity and
     * closes the user session with APP_CLOSE.
     */
    open fun finishGracefully() {
        AlertPopup(if (useLocalized) R.string.common_app_close_title else R.string.app_close_title)
            .addButton(getString(if (useLocalized) R.string.common_cancel else R.string.cancel))
            .addButton(getString(if (useLocalized) R.string.common_app_close_confirm else R.string.app_close_confirm)) {
                finish()
                userUnit.userController.close(SessionCloseReason.APP_CLOSE)
            }
            .showAlert(this)
    }

    /**
     * Replaces the content with the fragment under a fresh UUID that is both back stack name and
     * tag, so getLastFragment can find it; the call is skipped unless the actor is created.
     */
    protected fun pushFragment(fragment: BaseFragment) {
        if (actor.isCreated) {
            val tag = UUID.randomUUID().toString()
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(tag)
                .replace(R.id.content_container, fragment, tag)
                .commit()
        }
    }

    /**
     * Like pushFragment, but the previous fragment stays in the container beneath the new one.
     */
    protected fun addFragment(fragment: BaseFragment) {
        if (actor.isCreated) {
            val tag = UUID.randomUUID().toString()
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(tag)
                .add(R.id.content_container, fragment, tag)
                .commit()
        }
    }

    /**
     * Adds the dialog without a container under a fresh UUID tag, so callers that need to avoid
     * duplicates check the top entry first.
     */
    private fun pushDialog(dialog: BaseDialog) {
        if (actor.isCreated) {
            val tag = UUID.randomUUID().toString()
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(tag)
                .add(dialog, tag)
                .commit()
        }
    }

    /**
     * Uses the given name as tag and back stack name and does nothing if a fragment with that tag
     * already exists, so the same dialog is never stacked twice.
     */
    protected fun pushDialog(dialog: BaseDialog, name: String) {
        if (actor.isCreated && supportFragmentManager.findFragmentByTag(name) == null) {
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(name)
                .add(dialog, name)
                .commit()
        }
    }

    @Deprecated("use Flow")
    fun popFragment() {
        if (actor.isCreated) {
            // Pops at once rather than waiting, so getLastFragment sees the new top right after
            // the call.
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Returns null for an empty stack or when the top entry is not a BaseFragment, for example a
     * dialog.
     */
    open fun getLastFragment(): BaseFragment? {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            val entry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            return fragmentManager.findFragmentByTag(entry.name) as? BaseFragment
        }
        return null
    }

    /**
     * Same lookup as getLastFragment, but typed for dialogs.
     */
    open fun getLastDialog(): BaseDialog? {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            val entry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            return fragmentManager.findFragmentByTag(entry.name) as? BaseDialog
        }
        return null
    }

    fun addSoftKeyboardShowListener(listener: SoftKeyboardShowListener) =
        keyboardShowListeners.add(listener)

    fun removeSoftKeyboardShowListener(listener: SoftKeyboardShowListener) =
        keyboardShowListeners.remove(listener)

    fun showPopup(presenter: PopupPresenter?) {
        // The last argument asks for a secure popup unless the configuration disables FLAG_SECURE
        // for this module; a null presenter leaves popup null.
        popup = presenter?.present(actor, useLocalized, !ConfigurationController.isFlagSecureDisabled(module?.name))
    }

    /**
     * Pairs a platform request with the tags of the fragment that started it, so after recreation
     * the request can be given that fragment's actor.
     */
    private class PlatformRequestWrap<ResultType> constructor(
        private var platformRequest: PlatformRequest<in ResultType>? = null,
        private var fragment: TargetFragment? = null
    ) {
        companion object {
            private const val STATE_PLATFORM_FRAGMENT =
                "kz.garroro.mobile.core.BaseActivity#PlatformRequest"
            private const val STATE_TARGET_FRAGMENT =
                "kz.garroro.mobile.core.BaseActivity#ParentPlatformFragmentTag"

            /**
             * Returns null when no request was saved or when rebuilding it fails; the failure is
             * only logged.
             */
            fun <ResultType> onRestoreState(state: Bundle, actor: Actor): PlatformRequestWrap<ResultType>? {
                try {
                    val targetFragment = state.getParcelable<TargetFragment>(STATE_TARGET_FRAGMENT)
                    state.getString(STATE_PLATFORM_FRAGMENT)?.let { callback ->
                        @Suppress("UNCHECKED_CAST")
                        val platformRequest = Class.forName(callback).newInstance() as PlatformRequest<ResultType>

                        val fragment = getFragment(targetFragment, actor)
                        // The restored request gets the actor of its target fragment or dialog,
                        // and the activity's actor when the target is gone or of another type.
                        platformRequest
                            .onRestoreInstanceState(
                                (fragment as? BaseFragment)?.actor ?: (fragment as? BaseDialog)?.actor ?: actor,
                                state
                            )

                        return PlatformRequestWrap(platformRequest, targetFragment)
                    }
                } catch (e: Exception) {
                    Log(this).warn("Error retrieving callback from savedInstanceState with exception: ${e.message}")
                }
                return null
            }

            /**
             * With a parentTag the target is a child fragment, found through the parent's child
             * fragment manager; otherwise it is looked up in the activity's manager.
             */
            private fun getFragment(fragment: TargetFragment?, actor: Actor): Fragment? {
                return fragment?.let {
                    if (fragment.parentTag != null) {
                        val parentFragment =
                            actor.asActivity()?.supportFragmentManager?.findFragmentByTag(fragment.parentTag)
                        parentFragment?.childFragmentManager?.findFragmentByTag(fragment.fragmentTag)
                    } else {
                        actor.asActivity()?.supportFragmentManager?.findFragmentByTag(fragment.fragmentTag)
                    }
                }
            }
        }

        /**
         * Saves the request's class name next to its own state so onRestoreState can rebuild it by
         * reflection.
         */
        fun onSaveInstanceState(state: Bundle) {
            platformRequest?.let {
                it.onSaveInstanceState(state)
                state.putString(STATE_PLATFORM_FRAGMENT, it::class.java.name)
            }

            fragment?.let { state.putParcelable(STATE_TARGET_FRAGMENT, it) }
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
            platformRequest?.onActivityResult(requestCode, resultCode, data)

        fun onRequestPermissionsResult(
            activity: BaseActivity,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) = platformRequest?.onRequestPermissionsResult(
            activity,
            requestCode,
            permissions,
            grantResults
        )

        fun run() = platformRequest?.run()

        /**
         * The completion is scheduled on the request's own actor; the result is null when there is
         * no request or the request has no actor.
         */
        fun onComplete(resultType: ResultType) : Boolean? = platformRequest?.run { actor?.schedule { onComplete(resultType) } }
    }

    /**
     * Completion for re-authentication: if the sign-in activity returns anything but RESULT_OK,
     * the user goes to the main module. All constructor parameters have defaults, so the
     * no-argument constructor needed for reflective restore exists.
     */
    class AuthResultCallback(
        var actor: Actor? = null
    ) : ActivityResultCallback() {
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            if (resultCode != Activity.RESULT_OK) {
                actor?.let { MainModule.start(it) }
            }
        }

        /**
         * Nothing is saved; the actor comes back through onRestoreInstanceState.
         */
        override fun onSaveInstanceState(state: Bundle) {}
    }

    private fun showSessionClosedDialog(sessionCloseInfo: SessionCloseInfo) {
        // Looking at the top entry keeps a second session-closed dialog from being stacked on the
        // first.
        if (getLastDialog() !is SessionClosedNoticeDialog) {
            pushDialog(
                SessionClosedNoticeDialog.create(
                    sessionCloseInfo.title,
                    sessionCloseInfo.description
                )
            )
        }
    }

    /**
     * Returns the handler's result to the notification callback; server and network loss share one
     * handler.
     */
    private fun processNotification(notification: Notification): Boolean =
        when (notification) {
            is Notification.AuthIncomplete -> {
                onAuthIncomplete(notification)
            }
            is Notification.ServerUnavailable -> {
                onServerUnavailable(notification)
            }
            is Notification.NetworkUnavailable -> {
                onServerUnavailable(notification)
            }
            is Notification.ServerAvailable -> {
                onServerAvailable(notification)
            }
            is Notification.OfferPushNotification -> {
                onOfferPushNotification(notification)
            }
            is Notification.TopPopupNotification -> {
                onShowTopPopupNotification(notification)
            }
        }

    /**
     * A session that opens with changed configurations restarts the activity in a new task and
     * returns true; otherwise nothing happens.
     */
    protected open fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        if (configurationsChanged) {
            restartActivityStateLoss()
            return true
        }
        return false
    }

    /**
     * Chooses a reaction by close reason. For example, CHANGE_PERSONAL_DATA with authOption NONE
     * recreates the activity, with another option shows the dialog, and does nothing while
     * PersonalDataChangeFragment is on top.
     */
    protected open fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        when (info.reason) {
            SessionCloseReason.SESSION_TIMEOUT,
            SessionCloseReason.AUTH_BLOCKED,
            SessionCloseReason.APP_CLEAR -> {
                if (authOption !== AuthOption.NONE) {
                    showSessionClosedDialog(info)
                }
            }
            SessionCloseReason.USER_SESSION_CLOSE -> {
                if (authOption === AuthOption.REQUIRED) {
                    MainModule.start(actor)
                }
            }
            SessionCloseReason.APP_CLOSE,
            SessionCloseReason.APP_CLEAR_CACHE,
            SessionCloseReason.USER_SIGN_OUT -> { /* nothing */
            }
            SessionCloseReason.DOUBLE_TAP -> {
                log.error(Exception("Impossible cause, userSessionCloseNotification reason must not be SessionCloseReason.DOUBLE_TAP"))
            }
            SessionCloseReason.CHANGE_PERSONAL_DATA -> {
                if (getLastFragment() !is PersonalDataChangeFragment) {
                    if (authOption === AuthOption.NONE) {
                        recreateActivity()
                    } else {
                        showSessionClosedDialog(info)
                    }
                }
            }
        }
        return true
    }

    override fun onSessionClosedDialogCancel() {
        // Order matters: a kid user is asked to close the app even on a REQUIRED screen; otherwise
        // REQUIRED goes to the main module, and any other screen drops the dialog and recreates.
        when {
            UserPreferences.getUserType() == UserType.KID_USER -> {
                finishGracefully()
            }
            authOption === AuthOption.REQUIRED -> {
                MainModule.start(actor)
            }
            else -> {
                popSessionClosedNoticeDialog()
                recreateActivity()
            }
        }
    }

    override fun onSessionReopenConfirmed() {
        // The dialog is popped before sign-in starts so it is not still on top when the user
        // returns.
        popSessionClosedNoticeDialog()
        EntranceActivity.startForResult(this, AuthResultCallback(actor), AnalyticsData(module?.name))
    }

    protected open fun onAuthIncomplete(notification: Notification.AuthIncomplete): Boolean {
        val authIncompleteSnackbar = Snackbar.make(
            findViewById(R.id.content_container),
            notification.message,
            Snackbar.LENGTH_LONG
        )
        // The snackbar action is added only when checkNotNull yields both the link label and the
        // URL.
        checkNotNull(notification.linkLabel, notification.linkUrl)?.let { (label, url) ->
            authIncompleteSnackbar.setAction(label) {
                navigationUnit.manager.forUrl(url)?.launch(actor)
            }
        }
        authIncompleteSnackbar.show()
        return true
    }

    protected open fun onServerUnavailable(notification: Notification): Boolean {
        // Banners are held back while a popup is shown; the show is scheduled through the actor
        // and placed below the app bar using its height.
        if (popup == null || popup?.isDismissed == true) {
            actor.schedule {
                networkNotificationView.show((notification), appBar.height.toFloat(), useLocalized)
            }
        }
        return true
    }

    protected open fun onServerAvailable(notification: Notification.ServerAvailable): Boolean {
        networkNotificationView.hide()
        return true
    }

    protected open fun onShowTopPopupNotification(notification: Notification.TopPopupNotification): Boolean {
        if (popup == null || popup?.isDismissed == true) {
            actor.schedule {
                topNotificationView.show(
                    notification.message,
                    ContextCompat.getColor(this@BaseActivity, notification.textColor),
                    ContextCompat.getColor(this@BaseActivity, notification.background)
                )
            }
        }
        return true
    }

    protected open fun onOfferPushNotification(notification: Notification.OfferPushNotification): Boolean {
        // Pushed without a name; approve and decline both pop it with popFragment.
        pushDialog(NotificationOfferDialog())
        return true
    }

    override fun onApproveNotificationOffer() {
        popFragment()
        // No target fragment is given, so after recreation the enable request gets the activity's
        // actor.
        runPlatformRequest(NotificationEnableRequest(actor), null)
    }

    override fun onDeclineNotificationOffer() = popFragment()

    /**
     * Restarts this screen with its own intent, whose flags are changed in place, in a cleared new
     * task, dropping all current state.
     */
    protected fun restartActivityStateLoss() = startActivity(
        intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    )

    protected fun recreateActivity() = recreate()

    protected fun popSessionClosedNoticeDialog() {
        if (getLastDialog() is SessionClosedNoticeDialog) {
            popFragment()
        }
    }

    /**
     * FLAG_SECURE is set unless the configuration disables it for this module's name, a null name
     * included.
     */
    fun verifyFlagSecure() {
        if (!hasLastModuleFlagSecureDisabled()) {
            setFlagSecure()
        } else {
            clearFlagSecure()
        }
    }

    fun setFlagSecure() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun clearFlagSecure() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun hasLastModuleFlagSecureDisabled(): Boolean = ConfigurationController.isFlagSecureDisabled(module?.name)

    /**
     * Dismisses the popup if it is still showing and always clears the activity's popup field,
     * even when this popup is not the one stored there.
     */
    protected fun Popup.disposalDismiss() {
        if (!isDismissed) {
            dismiss()
        }
        this@BaseActivity.popup = null
    }

    /**
     * Written as fragmentTag then parentTag; CREATOR reads them back in the same order, and either
     * may be null.
     */
    data class TargetFragment(val fragmentTag: String?, val parentTag: String?) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fragmentTag)
            dest.writeString(parentTag)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TargetFragment> = object : Parcelable.Creator<TargetFragment> {
                override fun createFromParcel(source: Parcel): TargetFragment =
                    TargetFragment(source.readString(), source.readString())

                override fun newArray(size: Int): Array<TargetFragment?> = arrayOfNulls(size)
            }
        }
    }
}
