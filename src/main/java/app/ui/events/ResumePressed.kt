package app.ui.events

import kotlinx.parcelize.Parcelize

/**
 * The Alipay+ screen was resumed; AlipayViewModel refreshes if the stored intent was NoIntent.
 * A singleton event with no data; written from its one reader.
 */
@Parcelize
data object ResumePressed : ParcelableState()
