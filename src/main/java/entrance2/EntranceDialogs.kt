/*
 * Opens the entrance (authentication) dialog and decides when authentication state must be cleared
 * before the entrance task runs. showEntranceDialog works from an activity: it looks up the dialog
 * by its tag and either posts a task that creates it or gives the dialog already shown the new
 * result callback. openEntrance works from a CertificateReplyBinding: it builds
 * EntranceDialogParams and compares the user id, auth version and preference flags held in
 * AnalyticsHelper. Then it either clears state through clearAuthState, which posts the same task,
 * or posts that task at once. The component must already be assigned in EntranceComponentHolder,
 * because most steps read it.
 */
package entrance2

import androidx.fragment.app.FragmentActivity as G_2
import androidx.fragment.app.FragmentManager as f0_2
import app.alert.config.AlertConfig
import cleanup.ClearAppType as AuthAction
import app.callback4.ActivityResultCallback
import app.callbacks4.CertificateReplyBinding
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorProvider
import app.entrance.web.EntranceMainDialog
import app.event.AuthType
import app.event.EntranceAnalyticsData
import app.dispatch6.SwitchCallable
import app.tabs.AuthClearRequest
import app.tabs.AuthClearType
import app.transfer3.DeferredFactory
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.webconfig.AnalyticsHelper
import app.webconfig.AuthVersion
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Entrance dialog manager for the authentication flow
 */
object EntranceDialogs {
    /**
     * The fragment tag findEntranceDialog looks up, so the dialog shown is found by this exact
     * string.
     */
    const val ENTRANCE_DIALOG_TAG: String = "kz.garroro.mobile.entrance.api#EntranceDialog"

    /**
     * showEntranceDialog reads this before posting a new dialog task and then replaces it with an
     * instance set to true, so later calls update the shown dialog instead of posting again.
     */
    internal var authInProgress = AtomicBoolean(false)

    /**
     * Runs the component's check for the given key; false when no check is set
     */
    fun isFlagEnabled(key: String?): Boolean {
        // Casts the component's changePasswordBinding to a nullable function of a key. A null
        // value gives false, and a value of another type makes the cast throw.
        val authClearer = EntranceComponentHolder.component.changePasswordBinding as ((String?) -> Boolean)?
        return authClearer?.invoke(key) ?: false
    }

    /**
     * Finds the entrance dialog fragment in the given fragment manager
     */
    internal fun findEntranceDialog(fm: f0_2): EntranceMainDialog? {
        // The safe cast gives null both when no fragment has the tag and when the fragment under
        // it is not an EntranceMainDialog.
        return fm.findFragmentByTag(ENTRANCE_DIALOG_TAG) as? EntranceMainDialog
    }

    /**
     * Clears all authentication state
     */
    private fun clearAuthState(params: EntranceDialogParams) {
        // The retry count as text, for example "1", or null when there is no auth mini app or no
        // retry count. It replaces whatever noPass the caller passed.
        val noPass = EntranceComponentHolder.component.getAuthMiniApp()?.retries?.toString()
        
        // Copy params with the noPass value
        val updatedParams = EntranceDialogParams(
            actor = params.actor,
            callback = params.callback,
            entranceAnalyticsData = params.entranceAnalyticsData,
            supportFragmentManager = params.supportFragmentManager,
            miniAppType = params.miniAppType,
            targetUrl = params.targetUrl,
            noPass = noPass,
            orgRegistrationModel = params.orgRegistrationModel
        )

        // The clear action is marked first, then every tab is cleared, and only after that is the
        // entrance task posted with the updated params.
        EntranceComponentHolder.component.taskMarker.mark(AuthAction.CLEAR_AUTH_V2, AlertConfig(19))

        // Clear all tabs
        ServiceLocator.component().userController.handle(
            AuthClearRequest(AuthClearType.CLEAR_ALL_TABS)
        )

        // Execute entrance task
        (params.actor as ActivityTaskScheduler).postTask(
            SwitchCallable(updatedParams, 15)
        )
    }

