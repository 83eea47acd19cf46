package app.ui.events

import kotlinx.parcelize.Parcelize

/**
 * The Alipay+ screen asked to reload the accounts (AlipayViewModel.handleIntent).
 * A singleton event with no data; written from its one reader.
 */
@Parcelize
data object ReloadAccountsPressed : ParcelableState()
