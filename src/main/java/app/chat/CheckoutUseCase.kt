/*
 * Toggles whether the selected group requires authentication. It signs the user in first if
 * needed, then logs the toggle, applies it on the network, stores it locally and returns the
 * updated list with the selection cleared. Any step that fails turns the whole call into a failed
 * Result, and the steps already done are not rolled back.
 */
package app.chat

import analytics.MessengerEvent
import app.action.ActionInfo
import app.analytics16.WorkerApi
import app.datasource.ChatRepository
import app.datasource.DataSourceImpl
import app.navigation3.FirebaseMessageFeature as ChatDelegate
import app.group.GroupListData
import ds.BackgroundTask
import app.navigation3.AuthEntrance
import app.navigation3.ModuleAnalyticsTracker

class CheckoutUseCase(
    delegate: ChatDelegate,
    val entranceGateway: AuthEntrance,
    val databaseGateway: DataSourceImpl,
    val networkGateway: ChatRepository,
    val analyticsLoggerGateway: WorkerApi
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    @JvmName("execute")
    suspend operator fun invoke(data: GroupListData): Result<GroupListData> = runCatching {
        // With no selected group there is nothing to toggle, so the input comes back unchanged.
        val selected = data.selectedGroup ?: return@runCatching data

        // 1. Check sign-in
        if (entranceGateway.isLoggedIn()) {
            // Already signed in, proceed to toggle
        } else {
            // If sign-in is declined, the input is returned unchanged and no event or network call
            // follows.
            val success = entranceGateway.startAuthEntrance(null, null)
            if (!success) return@runCatching data // Don't toggle if they didn't sign in
        }

        // The logged action is the opposite of the current state: a group that requires auth is
        // logged as TURN_OFF.
        val isOn = selected.isAuthRequired
        val id = selected.groupId

        // 2. Log the toggle event
        val event = MessengerEvent(id, if (isOn) ActionInfo.TURN_OFF else ActionInfo.TURN_ON, 9)
        (analyticsLoggerGateway as ModuleAnalyticsTracker).logEvent(event)

        // 3. Apply the change on the network
        networkGateway.setAuthRequired(id, !isOn).getOrThrow()

        // 4. Store the updated group -> Update Local Data
        val updatedGroup = selected.copy(isSelected = false, isAuthRequired = !isOn)
        // If this local write fails, the network change above has already been applied.
        databaseGateway.updateEntry(updatedGroup, "-1").getOrThrow()

        // Only the toggled group is replaced; the other items keep their current selection flags.
        val newList = data.items.map {
            if (it.groupId == selected.groupId) updatedGroup else it
        }
        data.copy(items = newList, selectedGroup = null)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
