/*
 * Wires app-wide reactions to server events once init is called. An auth-required event closes the
 * user session, and connection status changes become user notifications. Ticket invalidation wipes
 * stored secrets, push messages and session cookies. Every observer is bound to App.actor and
 * ignores its errors.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AuthBlocked
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.network.NetworkStatus
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.modules.messenger.messengerUnit

class NetworkStateListener {
    fun init() {
        // AuthBlocked.READER parses the event payload; a missing title or description falls back
        // to a localized string resource.
        server.subscribe(
            "AUTH_REQUIRED",
            object : ServerEventObserver<AuthBlocked>(App.actor) {
                // The close reason is always SESSION_TIMEOUT, whatever the payload says.
                override fun onServerEvent(data: AuthBlocked) = userUnit.userController.close(
                    reason = SessionCloseReason.SESSION_TIMEOUT,
                    title = data.title ?: App.context.getString(R.string.auth_required_title),
                    description = data.description ?: App.context.getString(R.string.auth_required_description)
                )

                // Errors are dropped with no logging or retry.
                override fun onError(error: AsyncError) {
                }
            },
            AuthBlocked.READER
        )

        server.status.addObserver(
            object : ScalarObserver<NetworkStatus>(App.actor) {
                override fun onChanged(data: NetworkStatus) {
                    // Both network-unavailable cases share one notification, while SslError,
                    // Closed and Connecting push nothing.
                    when (data) {
                        is NetworkStatus.Disconnected.NetworkUnavailable,
                        is NetworkStatus.Disconnected.NetworkDisabled -> notificationUnit.pushNotification(Notification.NetworkUnavailable)
                        is NetworkStatus.Disconnected.ServerUnavailable -> notificationUnit.pushNotification(Notification.ServerUnavailable)
                        is NetworkStatus.Disconnected.SslError -> Unit
                        is NetworkStatus.Disconnected.Closed -> Unit
                        is NetworkStatus.Connected -> {
                            notificationUnit.pushNotification(Notification.ServerAvailable)
                            // Only a successful connection clears BackupPreference.
                            BackupPreference.clear()
                        }
                        is NetworkStatus.Connecting -> Unit
                    }
                }

                override fun onError(error: AsyncError) {
                }
            }
        )

        server.ticketInvalidated.addObserver(
            object : ScalarObserver<Boolean>(App.actor) {
                override fun onChanged(data: Boolean) {
                    // Local data is wiped only on true.
                    if (data) {
                        Log(this).info("ticket is invalid now, all data are going to remove")
                        SecretStore.clear()
                        messengerUnit.clearPushMessages()
                        // getInstance may return null, in which case cookie removal is skipped.
                        WebPageCookieManager.getInstance()?.removeSessionCookies()
                    }
                    // Runs for both true and false, after any clearing above.
                    messengerUnit.pushStateController.syncState()
                }

                override fun onError(error: AsyncError) {
                }
            }
        )
    }
}
