package app.ui.events

import kotlinx.parcelize.Parcelize

/**
 * The Alipay+ code screen's retry button was pressed (ClickHandler's default branch).
 * A singleton event with no data.
 */
@Parcelize
data object RetryPressed : ParcelableState()
