/*
 * Routes values from the groups view model's flows into the groups fragment's UI, with the integer
 * kind choosing the handler so one class serves permission events, groups events, banner data and
 * toggle signals. Permission events start a request or a settings prompt. Groups events switch
 * view visibility, the router's loading flag and the contextual action mode, show errors and
 * refresh the selection menu. Banner and groups data go to the fragment's adapter. All state lives
 * on the fragment, so the handlers read and write its actionMode, binding and adapter directly.
 */
package app.session2

import android.database.sqlite.SQLiteFullException
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.RemoteConfigProvider
import app.errors.errorHandler
import app.feature.support.ListCallbacks
import app.groups.GroupsEvent
import app.groups.IdleEvent
import app.groups.LoadGroupsEvent
import app.groups.PermissionBannersEvent
import app.groups.PermissionsErrorEvent
import app.groups.PermissionsEvent
import app.groups.PermissionsGrantedEvent
import app.groups.ReloadGroupsEvent
import app.groups.SelectGroupEvent
import app.groups.SetGroupsEvent
import app.groups.ShowErrorEvent
import app.groups.ShowLoadingEvent
import app.groups.intents.ToggleIntent
import app.kid.AlertDialogBuilder
import app.repository.HostFragment
import app.updates.OptionalFlag
import app.updates.UpdateSignal
import app.util.date.DateUtils2
import com.google.android.material.snackbar.Snackbar
import app.chat.action.ChatType
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.messenger.common.domain.models.message.MessengerUpdateException
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException

/**
 * Collects the groups screen flows; [kind] selects which flow's values this instance handles.
 */
