/*
 * Routes every value of a flow to one of about twenty handlers, chosen by the integer kind fixed
 * at construction. Each handler casts the target and the value to the types it expects, so a kind
 * paired with the wrong target or value type fails with ClassCastException. The collector keeps no
 * state of its own. Each handler reads or changes fields on its target, such as fragments, view
 * models, socket clients and state holders. Kinds 7 and 9 are handled by the two helper methods at
 * the end. Kind 12 has no branch, so it and every kind outside 0 to 21 go to the final else
 * branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.collectors

import app.di.koin.DiActionFunction
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import modules.AppConfig
import auth.AuthEvent
import auth.SignInEvent
import auth.SignOutEvent
import app.banners.BlocksItem
import app.socket.SocketRequest
import callbacks.ChatViewModel as MultiActionLambda
import app.chat.db.ChatQueries
import cleanup.ClearAppType
import com.google.firebase.messaging.p_2
import app.core2.FaceCheckController
import app.core2.FetchRepository
import app.kid.AlertDialogBuilder
import download.DownloadState
import actions.model.AsyncError
import actions.model.ErrorType
import events.AppEvents
import facecheck.FaceCheckCallback
import ib.e_2
import insets.InsetsHelper
import ui.input.TypStatusBinding
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap
import app.json.JSObject
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.mobile.payments.main.history.presentation.search.SearchCallbacks
import app.callback3.FailedState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.model8.Finished
import loading.LoadingEvent
import loading.Started
import app.callback.ErrorLogger
import app.mainpage2.MainPageRepository
import app.repository.AbstractMarker
import app.repository.HostFragment
import markers.MarkerFirst
import markers.MarkerSecond
import app.feature.support.ListCallbacks
import app.payment.model.NavigationEvent
import org.json.JSONObject
import paths.PathHolder
import app.microphone.PermissionViewModel
import password.pdc.PinCodeFragment
import userdelete.ui.UserDeletePinCodeFragment
import processing.IndexedProcessor
import app.transfers.ui2.TransferReceiptFragment
import app.parcel9.RecipientUiState
import app.transfers.ui3.RecipientTabsView
import payments.region.list.RegionItem
import payments.region.list.RegionListFragment
import api.response.ErrorResult
import api.response.GroupsResult
import api.response.RegionsLoading as Loading
import api.response.Model
import app.util.CrashReporter as ErrorReporter
import serverTime.Analytics
import app.auth6.AnalyticsEventType
import app.auth6.Closed
import app.auth6.Opened
import app.auth6.SessionState
import socket.SocketClient
import state.MutableStateHolder
import app.choose.state.ParcelableBase
import app.choose.state.ValueParcel
import tabtypes.Tab
import app.transfer.model3.TransferTransactionResponse
import subscription.ui.MainTransfersFragment
import app.executors.SoftKeyboard
import app.coroutine.resume.Utils
import validation.GetAlipayOPayResultUseCase
import validation.ValidationHolder
import app.blackscreen.WebSocketManager

// Flow collector whose handling of each value is selected by [kind].
public class EventCollector(
    val target: Any,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Kind 8 forwards every value unchanged into the channel. Because SendChannel.send suspends
     * while the channel cannot accept, emit then waits too, and upstream emission pauses.
     */
    constructor(channel: SendChannel<Any?>) : this(channel, 8)

    /** The region list's load results (kind 18 renders them into that screen's list). */
    internal constructor(fragment: RegionListFragment) : this(fragment, 18)

    /**
     * The statement casts such as "value as X?" check the type and smart-cast the value. They let
     * null through, and any other type throws before the branch does anything.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 hands the state to the view as is, including null.
            0 -> {
                value as RecipientUiState?
                val v = target as RecipientTabsView
                v.setData(value)
            }
            // Kind 1 fills in and reveals the message field only when the state carries a
            // non-empty message. The visibility of the whole input is recomputed on every value.
            1 -> {
                value as RecipientUiState?
                val text = value?.message
                val host = target as CardTransferFragment
                if (!text.isNullOrEmpty()) {
                    val messageInput = host.binding?.messageInput
                    if (messageInput != null) {
                        val txt = value?.message
                        val inputBinding = messageInput.binding
                        val messageTextField = inputBinding.messageTextField
                        // The layout change runs only when the field is not focused, so the label
                        // does not jump while the user is typing. beginDelayedTransition is called
                        // before applyTo so the constraint change animates.
                        if (!messageTextField.isFocused) {
                            messageTextField.visibility = View.VISIBLE
                            val rootLayout = inputBinding.rootLayout
                            TransitionManager.beginDelayedTransition(rootLayout, null)
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(rootLayout)
                            val labelText = inputBinding.labelText
                            constraintSet.connect(
                                labelText.id,
                                ConstraintSet.BOTTOM,
                                messageTextField.id,
                                ConstraintSet.TOP
                            )
                            // clear drops only the text field's own constraints. The
                            // label-bottom-to-field-top link belongs to the label, so it survives.
                            constraintSet.clear(messageTextField.id)
                            constraintSet.applyTo(rootLayout)
                            labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                        }
                        messageTextField.setText(txt?.trim())
                        // The cursor goes to the end of the input's current textFieldValue. After
                        // that the keyboard is shown.
                        messageTextField.setSelection(messageInput.textFieldValue.length)
                        SoftKeyboard.showKeyboard(messageTextField)
                    }
                }
                // For example, a null state or one with visible false gives GONE. A message with
                // visible false still hides the input after its text has been set.
                host.binding?.messageInput?.visibility = if (value == null || !value.visible) View.GONE else View.VISIBLE
            }
            // Kind 2 ignores null and passes any JSON object to the permission view model.
            2 -> {
                val json = value as JSONObject?
                if (json != null) {
                    (target as PermissionViewModel).applyJsonConfig(json)
                }
            }
            // Kind 3 first records a tracker event with scrolling off. It falls back to 0 ms and
            // an empty size list when the host has no flow.
            3 -> {
                value as BlocksItem?
                val host = target as TransferReceiptFragment
                val tracker = host.campaignTracker
                val requestLoadTime = host.flow?.pcmRequestLoadTime
                val itemSizes = host.flow?.itemSize
                tracker.persistEvent(
                    tracker.event.copy(isScrolling = false, requestLoadTime = requestLoadTime ?: 0L, itemSizeList = itemSizes ?: emptyList())
                )
                tracker.pageHeights = itemSizes ?: emptyList()
                val widgets = ArrayList((host.args as TransferTransactionResponse).widgets)
                val blocks = value?.blocks ?: emptyList()
                // Receipt widgets always come first, then the loaded blocks. itemCount counts only
                // the widgets. For example, 3 widgets and 2 blocks give 5 adapter items and
                // itemCount 3.
                val allItems = widgets + blocks
                host.itemCount = widgets.size
                host.adapter.updateItems(allItems, host.selectionCallback)
                // Only when the category design is in use are the adapter's load flags set and the
                // island shown. isLastLoad is always true here, and isFirstLoad depends on whether
                // the host has widgets.
                if (host.flow?.shouldUseCategoryDs == true) {
                    val adapter = host.adapter
                    adapter.isFirstLoad = host.hasNoWidgets()
                    adapter.isLastLoad = true
                    host.binding?.let { (it.dsIsland as DsIsland).visibility = View.VISIBLE }
                }
            }
            // Kind 4 ignores null. For any error it resets the actor and clears the second PIN
            // row. Validation errors stop there, and every other type is reported and shown in a
            // dialog.
            4 -> {
                value as AsyncError?
                if (value != null) {
                    val fragment = target as PinCodeFragment
                    fragment.runWithActor(null)
                    fragment.binding?.secondPinRow?.clearPin()
                    if (value.type != ErrorType.VALIDATION) {
                        ErrorReporter.get().report(Exception(Utils.concatObject(value, "Failed to check pin code: message=")))
                        AlertDialogBuilder(value).show(fragment.actor.getContextOrNull())
                    }
                }
            }
            // Kind 5: MarkerFirst runs the first action and MarkerSecond runs the second. Null or
            // any other marker throws NoWhenBranchMatchedException.
            5 -> {
                val abstractMarker = value as AbstractMarker?
                val isFirst = abstractMarker is MarkerFirst
                val host = target as HostFragment
                if (isFirst) {
                    (host.firstAction as DiActionFunction).invoke()
                } else {
                    if (abstractMarker !is MarkerSecond) throw NoWhenBranchMatchedException()
                    (host.secondAction as DiActionFunction).invoke()
                }
            }
            // Kind 6 starts the socket manager on Opened and stops it on Closed. Null is ignored,
            // and any other state throws.
            6 -> {
                val state = value as SessionState?
                val v = target as WebSocketManager
                if (state is Opened) {
                    v.start()
                } else if (state is Closed) {
                    v.stop()
                } else if (state != null) {
                    throw NoWhenBranchMatchedException()
                }
            }
            7 -> {
                emitIndexed(value as IndexedValue<*>?)
            }
            8 -> {
                (target as SendChannel<Any?>).send(value)
            }
            9 -> {
                runValidation(value as GetAlipayOPayResultUseCase?)
            }
            // Kind 10 accepts only Unit; anything else fails the cast.
            10 -> {
                (target as e_2).k(value as Unit)
            }
            // Kind 11 repeats kind 4's handling for the user-deletion PIN screen.
            11 -> {
                value as AsyncError?
                if (value != null) {
                    val fragment = target as UserDeletePinCodeFragment
                    fragment.runWithActor(null)
                    fragment.binding?.secondPinRow?.clearPin()
                    if (value.type != ErrorType.VALIDATION) {
                        ErrorReporter.get().report(Exception(Utils.concatObject(value, "Failed to check pin code: message=")))
                        AlertDialogBuilder(value).show(fragment.actor.getContextOrNull())
                    }
                }
            }
            // Kind 13 reacts only to an opened session whose configurations changed. It empties
            // the cached bucket and then saves the store.
            13 -> {
                val state = value as SessionState?
                if (state is Opened && state.configurationsChanged) {
                    val resource = ((target as FetchRepository).repository as MainPageRepository).cache.value as PathHolder
                    resource.bucket.clear()
                    resource.store.save()
                }
            }
            14 -> {
                // Only DONE runs the completion action. Null or any other download state throws.
                if ((value as DownloadState?) != DownloadState.DONE) throw NoWhenBranchMatchedException()
                ((target as AppConfig).onDone as DiActionFunction).invoke()
            }
            // Kind 15: a sign-in sends the token and user id hash in an authMiniApp SIGN_IN
            // request. Null or any event that is neither sign-in nor sign-out throws.
            15 -> {
                value as AuthEvent?
                val callbacks = target as ListCallbacks
                if (value is SignInEvent) {
                    val token = value.token
                    val userIdHash = value.userIdHash
                    val bundle = JSObject(null as String?)
                    bundle.putString("token", token)
                    bundle.putString("userIdHash", userIdHash)
                    (callbacks.socket as SocketClient).send(SocketRequest("authMiniApp", "SIGN_IN", bundle))
                } else {
                    if (value !is SignOutEvent) throw NoWhenBranchMatchedException()
                    // Both sign-out paths dispatch to the session registry and clear its handlers
                    // before sending the request. Only a detaching sign-out sends DETACH and then
                    // publishes Unit on AppEvents, while the other path sends SIGN_OUT.
                    if (value.detach) {
                        val registry = (callbacks.socketSession as SocketClient).registry
                        registry.dispatch(SearchCallbacks(17))
                        (registry.handlers as ConcurrentHashMap<*, *>).clear()
                        (callbacks.socket as SocketClient).send(SocketRequest("authMiniApp", "DETACH"))
                        AppEvents.publish(Unit)
                    } else {
                        val registry = (callbacks.socketSession as SocketClient).registry
                        registry.dispatch(SearchCallbacks(17))
                        (registry.handlers as ConcurrentHashMap<*, *>).clear()
                        (callbacks.socket as SocketClient).send(SocketRequest("authMiniApp", "SIGN_OUT"))
                    }
                }
            }
            // Kind 16 maps Started to true and Finished to false. Any other event, or null, leaves
            // the holder's value unchanged.
            16 -> {
                value as LoadingEvent?
                val holder = target as MutableStateHolder
                if (value is Started) {
                    holder.value = true
                } else if (value is Finished) {
                    holder.value = false
                }
            }
            // Kind 17 reacts only to ValueParcel. A value of 1 selects HISTORY, and any other
            // number selects MAIN.
            17 -> {
                value as ParcelableBase?
                val v = target as MainTransfersFragment
                if (value is ValueParcel) {
                    val tab = if (value.value == 1) Tab.HISTORY else Tab.MAIN
                    val tabName = tab.name
                    val args = v.arguments
                    // The tab argument is written only when it differs from the stored one. If the
                    // fragment has no arguments bundle, nothing is written.
                    if (args?.getString("kz.garroro.mobile.MainTransfersFragment#Tab") != tabName) {
                        v.arguments?.putString("kz.garroro.mobile.MainTransfersFragment#Tab", tabName)
                    }
                }
            }
            18 -> {
                value as Model?
                val fragment = target as RegionListFragment
                // Kind 18: loading shows an empty loading state. Results and errors also stop the
                // pull-to-refresh spinner. Any other model throws.
                if (value is Loading) {
                    fragment.adapter.setRegions(LoadingState(emptyList()))
                } else if (value is GroupsResult) {
                    fragment.binding?.recycler?.setRefreshing(false)
                    val items = ArrayList<RegionItem>()
                    // Groups are flattened into one list, and each region is tagged with its
                    // group's index and name, or an empty name for a null group. For example,
                    // group A with two regions and group B with one give three items with indices
                    // 0, 0 and 1.
                    value.items.forEachIndexed { index, group ->
                        for (region in group?.regions.orEmpty()) {
                            items.add(RegionItem(region, index.toLong(), group?.name ?: ""))
                        }
                    }
                    // The full list is stored on the fragment before the adapter is updated.
                    // filterRegions then reapplies the current search text to the freshly loaded
                    // regions.
                    fragment.state = items

                    val loaded = LoadedState(items)
                    fragment.adapter.setRegions(loaded)
                    fragment.filterRegions(fragment.searchText)
                } else if (value is ErrorResult) {
                    fragment.binding?.recycler?.setRefreshing(false)
                    fragment.adapter.setRegions(FailedState(emptyList(), value.error))
                    // A failure also reaches the flow's onActionFailure with false, after the
                    // adapter shows the failed state.
                    fragment.flow?.onActionFailure(value.error, false)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Kind 19 ignores null. It parses the value with the Analytics formatter and stores
            // the offset from the local clock. For example, a parsed 12:00:05 against a local
            // 12:00:00 gives an offset of +5 seconds.
            19 -> {
                value as String?
                if (value != null) {
                    val v = target as Analytics
                    try {
                        val time = ZonedDateTime.from(v.formatter.parse(value))
                        val now = ZonedDateTime.now()
                        // A time in the past gives a negative duration; a parse failure is sent to
                        // the error logger and no field is changed.
                        v.offset = Duration.between(now, time)
                        v.timestamp = time
                        // The follow-up task runs after offset and timestamp are set. Anything
                        // thrown inside the try block reaches the same catch.
                        v.errorLogger.runSafely(MultiActionLambda(18, value, now, v))
                    } catch (th: Throwable) {
                        v.errorLogger.report(th)
                    }
                }
            }
            // Kind 20 ignores the value itself. Only from API level 34 does it refresh the window
            // insets for the status view.
            20 -> {
                val binding = target as TypStatusBinding
                if (Build.VERSION.SDK_INT >= 34) {
                    InsetsHelper.update(binding.requireWindow(), binding.view as View)
                }
            }
            // Kind 21 logs session open and close. A close whose reason is USER_DETACHED first
            // clears auth data with an empty callback, and other reasons only log.
            21 -> {
                value as SessionState?
                val v = target as ChatQueries
                if (value is Opened) {
                    (v.errorLogger as ErrorLogger).onValue("onUserSessionOpened")
                } else if (value is Closed) {
                    if (value.sessionCloseInfo.reason == AnalyticsEventType.USER_DETACHED) {
                        v.clearWithCallback(ClearAppType.CLEAR_AUTH) {}
                    }
                    (v.errorLogger as ErrorLogger).onValue("onUserSessionClosed")
                }
            }
            else -> {
                // The else branch covers kind 12 and every kind outside 0 to 21. NavigationEvent
                // triggers onNavigation, null is ignored, and other types fail the cast.
                value as NavigationEvent?
                if (value is NavigationEvent) {
                    ((target as FaceCheckController).callback as FaceCheckCallback).onNavigation()
                }
            }
        }
    }

    /**
     * The indexed value is emitted to the target's e collector first and only then passed to d's
     * process. If that emit throws, process does not run.
     */
    suspend fun emitIndexed(indexed: IndexedValue<*>?) {
        ((target as p_2).e as FlowCollector<Any?>).emit(indexed)

        ((target as p_2).d as IndexedProcessor).process(indexed)
    }

    /**
     * The send suspends until the validator channel accepts the item. Only a closed-channel
     * failure is swallowed, and any other exception propagates to emit.
     */
    suspend fun runValidation(item: GetAlipayOPayResultUseCase?) {
        try {
            (target as ValidationHolder).validator.send(item)
        } catch (sendException: ClosedSendChannelException) {
            // The channel is already closed; the value is dropped.
        }
    }
}
