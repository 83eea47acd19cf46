package chateffects

import app.audio2.InputFieldData
import app.chat.action.MessageRatingInfo
import app.chat2.ChatFileInfo
import app.chat2.ChatPinData
import app.message3.ChatAction
import app.message3.ImageAttachment
import app.parcel.VideoSuccess

/**
 * One-shot effect of the chat screen: the chat view model emits it into its effect channel and
 * the fragment's [app.chat5.ChatEffectCollector] carries it out once (shows a dialog, shares,
 * opens, navigates). The view model's senders name the kinds under their own short names
 * (typealiases beside them, e.g. `app.chat.event.NavigateEvent`, `app.events.Idle`).
 */
sealed class ChatEffect {

    /** The pinned messages bar shows [pinData] (current pin, line position, first-time tooltip). */
    data class ShowPins(val pinData: ChatPinData) : ChatEffect()

    /** The audio recorder moved to [state]; the input field follows it. */
    data class ShowAudio(val state: ChatAction) : ChatEffect()

    /** The input field's saved draft (text and the message it answers) is shown again. */
    data class ShowSaved(val inputData: InputFieldData) : ChatEffect()

    /** The file at [path] is handed to other apps as [mimeType]. */
    data class ShareFile(val path: String, val mimeType: String) : ChatEffect()

    /** The message [text] is handed to other apps as plain text. */
    data class NavigateEvent(val text: String) : ChatEffect()

    /** The image [attachment] opens full screen. */
    data class ShowAttachment(val attachment: ImageAttachment) : ChatEffect()

    /** The downloaded file [fileInfo] opens in an app of the user's choice. */
    data class OpenFile(val fileInfo: ChatFileInfo) : ChatEffect()

    /** The rating dialog opens for [ratingInfo]. */
    data class SessionOpenedEvent(val ratingInfo: MessageRatingInfo) : ChatEffect()

    /** A message's text went to the clipboard: the screen confirms it. */
    object ShowToast : ChatEffect() {
        override fun toString(): String = "ShowToast"
    }

    /** The attachment picker opens. */
    object RefreshEvent2 : ChatEffect() {
        override fun toString(): String = "RefreshEvent2"
    }

    /** The list of all pinned messages opens. */
    object ShowPinnedMessages : ChatEffect() {
        override fun toString(): String = "ShowPinnedMessages"
    }

    /** The chat's information dialog opens. */
    object Idle : ChatEffect() {
        override fun toString(): String = "Idle"
    }

    /** The reply dialog opens for the comment thread of [messageId] in [groupId], headed [title]. */
    data class MessageEvent(val groupId: String, val messageId: String, val title: String) : ChatEffect()

    /** The chat was closed by the other side: the screen tells the user. */
    object CloseEvent : ChatEffect() {
        override fun toString(): String = "CloseEvent"
    }

    /** The video [videoConfig] of [message] plays. */
    data class RefreshEvent(
        val message: app.message3.Message2,
        val videoConfig: VideoSuccess
    ) : ChatEffect()

    /**
     * A message's "microphone" permission link (ShowHomeCommand): the chat asks for the
     * microphone permission (the name is the merged one, not a home-screen move).
     */
    object ShowHomeEvent : ChatEffect() {
        override fun toString(): String = "ShowHomeEvent"
    }

    /**
     * A message's "full_screen" permission link (ShowBackCommand): the chat opens the system
     * setting for full-screen notifications (the name is the merged one, not a back move).
     */
    object ShowBackEvent : ChatEffect() {
        override fun toString(): String = "ShowBackEvent"
    }

    /** The user is asked to confirm removing the chat: [title] and [message] of the alert. */
    data class Message2(val title: String, val message: String) : ChatEffect()

    /** The chat screen closes as a back press would. */
    object ProcessEvent : ChatEffect() {
        override fun toString(): String = "ProcessEvent"
    }
}
