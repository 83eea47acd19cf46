package app.ui.events

import kotlinx.parcelize.Parcelize

/**
 * No intent: stored under "intent" in the saved state, it makes AlipayViewModel skip refreshes until ResumePressed.
 * A singleton event with no data; written from its one reader.
 */
@Parcelize
data object NoIntent : ParcelableState()
