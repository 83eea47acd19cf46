/*
 * Forwards notification data to a badges sync interface to fetch badges, and takes part in a
 * background-task lifecycle whose start and stop do nothing. Both fetch calls read the policy and
 * thread id from the same NotificationData and send the same fixed filter and score values. Only
 * fetchBadges also passes the notification tag as the deeplink.
 */
package app.navigation3

import app.analytics2.AnalyticsManager
import app.appsettings.updater.AppConfigManager
import app.sync.BadgesUnitInterface
import app.net.headers.RequestHeaders
import app.network3.ComponentHolder
import app.platform2.PlatformInfo
import app.push2.PushServiceProvider
import app.tasks.BackgroundTask
import auth.core.LocaleManager
import kz.garroro.mobile.GarroroKzApp
import java.util.Locale
import app.model9.NotificationData

class BadgesRepositoryImpl(
    val context: GarroroKzApp,
    val analyticsConfig: AnalyticsManager,
    val httpNetworkInterface: HttpNetworkInterface,
    @JvmField val environment: PushServiceProvider,
    val localeManager: LocaleManager,
    val badgesUnitInterface: BadgesUnitInterface,
    val appSettings: AppConfigManager
) : BackgroundTask {

    val badgesUnit = ComponentHolder.getComponent()
    val badgesSyncHelper = SyncResult(this)
    /**
     * The cast runs at construction, so a headers object of another type makes creating the
     * repository throw ClassCastException.
     */
    val badgesApi = httpNetworkInterface.headers as RequestHeaders

    /**
     * Always succeeds with no work; stop behaves the same way.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    fun getLocale(): Locale {
        return localeManager.readLocale().toLocale()
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun fetchBadges(p: NotificationData): Any? {
        return badgesUnitInterface.fetch(
            isOctaParent = p.badgesPolicy,
            fetchBelowFilter = 1,
            messageId = p.threadId,
            deactivatedScore = -1,
            deeplinkUrl = p.tag
        )
    }

    suspend fun fetchBadgesDirect(p: NotificationData): Any? {
        return badgesUnitInterface.fetchDirect(
            isOctaParent = p.badgesPolicy,
            fetchBelowFilter = 1,
            messageId = p.threadId,
            deactivatedScore = -1
        )
    }
}
