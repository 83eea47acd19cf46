package chatpins

import app.events3.ScreenEvent

/**
 * The chat's pinned-messages bar was tapped (app.transfers.ui3.ClickHandler kind 17, the pins list's click): ChatViewModel
 * opens the list of pinned messages (EmitSingletonLambda emits ShowPinnedMessages). Carries no data.
 */
data object PinsHeaderClicked : ScreenEvent()
