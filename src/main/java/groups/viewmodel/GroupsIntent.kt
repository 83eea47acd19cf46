package groups.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import permission.banner.ActionRequest
import permission.banner.PermissionRequest

/**
 * What the groups screen asks its view model to do, handled by [GroupsViewModel.handleIntent].
 * The intent that is running is kept in the view model's saved state (KEY_INTENT) and handled again
 * on the next resume, so every intent is Parcelable.
 */
@Parcelize
sealed class GroupsIntent : Parcelable {
    companion object {
        /** The intent a resume handles when none was saved: the first load. */
        val Default: GroupsIntent
            get() = InitIntent
    }
}

/** The first load of the groups (one runs at a time). */
@Parcelize
object InitIntent : GroupsIntent()

/**
 * Reloads the local groups; with [enabled] a sync with the server follows, shown by the refresh
 * indicator when [item] is set. A push about the groups sends it with the defaults (a quiet sync).
 */
@Parcelize
data class ToggleIntent(val enabled: Boolean = true, val item: Boolean = false) : GroupsIntent()

/** Syncs the selected chat and reports it deleted (the retry of the screen's error alert). */
@Parcelize
object RefreshIntent : GroupsIntent()

/** Mutes or unmutes the selected group. */
@Parcelize
object MuteIntent : GroupsIntent()

/** Syncs the chat status of the groups (the selected group's pin). */
@Parcelize
object PinIntent : GroupsIntent()

/** Selects the group with id [group]; null clears the selection. */
@Parcelize
data class LoadDataIntent(val group: String?) : GroupsIntent()

/** Clears the selection. */
@Parcelize
object ResetDataIntent : GroupsIntent()

/** Opens the group [groupId]. */
@Parcelize
data class LoadGroupIntent(val groupId: String) : GroupsIntent()

/** Resolves [query] and, when it asks for one, starts a new load. */
@Parcelize
data class SearchIntent(val query: String) : GroupsIntent()

/** Refreshes the attachment urls of the group [groupId], then reloads the local groups. */
@Parcelize
data class OpenGroupIntent(val groupId: String) : GroupsIntent()

/** The user's answer to a permission banner. */
@Parcelize
data class PermissionsResultIntent(val result: PermissionRequest) : GroupsIntent()

/** The result of a permission action. */
@Parcelize
data class ActionResultIntent(val result: ActionRequest) : GroupsIntent()

/** Turns the groups' notifications on or off. */
@Parcelize
object ToggleNotificationsIntent : GroupsIntent()

/** Turns sign-in for the selected group on or off (the retry of the lock alert). */
@Parcelize
object LockStateIntent : GroupsIntent()

/** Sends the screen's clear effect. */
@Parcelize
object EmitEffectIntent : GroupsIntent()
