@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import quaribex.PushComponent
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import org.koin.android.ext.android.getKoinScope

/**
 * Shows the notification toggle's real state after an enable or disable call (SettingsToggleListener
 * kind 0), whether the call succeeded or not: set silently, as onResume does, so the listener is not
 * called again; the push-service cell's visibility follows it.
 */
fun ElveRaFragment.updateNotificationsToggle() {
    binding?.notificationCell?.setToggleCheckSilently(getKoinScope().get<PushComponent>().isPushEnabled())
    updateSMPVisibility()
}

/**
 * Shows the push-service toggle's real state after a push on or off call (SettingsToggleListener's
 * other kind), set silently so the listener is not called again.
 */
fun ElveRaFragment.updateOptionToggle() {
    binding?.pushServiceCell?.setToggleCheckSilently(getKoinScope().get<PushComponent>().isPushSubscribed())
}