    /**
     * Main entrance dialog showing logic
     */
    fun showEntranceDialog(
        activity: G_2?,
        callback: ActivityResultCallback?,
        entranceAnalyticsData: EntranceAnalyticsData? = null,
        miniAppType: AuthType = AuthType.Auth,
        targetUrl: DeepLink2? = null,
    ) {
        // Nothing happens for a null activity or when the check for the mini app type's id returns
        // true.
        if (activity == null || isFlagEnabled(miniAppType.id)) {
            return
        }

        val actorProvider = activity as? ActorProvider
        // This is null when the activity is not an ActorProvider, and then no new dialog is posted
        // even if none is shown.
        val localActor = actorProvider?.actor

        val supportFragmentManager = activity.supportFragmentManager
        // A new dialog is posted only when none is found, no auth is in progress and an actor
        // exists. Otherwise a shown dialog, if any, only gets the new callback, which may be null.
        val existingDialog = findEntranceDialog(supportFragmentManager)

        // Check if we should show a new dialog or update existing
        if (existingDialog == null && !authInProgress.get() && localActor != null) {
            // Show new dialog
            authInProgress = AtomicBoolean(true)

            (localActor as ActivityTaskScheduler).postTask(
                DeferredFactory(localActor, callback, entranceAnalyticsData, activity, miniAppType, targetUrl, 1)
            )
        } else {
            // Update existing dialog
            findEntranceDialog(activity.supportFragmentManager)?.let { dialog ->
                dialog.authResultCallback = callback
            }
        }
    }

    /**
     * Opens the entrance dialog
     */
    fun openEntrance(builder: CertificateReplyBinding) {
        // Both the actor and the fragment manager are required and throw IllegalArgumentException
        // when missing. The callback and analytics data may be null.
        val actor = builder.actor ?: throw IllegalArgumentException("Actor must be provided")
        val callback = builder.callback
        val entranceAnalyticsData = builder.analyticsData
        val supportFragmentManager = builder.fragmentManager
            ?: throw IllegalArgumentException("SupportFragmentManager must be provided")

        // noPass starts as null and is filled only on the clearing paths.
        val params = EntranceDialogParams(
            actor = actor,
            callback = callback,
            entranceAnalyticsData = entranceAnalyticsData,
            supportFragmentManager = supportFragmentManager,
            miniAppType = builder.miniAppType,
            targetUrl = builder.targetUrl,
            noPass = null,
            orgRegistrationModel = null
        )

        // The current user id is compared with the id AnalyticsHelper saved, to detect a change of
        // user.
        val userId = (EntranceComponentHolder.component.appSettings as UserSession).userStorage.currentUserId()
        val savedUserId = AnalyticsHelper.userId

        // Check auth state and clear if needed
        when {
            // The branches are checked in order. Saved id "a", current id "b", version V2 and a
            // session present clears state. The same case with no session falls through. V1 always
            // clears. V2 or no version, with a password set, no PIN and exactly one retry, also
            // clears. Any other case posts the task directly.
            userId != savedUserId && savedUserId != null &&
                    AnalyticsHelper.authVersion == AuthVersion.V2 && AnalyticsHelper.session != null ->
                clearAuthState(params)
            
            AnalyticsHelper.authVersion == AuthVersion.V1 -> 
                clearAuthState(params)
            
            (AnalyticsHelper.authVersion == AuthVersion.V2 || AnalyticsHelper.authVersion == null) &&
                    AnalyticsHelper.preferences.getBoolean("isPasswordSet", false) &&
                    !AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false) &&
                    EntranceComponentHolder.component.getAuthMiniApp()?.retries == 1 ->
                clearAuthState(params)
            
            else ->
                (actor as ActivityTaskScheduler).postTask(
                    SwitchCallable(params, 15)
                )
        }
    }
}
