package app.navigation3

import app.alert.config.AlertConfig
import androidx.fragment.app.FragmentActivity
import app.sync.BadgesUnitInterface
import app.dispatch6.SwitchCallable
import app.core.StateHolder
import events.RouteProvider
import app.chat.action.GroupData
import app.di11.MessengerGroupsDi
import app.datasource.DataSourceImpl
import headers.HeaderName
import app.net.headers.HttpClient2
import auth.core.LocaleManager
import screen.FullScreenActivity
import app.parcel17.FullScreenMode
import app.appsettings.updater.AppConfigManager
import featureflags.isFeatureEnabled
import java.util.Locale
import app.user.session.ServiceLocator

/**
 * Base for the messenger entry point; concrete subclasses supply the routing, and start and stop
 * here only report success.
 */
abstract class AppBootstrap(
    val localeManager: LocaleManager,
    val badgesUnitInterface: BadgesUnitInterface,
    val appSettings: AppConfigManager,
    val httpClient: HttpClient2,
    val navigationGateway: AppDialogs,
    val pushServiceGateway: PushGroupSubscriber,
    val entranceGateway: AuthEntrance
):RouteProvider {

    val updateCallback = SwitchCallable(this, 13)

    val cache = AlertConfig(10)

    /** The feature flags the groups flow reads (GroupsFlow: `featureStore.getFeatures("messengerMiniapp")`). */
    val featureStore: AppConfigManager get() = appSettings

    /**
     * The push gateway the messages screen observes its group's pushes through
     * (MessengerMessagesFragment: `config.pushService` filtered by `config.subscribeTitle`).
     */
    val config: PushGroupSubscriber get() = pushServiceGateway

    /**
     * The app's current locale, as the messages list's paging listener takes it (MessengerMessagesFragment,
     * GroupChatFragment); read from the locale manager as BadgesRepositoryImpl.getLocale reads it.
     */
    fun localeProvider(): Locale = localeManager.readLocale().toLocale()

    /**
     * The signed-in client's own photo, read on each call: the messages screens hand it to their list
     * (MessagesViewModel.setGroupData, ChatViewModel.updateChatData), whose block rows carry it as
     * profileImage, as the older MessageView showed the stored profile photo on the client's own
     * messages; the current photo is the profile image manager's (as the transfer MessageWidget reads it).
     */
    val keyProvider: () -> ByteArray? = { ServiceLocator.current().profileImageManager.imageHashFlow.value }

    /**
     * Passes -1 with the group id; the meaning of -1 is decided by syncGroupBadges.
     */
    open suspend fun syncBadges(groupId: String) {
        badgesUnitInterface.syncGroupBadges(-1, groupId)
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    open suspend fun buildOrganizationInfo(
        groupId: String,
        sessionId: String,
        messengerSource: String
    ): Result<GroupData?> = runCatching {
        (StateHolder.sharedInstance(
            MessengerGroupsDi.instance,
            DataSourceImpl::class.hashCode()
        ) as DataSourceImpl).deleteEntry(
            groupId,
            "-1"
        ).getOrNull()?.let {
            // A missing entry gives a null GroupData, and any thrown error becomes a failed
            // Result, so callers must handle both.
            GroupData(
                it.groupId,
                it.title,
                "-1",
                it.iconUrl,
                it.style?.bgColor,
                messengerSource,
                it.welcomeMessage,
                sessionId,
                it.updated,
                it.isAuthRequired,
                it.type,
                it.callUrl,
                it.viewType.code
            )
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    // Sums the badge counts of all badges that belong to the given group.
    fun countItemsInGroup(groupId: String): Int {
        // Zero when no badge matches the group.
        var groupCount = 0

        badgesUnitInterface.badgeCollection()
            .badges
            .filter { it.groupId == groupId }
            .forEach {
                groupCount += it.groupCount
            }

        return groupCount
    }

    fun buildRequestHeaders(): LinkedHashMap<String, String> {
        // Header order here is the insertion order of the returned LinkedHashMap.
        return httpClient.buildHeaders(
            HeaderName.Token,
            HeaderName.InstallId,
            HeaderName.MessengerVersion,
            HeaderName.PlatformVersion,
            HeaderName.PlatformType,
            HeaderName.AppBuild,
            HeaderName.AppVersion,
            HeaderName.DeviceId,
            HeaderName.DeviceBrand,
            HeaderName.DeviceModel,
            HeaderName.Locale,
            HeaderName.RequestId,
            HeaderName.AuthTicket,
            HeaderName.UserType,
            HeaderName.AuthVersion,
            HeaderName.UserIdHash,
        )
    }

    fun isMessagesRedesignEnabled(): Boolean {
        // A missing mobMessagesRedesign feature yields null, and isFeatureEnabled decides the
        // result for null.
        val messengerFeature = appSettings.getFeatures("messengerMiniapp").firstOrNull { it.name == "mobMessagesRedesign" }

        return isFeatureEnabled(messengerFeature)
    }

    fun disableBottomBar(activity: FragmentActivity) {
        // Activities that are not FullScreenActivity are left unchanged.
        if (activity is FullScreenActivity) {
            activity.applyFullScreenMode(FullScreenMode.DISABLED)
            activity.applySystemBars(2131100016, true, true)
        }
    }
}
