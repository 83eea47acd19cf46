/*
 * Turns values from three flows of a group chat screen into work on the owning GroupChatFragment.
 * Each instance serves one flow, chosen by collectorId: chat effects are dispatched by subtype in
 * collectEffect, and socket data and parsed pushes go to the fragment's view model as intents.
 * Most effect branches touch the fragment's view binding, child fragment manager or remote config,
 * so collection has to happen on the main thread while the fragment's view exists. Branches that
 * show dialogs share one pattern: they add the dialog only while the view lifecycle is RESUMED and
 * report any exception the transaction throws.
 */
package app.chat5

import app.actions.ActionWithCode
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.callbacks.SwitchClickListener
import app.chat.dialogs.ChatAttachmentDialog
import app.chat.dialogs.ChatInfoDialog
import app.chat.dialogs.ChatPinnedMessagePopupMenuDialog
import app.chat.dialogs.ChatPinnedMessagesFragment
import app.chat.dialogs.RatingDialog
import app.chat.mapper.MessageMapper
import app.chat.pins.ChatPinsLambda
import app.comments.CommentReplyDialog
import app.events3.RefreshStarted
import app.events3.WebSocketDataArrived
import app.executors.VideoPlayers
import app.kid.AlertDialogBuilder
import kz.garroro.mobile.R
import app.model9.Push
import app.pinned.animation.PinnedLineAnimationListener
import app.pinned.animation.PinnedLineUpdateListener
import app.transfers.confirm.HistoryHelper
import app.transfers.ui3.ClickHandler
import app.ui.messages.MessageUiUtils
import app.image3.BundleUtils
import chat.ActionFlow
import chateffects.ChatEffect
import app.message3.ChatAction
import errors.FragmentErrorReporter
import java.io.File
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins.ChatPinsMessagesWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins.PinnedLineView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original.OriginMessageWidget
import app.util.compose.requestFullScreenIntentPermission
import app.util.compose.requestRecordAudioPermission
import app.transfer.flow.DeferredParser
import util.dpToPx
import screen.showAlertDialog
import extensions.hide
import featureflags.isFeatureEnabled
import extensions.show
import viewutils.updateVisibility

/**
 * One collector per source flow; owner supplies the view binding, view model, fragment managers
 * and remote config that every branch reads, and collectorId fixes how each emitted value is cast
 * and routed.
 */
