/*
 * Routes values from several flows to fragment actions, with the constructor index choosing how
 * each value is read. Index 0 takes view-model effects and turns them into UI work: it launches a
 * request, shows ListCallbacks, shows a confirmation dialog, makes an accessibility announcement,
 * or goes back. Index 1 shows or hides the host loader. Index 2 and every higher index send a
 * ToggleIntent to the view model. The launcher functions create one collector per flow, each with
 * its own index. Each branch casts the value, so a flow whose items do not fit that index fails
 * with ClassCastException.
 */
package groups.viewmodel

import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alipay.FlowLambda
import app.feature.support.ListCallbacks
import app.lifecycle2.findHostStore
import app.loading.hideLoader
import app.loading.showLoader
import app.model9.Push
import app.repository.HostFragment
import groups.event.BackEvent
import groups.event.GroupStateEvent
import groups.event.GroupsEffect
import groups.event.GroupsEvent
import groups.event.LoadGroupsEvent
import groups.event.MessengerGroupsStateModel
import groups.event.NotificationsEvent
import groups.event.PermissionsErrorEvent
import groups.event.PermissionsGrantedEvent
import kotlinx.coroutines.flow.FlowCollector
import app.ui.dialog.ViewUtils

/**
 * The fragment supplies the view, the result launchers, the string resources and the view model,
 * and the index stays fixed for the collector's life.
 */
class EventCollector(
    private val fragment: GroupsFragment,
    private val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                // This is an unchecked cast, so the effects flow must only carry GroupsEffect
                // values.
                val effect = value as GroupsEffect
                when (effect) {
                    is PermissionsGrantedEvent -> {
                        // The request goes through the fragment's resultLauncher, and the result
                        // is handed to an EventHandler with index 0.
                        HostFragment(fragment.activity, fragment.resultLauncher)
                            .launch(effect.request, EventHandler(fragment, 0))
                    }
                    is PermissionsErrorEvent -> {
                        ListCallbacks(fragment.context, fragment.secondResultLauncher).show()
                    }
                    is NotificationsEvent -> {
                        val request = effect.request
                        // When auth is required, the dialog uses the not-logged-in body as its
                        // title and gets no description. Otherwise it uses the three negative
                        // texts, and request.title is formatted into the title in both cases.
                        val (title, description, buttonText) = if (request.isAuthRequired) {
                            Triple(
                                fragment.getString(R.string.messenger_group_protection_not_logged_in_body, request.title),
                                null,
                                fragment.getString(R.string.messenger_group_protection_not_logged_in_negative_button)
                            )
                        } else {
                            Triple(
                                fragment.getString(R.string.messenger_group_protection_negative_title, request.title),
                                fragment.getString(R.string.messenger_group_protection_negative_body),
                                fragment.getString(R.string.messenger_group_protection_negative_positive_button)
                            )
                        }
                        val dialog = AlertBuilder().run {
                            setTitle { title }
                            // The description is null only on the auth-required path, so only that
                            // dialog skips setDescription.
                            if (description != null) {
                                setDescription { description }
                            }
                            // The buttons are added in this order: first the button built from
                            // buttonText, then the one from MessageProvider.
                            addButton { FlowLambda(buttonText, 7)() as AlertButton }
                            addButton { MessageProvider(fragment, 3)() as AlertButton }
                            build("messenger_group_protection_confirmation_request_key")
                        }
                        // The dialog is attached to the child fragment manager, so it is tied to
                        // this fragment rather than the activity.
                        ViewUtils.showDialog(dialog, fragment.childFragmentManager)
                    }
                    is GroupStateEvent -> {
                        // If the view is already gone, nothing is announced.
                        fragment.view?.announceForAccessibility(
                            fragment.getString(when (effect.state) {
                                MessengerGroupsStateModel.CLOSING -> R.string.messenger_groups_actions_closing_content_description
                                MessengerGroupsStateModel.CLOSED -> R.string.messenger_groups_actions_closed_content_description
                                MessengerGroupsStateModel.ACCESS_DENIED -> R.string.messenger_groups_actions_access_denied_content_description
                                MessengerGroupsStateModel.NO_CACHE -> R.string.messenger_groups_actions_no_cache_content_description
                                MessengerGroupsStateModel.GENERAL_ERROR -> R.string.messenger_groups_actions_error_content_description
                                MessengerGroupsStateModel.OPENING -> R.string.messenger_groups_actions_opening_content_description
                                MessengerGroupsStateModel.OPENED -> R.string.messenger_groups_actions_opened_content_description
                            })
                        )
                    }
                    is BackEvent -> {
                        // When the fragment has no activity, the back press is skipped, and emit
                        // returns either way.
                        fragment.activity?.onBackPressed()
                        return
                    }
                }
            }
            1 -> {
                // Any event other than LoadGroupsEvent hides the loader, so the loader stays up
                // only while the latest state is a load event.
                if (value as GroupsEvent is LoadGroupsEvent) {
                    fragment.findHostStore()?.showLoader()
                } else {
                    fragment.findHostStore()?.hideLoader()
                }
            }
            2 -> {
                // The push is only type-checked and is not otherwise used, so every push sends the
                // same ToggleIntent.
                val push = value as Push
                fragment.viewModel.handleIntent(ToggleIntent())
            }
            else -> {
                // This branch is reached by index 3, the token launcher, and by any other
                // unmatched index.
                fragment.viewModel.handleIntent(ToggleIntent())
            }
        }
    }
}