internal class ChatStateCollector(
    private val fragment: GroupsFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * A value of the wrong type for the kind fails at its cast with ClassCastException. Kinds 0 to
     * 2 delegate, while kind 3 and every other kind only type-check the value and dispatch a
     * ToggleIntent, ignoring its contents.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> collectStartedEvents(value as PermissionsEvent)
            1 -> collectResumedState(value as GroupsEvent)
            2 -> collectResumedActions(value as PermissionBannersEvent)
            3 -> {
                value as OptionalFlag
                fragment.groupsViewModel.dispatch(ToggleIntent())
            }

            else -> {
                value as UpdateSignal
                fragment.groupsViewModel.dispatch(ToggleIntent())
            }
        }
    }

    /**
     * PermissionsEvent subtypes other than these two match no branch and have no effect. A granted
     * event passes its request to HostFragment with an EventStore of kind 1 on this fragment.
     */
    private fun collectStartedEvents(event: PermissionsEvent) {
        when (event) {
            is PermissionsGrantedEvent -> HostFragment(fragment.activity, fragment.permissionLauncher).request(
                event.request,
                EventStore(fragment, 1),
            )

            is PermissionsErrorEvent -> ListCallbacks(
                fragment.context,
                fragment.settingsLauncher,
            ).show()
        }
    }

    /**
     * Each branch sets the loading flag and the visibility of the same views explicitly, so the
     * screen ends in a known state whatever the previous event was. Groups data is handled after
     * the when, for every event type.
     */
    private fun collectResumedState(event: GroupsEvent) {
        when (event) {
            is IdleEvent -> Unit

            is SetGroupsEvent -> {
                val cleanReload = event.cleanReload
                fragment.binding?.e?.container?.visibility = View.VISIBLE
                fragment.router.loading = false

                if (cleanReload) {
                    fragment.binding?.p?.visibility = View.VISIBLE
                    fragment.binding?.p?.startRefreshing()
                } else {
                    fragment.binding?.p?.visibility = View.GONE
                    fragment.binding?.p?.stopRefreshing()
                }

                fragment.binding?.i?.visibility = View.GONE
                // Clearing actionMode here, as the reload and loading branches also do, makes the
                // next SelectGroupEvent start a fresh action mode, because that branch starts one
                // only when the field is null.
                fragment.actionMode?.finish()
                fragment.actionMode = null
            }

            is LoadGroupsEvent -> {
                // Only this branch sets router.loading to true, and every other branch that
                // touches the flag resets it to false. Unlike the reload and loading branches,
                // this one leaves the action mode open.
                fragment.router.loading = true
                fragment.binding?.p?.stopRefreshing()
                fragment.binding?.p?.visibility = View.VISIBLE
                fragment.binding?.i?.visibility = View.GONE
                fragment.binding?.e?.container?.visibility = View.GONE
            }

            is ReloadGroupsEvent -> {
                fragment.router.loading = false
                fragment.binding?.p?.startRefreshing()
                fragment.binding?.p?.visibility = View.VISIBLE
                fragment.binding?.i?.visibility = View.GONE
                fragment.binding?.e?.container?.visibility = View.GONE
                fragment.actionMode?.finish()
                fragment.actionMode = null
            }

            is ShowLoadingEvent -> {
                fragment.router.loading = false
                fragment.binding?.p?.stopRefreshing()
                fragment.binding?.i?.visibility = View.GONE
                fragment.binding?.e?.container?.visibility = View.GONE
                fragment.binding?.p?.visibility = View.VISIBLE
                fragment.actionMode?.finish()
                fragment.actionMode = null
            }

            is ShowErrorEvent -> {
                val throwable = event.error
                fragment.binding?.p?.stopRefreshing()
                fragment.router.loading = false

                // Types are tested in order and the first match wins, so an error that passes
                // several checks gets only the earliest handler. Anything unmatched goes to
                // errorHandler.
                when {
                    // runCatching catches any exception thrown while the snackbar is built, for
                    // example requireContext or requireActivity throwing once the fragment is
                    // detached, so a failed offline notice is dropped instead of escaping emit.
                    throwable is MessengerUpdateException -> kotlin.runCatching {
                        // Date reads the exception's timestamp as epoch milliseconds, and the
                        // result is formatted relative to now in the exception's own locale before
                        // it goes into the offline message.
                        val lastUpdated = DateUtils2.formatRelativeTime(
                            Date(throwable.timestamp),
                            fragment.requireContext(),
                            throwable.locale,
                        )

                        val text = fragment.getString(R.string.sb_offline_last_update, lastUpdated)
                        // Duration 0 is the value of Snackbar.LENGTH_LONG. The snackbar is
                        // anchored to the activity's container view.
                        val snackbar = Snackbar.make(
                            fragment.requireActivity().findViewById<View>(R.id.container),
                            text,
                            0,
                        )
                        val snackView = snackbar.view

                        // Inside with, the text appearance and centre gravity apply to the
                        // snackbar's text view, while the background colour is set on the whole
                        // snackbar view.
                        with(snackView.findViewById<TextView>(R.id.snackbar_text)) {
                            snackView.setBackgroundColor(
                                ContextCompat.getColor(fragment.requireContext(), R.color.bg_neutral_strong),
                            )
                            setTextAppearance(R.style.Common_TextAppearance_LabelMediumRegular)
                            gravity = Gravity.CENTER
                        }

                        snackbar.show()
                    }

                    throwable is SQLiteFullException -> AlertDialogBuilder(
                        title = fragment.getString(R.string.ma_storage_full_title),
                        message = fragment.getString(R.string.ma_storage_full_message),
                    ).show(fragment.requireContext())

                    throwable is GroupsInvalidAuthTicketException -> fragment.showError(throwable)
                    throwable is AsyncException -> {
                        val error = throwable.error
                        // These three codes go to fragment.showError, as the invalid-ticket
                        // exception does. Any other code shows a dialog with the title and
                        // description that the error itself carries.
                        when (error.code) {
                            "ACTION_UNAVAILABLE", "INVALID_AUTH_TICKET", "UPDATE_REQUIRED" -> fragment.showError(
                                throwable,
                            )

                            else -> AlertDialogBuilder(
                                title = error.title,
                                message = error.description,
                            ).show(fragment.requireContext())
                        }
                    }

                    else -> errorHandler(fragment).handle(throwable)
                }
            }

            is SelectGroupEvent -> event.selection.selectedGroup?.let { groupsGroup ->
                if (fragment.actionMode == null) {
                    // The action mode starts once and uses backPressedHandler as its callback, and
                    // later selections reuse it and only refresh the menu. If startActionMode
                    // returns null, the field stays null and the next selection tries again.
                    fragment.actionMode = fragment.requireActivity().startActionMode(fragment.backPressedHandler)
                    fragment.actionMode?.customView = fragment.toolbarBinding?.layout
                }

                with(fragment.backPressedHandler) {
                    selectedGroup = groupsGroup
                    val groupTitle = groupsGroup.title

                    groupBannersWidget?.findItem(R.id.rm_groups_turn_off_notifications_menu_item)?.apply {
                        val titleInContext = groupTitle
                        // The icon shows the current state and the title offers the opposite
                        // action. For example, a muted group gets the bell-off icon and the
                        // turn-on-notifications title.
                        val isMuted = groupsGroup.muted

                        setIcon(
                            if (isMuted) {
                                R.drawable.groups_ic_bell_off_24dp
                            } else {
                                R.drawable.groups_ic_bell_24dp
                            },
                        )

                        contentDescription = if (isMuted) {
                            context.getString(R.string.sb_selected_group_chats_only_rm_content_description_3, titleInContext)
                        } else {
                            context.getString(R.string.sb_selected_group_chats_only_rm_content_description_2, titleInContext)
                        }

                        title = if (isMuted) {
                            context.getString(R.string.chat_turn_on_notifications_title)
                        } else {
                            context.getString(R.string.chat_turn_off_notifications_title)
                        }
                    }

                    groupBannersWidget?.findItem(R.id.rm_groups_delete_group_menu_item)?.apply {
                        contentDescription =
                            context.getString(R.string.sb_selected_group_chats_only_rm_content_description, groupTitle)
                        title = context.getString(R.string.chat_delete_group_title)
                    }

                    groupBannersWidget?.findItem(R.id.rm_groups_pin_menu_item)?.apply {
                        // Pinning is offered only for chats and only when the remote config enables it
                        val existInApp = groupsGroup.type == ChatType.CHAT
                        // Because && short-circuits, the remote config is read only for chat
                        // groups. A missing groupsMiniapp object and any exception from getBoolean
                        // both become false through the elvis, so the item is hidden unless the
                        // flag is explicitly true.
                        isVisible = existInApp && (context.remoteConfig() as RemoteConfigProvider).store.values
                            .getJsonObject("groupsMiniapp")
                            ?.let { jsonObject ->
                                try {
                                    jsonObject.getBoolean("isChatPinEnabled")
                                } catch (e: Exception) {
                                    null
                                }
                            } ?: false

                        // This follows the same pattern as the mute item: a pinned group gets the
                        // filled icon and the unpin wording.
                        val isPinned = groupsGroup.isPinned

                        setIcon(
                            if (isPinned) {
                                R.drawable.groups_ic_pin_filled_24
                            } else {
                                R.drawable.groups_ic_pin_24dp
                            },
                        )

                        contentDescription = if (isPinned) {
                            context.getString(R.string.a11y_unpin_chat)
                        } else {
                            context.getString(R.string.a11y_pin_chat)
                        }

                        title = if (isPinned) {
                            context.getString(R.string.chat_unpin_title)
                        } else {
                            context.getString(R.string.chat_pin_title)
                        }
                    }
                }
            }
        }

        // Null data is skipped, so events without groups data leave the adapter's current list as
        // it is.
        val appBarPadding = event.groupsData()
        if (appBarPadding != null) {
            fragment.adapter.submitGroups(appBarPadding)
        }
    }

    private fun collectResumedActions(event: PermissionBannersEvent) {
        // This runs for every value of the state flow. Null banner data is skipped, so the adapter
        // keeps its last banners.
        val permissionBanners = event.bannersData()

        if (permissionBanners != null) {
            fragment.adapter.submitBanners(permissionBanners)
        }
    }
}
