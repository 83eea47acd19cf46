package app.message3

/**
 * State of a voice message recording, as the recorder button reports it (press, release, slide to
 * cancel, release too soon) and as the input field and the chat view model follow it.
 *
 * The input field switches on the ordinal (0 shows the recorder; 1 and 2 bring the text field
 * back; 4 shows the hold-to-record alert), so the order of the constants is part of the contract.
 */
enum class ChatAction {
    /** The button was pressed: recording starts. */
    START,

    /** The button was released: the recording is sent. */
    STOP,

    /** The user slid away or the gesture was cancelled: the recording is dropped. */
    CANCEL,

    /** The recording stopped without a gesture: nothing to send. */
    STOPPED,

    /** The button was released within half a second: nothing is recorded. */
    TOO_SHORT
}
