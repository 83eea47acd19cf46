/*
 * Extends AppBootstrap for the chat banner. At construction it builds the banner's config, loader,
 * key and store from chat environments and string resources, and passes contactsRepo to the base
 * as its HTTP client. It also offers a route tracker titled for maintenance, and a pending-alert
 * check that asks the current BaseActivity's popup state with the push-unsubscription string.
 */
package app.navigation3

import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.chat6.ChatEnvironmentImpl
import app.chat6.ChatEnvironmentSwapped
import app.chat6.ChatMediaEnvironmentImpl
import app.sync.BadgesUnitInterface
import app.net.headers.HttpClient2
import auth.core.LocaleManager
import app.flow.async.BaseActivity
import app.sheet.ActivityTracker
import kz.garroro.mobile.GarroroKzApp
import chat5.ChatConfig
import chat5.ChatServices
import websocket.ChatWebSocketEnvironment

class PromoBannerFeature(
    appConfig: AppConfigManager,
    private val app: GarroroKzApp,
    chatEnvironment: ChatEnvironmentImpl,
    chatMediaEnvironment: ChatMediaEnvironmentImpl,
    private val environment: ChatWebSocketEnvironment,
    swappedChatEnvironment: ChatEnvironmentSwapped,
    localeManager: LocaleManager,
    badgesUnitInterface: BadgesUnitInterface,
    private val contactsRepo: HttpClient2,
    private val resources: AnalyticsTracker,
    internal val analytics: AwsAnalytics,
    appDialogs: AppDialogs,
    pushGroupSubscriber: PushGroupSubscriber,
    fileShare: AuthEntrance
) : AppBootstrap(
    localeManager,
    badgesUnitInterface,
    appConfig,
    contactsRepo,
    appDialogs,
    pushGroupSubscriber,
    fileShare
) {

    /**
     * Pairs the app config with the messages-lost string.
     */
    internal val bannerText = ChatConfig(appConfig, app.getString(R.string.chat_banner_messages_lost))
    /**
     * Combines the regular, media, websocket and swapped chat environments.
     */
    val bannerLoader = ChatServices(chatEnvironment, chatMediaEnvironment, environment, swappedChatEnvironment)
    /**
     * Must stay above bannerStore, because property initializers run top to bottom and bannerStore
     * reads this key.
     */
    internal val bannerKey = app.getString(R.string.chat_is_loaded)
    internal val bannerStore = ChatMuteContinuation(bannerKey)

    /**
     * Creates a new tracker on every call, titled with the maintenance string.
     */
    override fun getRoute(): ModuleAnalyticsTracker {
            val title = app.getString(R.string.chat_banner_maintenance_title)
            val errorText =
                app.getString(R.string.chat_push_unsubscription)
            return ModuleAnalyticsTracker(
                title,
                resources,
                analytics
            )
        }

    /**
     * False when no BaseActivity is tracked; otherwise the popup state is asked with the
     * unsubscription string.
     */
    val hasPendingAlert: Boolean
        get() {
            val activity = ActivityTracker.currentActivity() as? BaseActivity
            return activity?.popupState?.isScreenshotAllowed(app.getString(R.string.chat_push_unsubscription))
                ?: false
        }
}