class ChatEffectCollector(
    val owner: GroupChatFragment,
    val collectorId: Int
) : FlowCollector<Any?> {

    /**
     * The cast in each branch assumes the flow matches collectorId; a value of another type throws
     * ClassCastException out of emit, which ends the collection that called it.
     */
    override suspend fun emit(value: Any?) {
        when (collectorId) {
            0 -> collectEffect(value as ChatEffect)
            // Socket data is not drawn here; it is wrapped in WebSocketDataArrived so the view
            // model handles it and may later answer with an effect on flow 0.
            1 -> owner.viewModel.handleIntent(WebSocketDataArrived(value as ActionFlow))
            else -> {
                // Any id other than 0 or 1 treats the value as a Push; if parsing yields null or
                // the group carries no message, the value is dropped without an intent.
                MessageMapper.parseMessageGroup(value as Push)?.let {
                    it.message?.let { message ->
                        owner.viewModel.handleIntent(RefreshStarted(message))
                    }
                }
            }
        }
    }

    /**
     * Exhaustive dispatch over ChatEffect subtypes, one UI action per effect; several branches
     * call requireContext or requireActivity, which throw IllegalStateException if the fragment is
     * detached when the effect arrives.
     */
    private fun collectEffect(effect: ChatEffect) {
        when (effect) {
            is ChatEffect.ShowPins -> {
                val pinData = effect.pinData
                // An empty pin list does nothing here: the widget is neither updated nor hidden,
                // and no tooltip is shown.
                if (pinData.items.isNotEmpty()) {
                    val items = pinData.items
                    // All widget updates are skipped when the fragment has no view binding, for
                    // example after its view is destroyed.
                    owner.viewBinding?.let { viewBinding ->
                        val pinsWidget = viewBinding.sixthDependency as ChatPinsMessagesWidget
                        val actions = ViewEventHandler(owner, 3)
                        // getOrNull keeps an out-of-range itemIndex from throwing; the title and
                        // text then become null.
                        val pinMessage = items.getOrNull(pinData.itemIndex)
                        val binding = pinsWidget.binding
                        (binding.pinTitle as TextView).text = pinMessage?.sender
                        val text = pinMessage?.text
                        (binding.pinText as TextView).text = text
                        val pinsList: View = binding.pinsList as FrameLayout
                        pinsList.updateVisibility(ChatPinsLambda(items, 1))
                        val pinLine = binding.pinLine as PinnedLineView
                        pinLine.updateVisibility(ChatPinsLambda(items, 2))
                        // The line animates only when it already shows a valid selection and a
                        // non-zero count, and the new list is non-empty; otherwise lineAnimated is
                        // ignored and the new state is applied at once.
                        val size = items.size
                        val currentIndex = pinLine.selectedIndex
                        val animate = if (currentIndex >= 0 && size != 0 && pinLine.itemCount != 0) {
                            pinData.lineAnimated
                        } else {
                            false
                        }
                        val position = pinData.linePosition
                        // Without animation, a running animator is cancelled first so a late
                        // update cannot overwrite the index and count set here.
                        if (!animate) {
                            pinLine.animator?.cancel()
                            pinLine.selectedIndex = position
                            pinLine.itemCount = size
                            pinLine.invalidate()
                        } else if (pinLine.itemCount == size &&
                            (abs(currentIndex - position) <= 2 || pinLine.isIndexAnimating || pinLine.isCountAnimating)
                        ) {
                            // With an unchanged count and a short jump of at most two positions,
                            // or while an animation is still running, the view moves the selection
                            // itself instead of rebuilding the animation state.
                            pinLine.moveTo(position)
                        } else {
                            // Resetting animationStep before cancel means listener callbacks fired
                            // by the cancel see a cleared step.
                            pinLine.animator?.let { running ->
                                pinLine.animationStep = 0
                                running.cancel()
                            }
                            // The full path below animates both the count and the index; paddings
                            // covers the top and bottom inset of the line.
                            val padding = dpToPx(8)
                            val measuredHeight = pinLine.measuredHeight
                            val paddings = padding * 2
                            // Segment heights for the old and the new count, with at most three segments in view
                            pinLine.previousSegmentHeight = (measuredHeight - paddings) / min(pinLine.itemCount, 3)
                            pinLine.segmentHeight = (pinLine.measuredHeight - paddings) / min(size, 3)
                            // The previous offset scrolls the old selection one segment below the
                            // top, clamped to zero, and is read from selectedIndex and itemCount
                            // before they are overwritten further down.
                            val previousIndex = pinLine.selectedIndex - 1
                            val previousSegmentHeight = pinLine.previousSegmentHeight
                            val previousOffset = (previousIndex * previousSegmentHeight).toFloat()
                            pinLine.previousOffset = previousOffset
                            if (previousOffset < 0f) {
                                pinLine.previousOffset = 0f
                            } else {
                                val remaining = ((pinLine.itemCount - 1) * previousSegmentHeight + padding) - previousOffset
                                val visibleHeight = pinLine.measuredHeight - padding
                                val segment = pinLine.previousSegmentHeight
                                // If the old list would leave empty space under its last segment,
                                // the offset is pinned so the last segment ends at the bottom
                                // inset.
                                if (remaining < visibleHeight - segment) {
                                    pinLine.previousOffset = ((pinLine.itemCount - 1) * segment + padding -
                                        (pinLine.measuredHeight - padding - pinLine.previousSegmentHeight)).toFloat()
                                }
                            }
                            // Example with a measured height of 232px, a 16px padding and five
                            // items: segmentHeight is about 66, so position 4 gives an offset of
                            // 198; since 66*4+16-198=82 is below 216-66=150, the offset is pinned
                            // to 280-150=130. Position 0 gives -66, which is clamped to 0.
                            val targetIndex = position - 1
                            val segmentHeight = pinLine.segmentHeight
                            val offset = (targetIndex * segmentHeight).toFloat()
                            pinLine.offset = offset
                            if (offset < 0f) {
                                pinLine.offset = 0f
                            } else {
                                val lastIndex = size - 1
                                val visibleHeight = pinLine.measuredHeight - padding
                                val segment = pinLine.segmentHeight
                                if ((segmentHeight * lastIndex + padding) - offset < visibleHeight - segment) {
                                    pinLine.offset = (lastIndex * segment + padding -
                                        (pinLine.measuredHeight - padding - pinLine.segmentHeight)).toFloat()
                                }
                            }
                            // From/to pairs for index and count are stored before the animation
                            // starts; the listeners interpolate between them using progress.
                            pinLine.previousIndex = pinLine.selectedIndex
                            pinLine.targetIndex = position
                            pinLine.selectedIndex = position
                            pinLine.previousCount = pinLine.itemCount
                            pinLine.targetCount = size
                            pinLine.itemCount = size
                            // Both flags stay set while the animator runs; the next ShowPins
                            // effect checks them to choose moveTo over a restart.
                            pinLine.isCountAnimating = true
                            pinLine.isIndexAnimating = true
                            pinLine.progress = 0f
                            pinLine.invalidate()
                            // The 0..1 animator drives progress over 220 ms; a new animator is
                            // stored on the view so later effects can cancel it.
                            val animator = ValueAnimator.ofFloat(0f, 1f)
                            pinLine.animator = animator
                            animator.addUpdateListener(PinnedLineUpdateListener(pinLine, 0))
                            animator.addListener(PinnedLineAnimationListener(pinLine, 1))
                            animator.duration = 220L
                            animator.start()
                        }
                        // Listeners are reattached on every ShowPins so they capture the current
                        // pinMessage and pinData rather than those of an earlier effect.
                        val clickListener = SwitchClickListener(10, pinMessage, actions, pinData)
                        (pinsWidget as ChatPinsMessagesWidget).setOnClickListener(clickListener)
                        pinsList.setOnClickListener(ClickHandler(actions, 17))
                    }
                    // Visibility is set after the contents are bound, so the widget never appears
                    // with stale text.
                    owner.viewBinding?.let {
                        (it.sixthDependency as ChatPinsMessagesWidget).visibility = View.VISIBLE
                    }
                    // While the tooltip is unviewed it is offered again on each non-empty
                    // ShowPins; first() cannot throw here because this block runs only for a
                    // non-empty list.
                    if (!pinData.isPinTooltipViewed) {
                        val pinMessage = items.first()
                        val size = items.size
                        val dialog = ChatPinnedMessagePopupMenuDialog()
                        dialog.arguments = BundleUtils.bundleOf(
                            Pair("kz.garroro.mobile.feature_chat.ChatPinnedMessagePopupMenuDialog#Message", pinMessage),
                            Pair("kz.garroro.mobile.feature_chat.ChatPinnedMessagePopupMenuDialog#Size", size)
                        )
                        val childFragmentManager = owner.childFragmentManager
                        val lifecycleOwner = owner.viewLifecycleOwner
                        // Outside RESUMED the popup is skipped and not queued, and any exception
                        // from building or committing the transaction is caught instead of
                        // crashing.
                        runCatching {
                            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                childFragmentManager.beginTransaction()
                                    .add(
                                        dialog,
                                        "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatPinnedMessagePopupMenuDialog#TAG"
                                    )
                                    .commit()
                            }
                        }.exceptionOrNull()?.let {
                            // Failures go to the error reporter bound to the same child fragment
                            // manager; the effect is not retried.
                            FragmentErrorReporter.from(childFragmentManager).report(it)
                        }
                    }
                }
            }

            is ChatEffect.ShowAudio -> {
                owner.viewBinding?.let {
                    (it.secondDependency as ChatInputFieldWidget).setAudioRecordState(effect.state)
                }
                // The screen stays awake only while the recorder is in START; every other state
                // clears the flag, so a stop or cancel restores normal timeout.
                when (effect.state) {
                    ChatAction.START -> {
                        owner.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }

                    else -> {
                        owner.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }

            is ChatEffect.ShowSaved -> {
                val inputData = effect.inputData
                val messageData = inputData.originMessage
                // The callback exists only when an origin message exists; both checks below must
                // pass before the preview is bound.
                val messageBundle = messageData?.let {
                    MessengerMenuCallback(owner, it.id)
                }
                owner.viewBinding?.let { viewBinding ->
                    val binding = (viewBinding.secondDependency as ChatInputFieldWidget).binding
                    // Saved text is restored only into an empty or blank field and only when it
                    // has content, so text the user already typed is kept.
                    if ((binding.textView as EditText).text.isNullOrBlank() && !inputData.text.isNullOrBlank()) {
                        (binding.textView as EditText).setText(inputData.text)
                    }
                    // The origin-message panel is hidden when the saved input has no origin
                    // message, which also clears a preview left from earlier input.
                    val layout = binding.layoutView as ConstraintLayout
                    if (messageData != null && messageBundle != null) {
                        (binding.messageView as OriginMessageWidget).bind(messageData, messageBundle)
                        layout.show()
                    } else {
                        layout.hide()
                    }
                }
            }

            is ChatEffect.ShareFile -> {
                val file = File(effect.path)
                // The content URI uses the provider authority from remote config; FileProvider
                // throws IllegalArgumentException when the path is outside the provider's
                // configured roots.
                val uri = FileProvider.getUriForFile(
                    owner.requireContext(),
                    owner.getRemoteConfig().providerAuthority,
                    file
                )
                // The MIME type comes from the effect; the chooser lets the user pick the target
                // app.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = effect.mimeType
                    putExtra(Intent.EXTRA_STREAM, uri)
                }
                owner.requireActivity().startActivity(
                    Intent.createChooser(
                        shareIntent,
                        owner.getString(R.string.widget_share_feed_text)
                    )
                )
            }

            is ChatEffect.NavigateEvent -> {
                val text = effect.text
                // Shared text is passed through decodeUrlAndStripTags first, so the receiving app
                // gets plain text rather than markup.
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, MessageUiUtils.decodeUrlAndStripTags(text))
                }
                owner.requireActivity().startActivity(
                    Intent.createChooser(sendIntent, owner.getString(R.string.widget_share_feed_text))
                )
            }

            is ChatEffect.ShowAttachment -> {
                val attachment = effect.attachment
                val dialog = ChatAttachmentDialog()
                dialog.arguments = BundleUtils.bundleOf(
                    Pair(
                        "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatAttachmentDialog#attachment",
                        attachment
                    )
                )
                val childFragmentManager = owner.childFragmentManager
                val lifecycleOwner = owner.viewLifecycleOwner
                runCatching {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.beginTransaction()
                            .add(
                                dialog,
                                "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatAttachmentDialog#TAG"
                            )
                            .commit()
                    }
                }.exceptionOrNull()?.let {
                    FragmentErrorReporter.from(childFragmentManager).report(it)
                }
            }

            is ChatEffect.OpenFile -> {
                val fileInfo = effect.fileInfo
                // The URI is built before the try block, so only building, resolving and starting
                // the view intent fall under the catch below.
                val contentUri = FileProvider.getUriForFile(
                    owner.requireContext(),
                    owner.getRemoteConfig().providerAuthority,
                    File(fileInfo.path)
                )
                // Read permission on the URI is granted to whichever app handles the intent.
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(contentUri, fileInfo.mimeType)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val chooser = Intent.createChooser(intent, owner.getString(R.string.text_choose_preferred_app))
                    // With no activity able to handle the chooser, the same "not supported" alert
                    // as the catch block is shown instead of starting it.
                    if (chooser.resolveActivity(owner.requireContext().packageManager) != null) {
                        owner.startActivity(chooser)
                    } else {
                        AlertDialogBuilder(
                            message = owner.getString(R.string.error_chat_file_not_supported_for_now)
                        ).apply {
                            addButton(owner.getString(R.string.btn_ok), null)
                            show(owner.requireContext())
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while opening ends in an OK-only alert; nothing is rethrown or
                    // reported.
                    AlertDialogBuilder(
                        message = owner.getString(R.string.error_chat_file_not_supported_for_now)
                    ).apply {
                        addButton(owner.getString(R.string.btn_ok), null)
                        show(owner.requireContext())
                    }
                }
            }

            is ChatEffect.SessionOpenedEvent -> {
                // The rating info travels to RatingDialog in its arguments bundle, and the dialog
                // is added under the RESUMED check shared with the other dialogs.
                val ratingInfo = effect.ratingInfo
                val dialog = RatingDialog()
                dialog.arguments = BundleUtils.bundleOf(
                    Pair("ChatMessageRatingDialog#ARGS", ratingInfo)
                )
                val childFragmentManager = owner.childFragmentManager
                val lifecycleOwner = owner.viewLifecycleOwner
                runCatching {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.beginTransaction()
                            .add(dialog, "ChatMessageRatingDialog#TAG")
                            .commit()
                    }
                }.exceptionOrNull()?.let {
                    FragmentErrorReporter.from(childFragmentManager).report(it)
                }
            }

            is ChatEffect.ShowToast -> {
                // The "saved" toast is shown only on API levels up to S_V2; on newer releases this
                // effect does nothing.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    Toast.makeText(
                        owner.requireContext(),
                        owner.getString(R.string.text_doc_saved),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            is ChatEffect.RefreshEvent2 -> {
                // Missing chat mini-app config or a missing key gives an empty media type list,
                // and the two durations below become null.
                val mediaTypes = owner.getRemoteConfig().getChatMiniapp()?.getStringArrayOpt("pickerMediaTypes") ?: emptyList()
                val pickerMediaTypes = mediaTypes.toTypedArray()
                val camVideo = owner.getRemoteConfig().getChatMiniapp()?.getJSObjectOpt("cameraVideoConfig")
                val maxDurationSec = camVideo?.getIntOpt("maxDurationSec")
                val chatCamVideoConfig = owner.getRemoteConfig().getChatMiniapp()?.getJSObjectOpt("cameraVideoConfig")
                val trimMinDurationSec = chatCamVideoConfig?.getIntOpt("trimMinDurationSec")
                // Geolocation is turned on only when the mobChatGeoPicker feature under
                // chatMiniapp passes isFeatureEnabled and the group id is not "chatGuide".
                val permissionGeoPickerCameraFirst = owner.getRemoteConfig().appSettings.getFeatures("chatMiniapp")
                    .find { it.name == "mobChatGeoPicker" }
                    .let { isFeatureEnabled(it) && owner.groupData?.groupId != "chatGuide" }
                // The geo search URL comes from that same feature's payload and stays null if the
                // feature or its url key is absent.
                val endpointGeoSearch = owner.getRemoteConfig().appSettings.getFeatures("chatMiniapp")
                    .find { it.name == "mobChatGeoPicker" }?.payload
                    ?.getStringOpt("url")
                val dialog = HistoryHelper.createImagePickerDialog(
                    pickerFileTypes = pickerMediaTypes,
                    videoMaxDuration = maxDurationSec,
                    videoMinDuration = trimMinDurationSec,
                    isGeolocationEnabled = permissionGeoPickerCameraFirst,
                    geolocationUrl = endpointGeoSearch
                )
                // Unlike the other dialogs, this one is shown with show() and without the RESUMED
                // check or the error reporting.
                dialog.show(
                    owner.childFragmentManager,
                    "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#transactionTag"
                )
            }

            is ChatEffect.ShowPinnedMessages -> {
                val groupData = owner.groupData
                // The fragment gets the current groupData, which may be null, in its arguments.
                val fragment = ChatPinnedMessagesFragment()
                fragment.arguments = BundleUtils.bundleOf(
                    Pair(
                        "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatPinnedMessagesFragment#GroupData",
                        groupData
                    )
                )
                val childFragmentManager = owner.childFragmentManager
                val lifecycleOwner = owner.viewLifecycleOwner
                runCatching {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        // This is the only transaction here added to the back stack, so a back
                        // press pops the pinned list before leaving the chat.
                        childFragmentManager.beginTransaction()
                            .add(
                                fragment,
                                "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatPinnedMessagesFragment"
                            )
                            .addToBackStack(
                                "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatPinnedMessagesFragment"
                            )
                            .commit()
                    }
                }.exceptionOrNull()?.let {
                    FragmentErrorReporter.from(childFragmentManager).report(it)
                }
            }

            is ChatEffect.Idle -> {
                // A ChatInfoDialog without arguments is added under the RESUMED check.
                val dialog = ChatInfoDialog()
                val childFragmentManager = owner.childFragmentManager
                val lifecycleOwner = owner.viewLifecycleOwner
                runCatching {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.beginTransaction()
                            .add(
                                dialog,
                                "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatAudioMessagePromptDialog#TAG"
                            )
                            .commit()
                    }
                }.exceptionOrNull()?.let {
                    FragmentErrorReporter.from(childFragmentManager).report(it)
                }
            }

            is ChatEffect.MessageEvent -> {
                val groupId = effect.groupId
                // The screenshot setting is read from the fragment when the effect is handled and
                // passed to the reply dialog with the group id, message id and title.
                val screenshotsAllowed = owner.isScreenshotAllowed()
                val messageId = effect.messageId
                val title = effect.title
                val dialog = CommentReplyDialog()
                dialog.arguments = BundleUtils.bundleOf(
                    Pair("MessengerCommentReplyDialog#ARG_IS_SCREENSHOT_ALLOWED", screenshotsAllowed),
                    Pair("MessengerCommentReplyDialog#ARGS_GROUP_ID", groupId),
                    Pair("MessengerCommentReplyDialog#ARGS_MESSAGE_ID", messageId),
                    Pair("MessengerCommentReplyDialog#ARGS_TITLE", title)
                )
                val childFragmentManager = owner.childFragmentManager
                val lifecycleOwner = owner.viewLifecycleOwner
                runCatching {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.beginTransaction()
                            .add(dialog, "MessengerCommentReplyDialog#TAG")
                            .commit()
                    }
                }.exceptionOrNull()?.let {
                    FragmentErrorReporter.from(childFragmentManager).report(it)
                }
            }

            is ChatEffect.CloseEvent -> {
                // Shows an informational alert with one button and no click action; the button's
                // label is taken from the string resource id passed to getString.
                val alertDialogBuilder = AlertDialogBuilder(
                    messageRes = R.string.messenger_unit_name_close_description
                )
                alertDialogBuilder.addButton(owner.getString(2131952447), null)
                alertDialogBuilder.show(owner.requireContext())
            }

            is ChatEffect.RefreshEvent -> {
                // Playback opens with the fragment's current group settings and the effect's video
                // config and message.
                VideoPlayers.openVideoPlayer(
                    owner.requireActivity(), owner.getGroupSettings(), effect.videoConfig, effect.message
                )
            }

            is ChatEffect.ShowHomeEvent -> requestRecordAudioPermission(owner.requireActivity())
            is ChatEffect.ShowBackEvent -> requestFullScreenIntentPermission(owner.requireActivity())

            is ChatEffect.Message2 -> {
                // Title and description are passed as deferred providers rather than ready
                // strings; the button comes from ViewActionProvider and the cancel action from
                // ActionWithCode.
                val title = effect.title
                val alertBuilder = AlertBuilder()
                alertBuilder.setTitle(DeferredParser(title, 12) as () -> String)
                alertBuilder.setDescription(DeferredParser(effect.message, 12) as () -> String)
                AlertBuilder.addButton(alertBuilder, ViewActionProvider(owner, 0) as () -> AlertButton)
                alertBuilder.setCancelAction(ActionWithCode(18))
                // The request key given to build identifies the dialog's result, and the dialog is
                // shown through the child fragment manager.
                val removeChatDialog = alertBuilder.build(
                    "kz.garroro.mobile.messenger.chat.presentation.views#REMOVE_CHAT_ACTION_REQUEST_KEY"
                )
                removeChatDialog.showAlertDialog(owner.childFragmentManager)
            }

            is ChatEffect.ProcessEvent -> owner.activity?.onBackPressed()
        }
    }
}
