package app.ui.events

import kotlinx.parcelize.Parcelize

/**
 * The Alipay+ code screen asked to show the balance again (ClickHandler 0, LazyProvider 2), the
 * counterpart of BalanceHidePressed.
 * A singleton event with no data.
 */
@Parcelize
data object BalanceShowPressed : ParcelableState()
