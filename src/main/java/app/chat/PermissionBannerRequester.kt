/*
 * Decides which single permission banner, if any, a conversation should carry, and returns a copy
 * of the given GroupPermissionsData with its permissionBanners list replaced.
 * showPermissionBanners picks a policy from the configured show frequency. It screens out
 * signed-out users and, in the rare mode, days on which banners were already shown, then hands off
 * to requestMissingPermission. That method checks push, microphone and fullscreen access in that
 * fixed order, returns the first gap as a banner item and logs one analytics event for it. The
 * class is also a BackgroundTask whose start and stop only report success.
 */
package app.chat

import analytics.EventId
import analytics.MessengerEvent
import permission.AudioSource2 as AudioSource
import auth.AuthTokenRepository
import ds.BackgroundTask
import permission.banner.BaseItem
import permission.banner.GroupPermissionsData
import permission.banner.LocalPermission
import permission.banner.RemotePermission
import permission.banner.ShowFrequency
import app.auth5.PermissionBannerConfig
import java.util.Date
import app.navigation3.AuthEntrance
import app.navigation3.PushGroupSubscriber as PushService
import app.permissions.PermissionChecker
import app.permissions.MessengerGroupsStore as PreferencesGateway
import app.navigation3.ModuleAnalyticsTracker
import app.util.date.isToday

class PermissionBannerRequester(
    private val config: PermissionBannerConfig,
    private val preferencesGateway: PreferencesGateway,
    private val pushServiceGateway: PushService,
    entranceGateway: AuthEntrance,
    private val permissionGateway: PermissionChecker,
    private val analyticsLoggerGateway: ModuleAnalyticsTracker
) : BackgroundTask {
    /**
     * The requester keeps no state of its own beyond its collaborators, so there is nothing to set
     * up and start reports success at once.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    @JvmName("showPermissionBanners")
    suspend fun showPermissionBanners(
        conversationData: GroupPermissionsData
    ): Result<GroupPermissionsData> {
        // An exception from the token lookup, the preference store or the gateways is caught here
        // and comes back as a failed Result instead of reaching the caller.
        return kotlin.runCatching {
            when (config.resolveShowFrequency()) {
                ShowFrequency.RARE -> {
                    if (AuthTokenRepository.loadToken() == null) {
                        // no permission banners for unauthorized users
                        return@runCatching conversationData.copy(permissionBanners = listOf())
                    }
                    // The stored millisecond timestamp is wrapped in a Date and checked with
                    // isToday. A match means banners already went out today, so none are offered
                    // again until the date changes.
                    if (Date(
                                preferencesGateway.getShowPermissionBannerLastTimeMs()
                            ).isToday()
                    ) {
                        // there were shown banners recently
                        return@runCatching conversationData.copy(permissionBanners = listOf())
                    }

                    val missingPermission = requestMissingPermission(conversationData)

                    // listOfNotNull turns a null result into an empty list, so the copy holds
                    // either no banner or exactly one.
                    return@runCatching conversationData.copy(
                        permissionBanners = listOfNotNull(missingPermission)
                    )
                }

                ShowFrequency.ALWAYS -> {
                    if (AuthTokenRepository.loadToken() == null) {
                        // no permission banners for unauthorized users
                        return@runCatching conversationData.copy(permissionBanners = listOf())
                    }
                    // reset banners shown date; request permissions next time
                    preferencesGateway.saveShowPermissionBannerLastTimeMs(0L)

                    // The reset above runs before this check, so the stored date is cleared even
                    // when the user has closed the banner and nothing is returned.
                    if (conversationData.isPermissionBannerCloseBtnClicked) {
                        return@runCatching conversationData.copy(permissionBanners = listOf())
                    }

                    val missingPermission = requestMissingPermission(conversationData)

                    return@runCatching conversationData.copy(
                        permissionBanners = listOfNotNull(missingPermission)
                    )
                }

                ShowFrequency.NONE -> {
                    // disable permission banners
                    return@runCatching conversationData.copy(permissionBanners = listOf())
                }
            }
        }
    }

    /**
     * Returns at most one banner, by priority: push notifications, then microphone, then
     * fullscreen. For example, with push subscribed, microphone denied and a remote list holding
     * MICROPHONE and FSI entries, the microphone entry is returned and only
     * ALLOW_ACCESS_MICROPHONE is logged.
     */
    suspend fun requestMissingPermission(
        conversationData: GroupPermissionsData
    ): BaseItem? {
        pushServiceGateway.unsubscribe()

        val hasPushNotificationPermission = pushServiceGateway.isSubscribed()
        val hasMicPermission: Boolean =
            permissionGateway.hasPermission(AudioSource.MICROPHONE)
        val hasFullscreenPermission: Boolean =
            permissionGateway.hasPermission(AudioSource.FSI)

        return when {
            !hasPushNotificationPermission -> {
                // The push banner is built locally and needs no remote entry. It wins over any
                // missing microphone or fullscreen access.
                LocalPermission(AudioSource.PUSH_NOTIFICATIONS).also {
                    analyticsLoggerGateway.logEvent(
                        MessengerEvent(id = EventId.ALLOW_ACCESS_NOTIFICATIONS)
                    )
                }
            }

            else -> {
                val registeredRemotePermissions: List<RemotePermission>? =
                    conversationData.permissionBannersRemote

                // Microphone and fullscreen banners come only from the remote list, so a null or
                // empty list yields no banner even when those permissions are missing.
                if (registeredRemotePermissions.isNullOrEmpty()) {
                    null
                } else {
                    // firstOrNull takes the first matching entry, so any later duplicates for the
                    // same permission are ignored.
                    val micRemotePermission =
                        registeredRemotePermissions.firstOrNull {
                            it.permission == AudioSource.MICROPHONE
                        }
                    val fullscreenPermission =
                        registeredRemotePermissions.firstOrNull {
                            it.permission == AudioSource.FSI
                        }

                    when {
                        !hasMicPermission && micRemotePermission != null -> {
                            micRemotePermission.also {
                                analyticsLoggerGateway.logEvent(
                                    MessengerEvent(id = EventId.ALLOW_ACCESS_MICROPHONE)
                                )
                            }
                        }

                        // This branch is reached only when the microphone is granted or has no
                        // remote entry.
                        !hasFullscreenPermission && fullscreenPermission != null -> {
                            fullscreenPermission.also {
                                analyticsLoggerGateway.logEvent(
                                    MessengerEvent(
                                        id = EventId.ALLOW_ACCESS_FULLSCREEN_MODE
                                    )
                                )
                            }
                        }

                        else -> {
                            null
                        }
                    }
                }
            }
        }
    }

    /**
     * Like start, stop has nothing to release and always reports success.
     */
    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
