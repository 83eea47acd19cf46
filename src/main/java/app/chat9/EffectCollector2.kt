/*
 * Routes values from SubhistoryFragment's view-model flows into UI work: with kind 0 each value is
 * an ItemsState whose items go to the adapter, and with any other kind each value is a ReplyEvent
 * that becomes a dialog, share sheet, toast, host callback, video player or permission request.
 * The dialog and fragment cases share one pattern: read the child fragment manager and view
 * lifecycle owner, add the fragment in a transaction only while the view is at least RESUMED, and
 * pass any thrown error to FragmentErrorReporter. Dialog effects that arrive while the view is
 * below RESUMED are dropped, not queued.
 */
package app.chat9

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import app.callbacks.CertificateReplyFragment
import app.callbacks.MessageRatingDialog
import app.callbacks.RepliesDialogFragment
import app.comments.CommentReplyDialog
import errors.FragmentErrorReporter
import app.kid.AlertDialogBuilder
import app.reply.state.*
import app.ui.messages.MessageUiUtils
import app.executors.VideoPlayers
import app.image3.BundleUtils
import app.util.compose.requestFullScreenIntentPermission
import app.util.compose.requestRecordAudioPermission
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 receives the list items state, any other kind receives one-shot screen effects.
class EffectCollector2(
    val owner: SubhistoryFragment,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * The casts below must match kind: giving a kind-0 collector anything but an ItemsState, or
     * any other kind anything but a ReplyEvent, throws ClassCastException out of the collect call.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ItemsState
                // Each ItemsState emission passes its items list straight to the adapter, with no
                // filtering here.
                owner.adapter.submitItems(state.items)
            }

            else -> {
                val effect = value as ReplyEvent
                when (effect) {
                    is ShowMessageRating -> {
                        val ratingInfo = effect.ratingInfo
                        val fragmentManager = owner.childFragmentManager
                        val lifecycleOwner = owner.viewLifecycleOwner
                        // Dialogs are only added while the view is resumed; failures are reported, not thrown.
                        runCatching {
                            // The lifecycle state is read once per effect, so a dialog requested
                            // while paused or stopped is lost and nothing is reported.
                            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                val transaction = fragmentManager.beginTransaction()
                                val dialog = MessageRatingDialog()
                                // The rating info travels in the fragment arguments, which the
                                // FragmentManager keeps when it recreates the dialog.
                                dialog.arguments = BundleUtils.bundleOf(
                                    Pair("kz.garroro.mobile.messenger.messages.MessageRatingDialog#args", ratingInfo),
                                )
                                transaction.add(
                                    dialog,
                                    "kz.garroro.mobile.messenger.messages.MessageRatingDialog#transactionTag",
                                )
                                // The transaction tag is reused as the back stack entry name, so
                                // the entry can be found and popped by that name.
                                transaction.addToBackStack("kz.garroro.mobile.messenger.messages.MessageRatingDialog#transactionTag")
                                transaction.commit()
                            }
                        }.onFailure { error ->
                            FragmentErrorReporter.from(fragmentManager).report(error)
                        }
                    }

                    is ShowRepliesSelect -> {
                        val item = effect.item
                        // The dialog and its Bundle are built before the lifecycle check, so when
                        // the view is not resumed they are created and then discarded.
                        val dialog = RepliesDialogFragment()
                        val bundle = Bundle()
                        // The item is stored with putParcelable, so it must be Parcelable.
                        bundle.putParcelable(
                            "kz.garroro.mobile.messenger.messages.MessengerRepliesSelectDialog#Message",
                            item,
                        )
                        dialog.arguments = bundle
                        val fragmentManager = owner.childFragmentManager
                        val lifecycleOwner = owner.viewLifecycleOwner
                        runCatching {
                            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                val transaction = fragmentManager.beginTransaction()
                                transaction.add(
                                    dialog,
                                    "kz.garroro.mobile.messenger.messages.MessengerRepliesSelectDialog#MessengerRepliesSelectDialog",
                                )
                                transaction.addToBackStack("kz.garroro.mobile.messenger.messages.MessengerRepliesSelectDialog#MessengerRepliesSelectDialog")
                                transaction.commit()
                            }
                        }.onFailure { error ->
                            FragmentErrorReporter.from(fragmentManager).report(error)
                        }
                    }

                    is ShowText -> {
                        val text = effect.text
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        // The text is passed through MessageUiUtils.decodeUrlAndStripTags and then
                        // shared as plain text.
                        intent.putExtra(Intent.EXTRA_TEXT, MessageUiUtils.decodeUrlAndStripTags(text))
                        // This branch is not wrapped in runCatching, so if the fragment is
                        // detached, requireActivity throws IllegalStateException out of emit.
                        owner.requireActivity().startActivity(Intent.createChooser(intent, owner.getString(2131952456)))
                    }

                    is TextCopied -> {
                        // Only API 32 and lower show this toast; from API 33 the system shows its
                        // own confirmation when content is copied to the clipboard.
                        if (Build.VERSION.SDK_INT <= 32) {
                            Toast.makeText(owner.requireContext(), owner.getString(2131951904), Toast.LENGTH_SHORT).show()
                        }
                    }

                    is CertificateReply -> {
                        val message = effect.certificateMessage
                        val fragmentManager = owner.childFragmentManager
                        val lifecycleOwner = owner.viewLifecycleOwner
                        runCatching {
                            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                val transaction = fragmentManager.beginTransaction()
                                val fragment = CertificateReplyFragment()
                                fragment.arguments = BundleUtils.bundleOf(
                                    Pair("kz.garroro.mobile.messenger.messages.CertificateReplyViewModel#message", message),
                                )
                                // Like the dialogs, CertificateReplyFragment is added without a
                                // container view, under the same guarded pattern as the rating
                                // dialog.
                                transaction.add(
                                    fragment,
                                    "kz.garroro.mobile.messenger.messages.CertificateReplyFragment#transactionTag",
                                )
                                transaction.addToBackStack("kz.garroro.mobile.messenger.messages.CertificateReplyFragment#transactionTag")
                                transaction.commit()
                            }
                        }.onFailure { error ->
                            FragmentErrorReporter.from(fragmentManager).report(error)
                        }
                    }

                    is ForwardToHost -> {
                        // With no host callback set, the payload is dropped silently.
                        owner.hostCallback?.onHostEvent(effect.payload)
                    }

                    is ShowCommentReplyDialog -> {
                        val groupId = effect.groupId
                        // The screenshot setting is read from the fragment when the effect arrives
                        // and fixed in the dialog arguments.
                        val isScreenshotAllowed = owner.isScreenshotAllowed()
                        val messageId = effect.messageId
                        val title = effect.title
                        val dialog = CommentReplyDialog()
                        dialog.arguments = BundleUtils.bundleOf(
                            Pair("MessengerCommentReplyDialog#ARG_IS_SCREENSHOT_ALLOWED", isScreenshotAllowed),
                            Pair("MessengerCommentReplyDialog#ARGS_GROUP_ID", groupId),
                            Pair("MessengerCommentReplyDialog#ARGS_MESSAGE_ID", messageId),
                            Pair("MessengerCommentReplyDialog#ARGS_TITLE", title),
                        )
                        val fragmentManager = owner.childFragmentManager
                        val lifecycleOwner = owner.viewLifecycleOwner
                        runCatching {
                            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                // Unlike the other dialog cases, this transaction is not added to
                                // the back stack.
                                val transaction = fragmentManager.beginTransaction()
                                transaction.add(dialog, "MessengerCommentReplyDialog#TAG")
                                transaction.commit()
                            }
                        }.onFailure { error ->
                            FragmentErrorReporter.from(fragmentManager).report(error)
                        }
                    }

                    is CloseEvent -> {
                        val builder = AlertDialogBuilder(titleRes = 2131952461)
                        // One button with a null listener; the title and button label both come
                        // from string resources.
                        builder.addButton(owner.getString(2131952636), null)
                        builder.show(owner.requireContext())
                    }

                    is OpenVideo -> {
                        val message = effect.message
                        VideoPlayers.openVideoPlayer(owner.requireActivity(), owner.videoOrigin(), effect.data, message)
                    }

                    is ShowHome -> {
                        // Both permission effects call requireActivity outside runCatching, so
                        // either one throws if the fragment is detached.
                        requestRecordAudioPermission(owner.requireActivity())
                    }

                    is ShowBack -> {
                        requestFullScreenIntentPermission(owner.requireActivity())
                    }
                }
            }
        }
    }
}
