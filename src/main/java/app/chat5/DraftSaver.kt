package app.chat5

import chat.sending.TypingIndicatorSender

suspend fun ChatViewModel.saveDraft(text: String) {
    // Save draft text to saved state
    val newSavedState = savedState.copy(text = text)
    // The handle is written before the field so the draft survives process death even if sending
    // typing fails.
    savedStateHandle["ChatViewModel.SAVED_STATE_DATA"] = newSavedState
    this.savedState = newSavedState

    // Typing failures leave the saved draft in place and do not throw.
    if ((typingIndicatorSender.value as TypingIndicatorSender).sendTyping(text, chatData).isFailure) {
        // Failures are ignored
    }
}
