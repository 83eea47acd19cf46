/*
 * Action variant that wraps one CancelInfo and is parcelized together with it.
 */
package app.transfer.model3

import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelTransfer(val data: CancelInfo) : Action()
