/*
 * Supplies AppBootstrap's chat hooks. It builds an analytics route tracker, passes tokens to the
 * messaging object and to ChatQueries, and saves messages through a DownloadFileUseCase taken from
 * the shared root scope. It also reports whether a dialog is up by asking the current
 * BaseActivity's popup state, keyed by the push-subscription string. The suspend hooks only
 * delegate and return whatever their targets return.
 */
package app.navigation3

import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.auth5.PermissionBannerConfig
import app.chat.db.ChatQueries
import app.core.StateHolder
import app.flow.async.BaseActivity
import app.sync.BadgesUnitInterface as AlertDialogBuilder
import app.miniapp.api.GroupsChatApiConfig
import app.miniapp.api.GroupsMessengerApiConfig
import app.net.headers.HttpClient2
import app.repository.ChatRepository
import app.sheet.ActivityTracker
import app.sync2.DownloadFileUseCase
import auth.core.LocaleManager
import com.google.firebase.messaging.o_2
import kz.garroro.mobile.GarroroKzApp

class FirebaseMessageFeature(
    groupsMessengerConfig: GroupsMessengerApiConfig,
    groupsChatConfig: GroupsChatApiConfig,
    appConfig: AppConfigManager,
    localeManager: LocaleManager,
    alertDialogBuilder: AlertDialogBuilder,
    httpClient: HttpClient2,
    private val app: GarroroKzApp,
    private val resources: AnalyticsTracker,
    private val analytics: AwsAnalytics,
    private val messaging: o_2,
    private val tokenStore: ChatQueries,
    appDialogs: AppDialogs,
    pushGroupSubscriber: PushGroupSubscriber,
    fileShare: AuthEntrance
) : AppBootstrap(
    localeManager,
    alertDialogBuilder,
    appConfig,
    httpClient,
    appDialogs,
    pushGroupSubscriber,
    fileShare
), ChatRepository, DialogAware {

    /**
     * Built once at construction from the messenger, chat and app configs.
     */
    val messageSource = PermissionBannerConfig(groupsMessengerConfig, groupsChatConfig, appConfig)

    /**
     * Creates a new tracker on every call, titled with the required-update string and sharing the
     * injected tracker and AWS analytics.
     */
    override fun getRoute(): ModuleAnalyticsTracker {
            val title = app.getString(R.string.base_required_update_title)
            val errorText =
                app.getString(R.string.chat_push_subscription)
            return ModuleAnalyticsTracker(title, resources, analytics)
        }

    override suspend fun registerToken(token: String?) = messaging.d(token)

    override suspend fun sendTokenToServer(chatToken: String?, userId: String?) = tokenStore.saveToken(chatToken, userId)

    /**
     * Looks up the use case in the root scope, keyed by its class hashCode, then casts it; a
     * result of any other type, or null, fails the cast.
     */
    override suspend fun saveMessage(requestId: String, eTag: String) = (StateHolder.sharedInstance(
        koin.rootScope,
        DownloadFileUseCase::class.hashCode()
    ) as DownloadFileUseCase).downloadFile(requestId, eTag)

    /**
     * Delegates to the property below, which is worked out again on every read.
     */
    override fun hasDialog(): Boolean = hasDialog

    val hasDialog: Boolean
        get() {
            // When no activity is tracked, or it is not a BaseActivity, the answer is false.
            val activity = ActivityTracker.currentActivity() as? BaseActivity
            return if (activity != null) {
                val title = app.getString(R.string.chat_push_subscription)
                activity.popupState.isScreenshotAllowed(title)
            } else {
                false
            }
        }
}
