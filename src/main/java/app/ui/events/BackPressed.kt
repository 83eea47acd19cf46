package app.ui.events

import kotlinx.parcelize.Parcelize

/**
 * The back button of the Alipay+ screen was pressed (AlipayViewModel.handleIntent).
 * A singleton event with no data; written from its one reader.
 */
@Parcelize
data object BackPressed : ParcelableState()
