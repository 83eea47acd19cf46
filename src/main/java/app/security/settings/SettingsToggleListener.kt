/*
 * Listens for checked-state changes on the settings toggles of an `ElveRaFragment`. `toggleType` 0
 * selects the notification toggle; any other value selects the option toggle. Each change launches
 * one of the fragment's `PushStatusEventLogger` calls through the host activity and, when that
 * call finishes, refreshes the matching toggle. Turning notifications on while system
 * notifications are disabled launches nothing. Instead, it unchecks the cell and sends the user to
 * the notification settings action.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import android.widget.CompoundButton
import settingsresult.SettingsActionType
import quaribex.PushComponent
import org.koin.android.ext.android.getKoinScope
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.mobile.ds_settings.view.ElveRaFragment

class SettingsToggleListener(
    private val fragment: ElveRaFragment,
    private val toggleType: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        view: CompoundButton,
        isChecked: Boolean
    ) {
        // Only 0 means notifications; 1, -1 or any other value falls through to the option branch.
        when (toggleType) {
            0 -> {
                if (isChecked) {
                    // Resolved from the fragment's Koin scope on every switch-on, so the system
                    // check reflects the current state.
                    val pushComponent = fragment.getKoinScope().get<PushComponent>()
                    if (pushComponent.isSystemNotificationsEnabled()) {
                        val onResult = { fragment.updateNotificationsToggle() }
                        // The refresh runs after the launched call completes, so the toggle ends
                        // up showing the stored state.
                        fragment.baseActivity?.launch { fragment.PushStatusEventLoggerC { onResult() } }
                    } else {
                        // System notifications are off: reset the toggle and open the notification settings
                        (fragment.binding?.notificationCell as DsCellDefault?)?.setToggleChecked(false)
                        fragment.flow?.onSettingsAction(SettingsActionType.NOTIFICATION)
                    }
                } else {
                    // Switching notifications off skips the system check and always launches the A
                    // call.
                    val onResult = { fragment.updateNotificationsToggle() }
                    fragment.baseActivity?.launch { fragment.PushStatusEventLoggerA { onResult() } }
                }
            }
            else -> {
                // Option toggle: D is called when it is switched on and B when it is switched off.
                // Both end by refreshing the option toggle.
                if (isChecked) {
                    val onResult = { fragment.updateOptionToggle() }
                    fragment.baseActivity?.launch { fragment.PushStatusEventLoggerD { onResult() } }
                } else {
                    val onResult = { fragment.updateOptionToggle() }
                    fragment.baseActivity?.launch { fragment.PushStatusEventLoggerB { onResult() } }
                }
            }
        }
    }
}
