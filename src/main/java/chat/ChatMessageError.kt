package chat

/**
 * An error the chat screen hands to its host (ChatCallbacks.onError): ChatFlow asks for an app update, shows
 * an alert, or closes the chat and asks for sign-in, by its kind.
 */
sealed class ChatMessageError : java.io.Serializable

/** The chat needs a newer app: ChatFlow shows the required-update dialog. */
class UpdateRequiredError : ChatMessageError()

/** An error shown as an alert with its own title and message (ChatFlow's AlertDialogBuilder). */
class AlertError(
    val title: String?,
    val message: String?,
) : ChatMessageError()

/** The session needs sign-in again: ChatFlow closes the chat and runs its auth-required step. */
class AuthRequiredError : ChatMessageError()
