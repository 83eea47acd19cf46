/*
 * Receipt action wrapping CancelInfo's label and endpoint as a ParcelableBase.
 */
package transfer.action

import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelTransfer(
    val data: CancelInfo
) : ParcelableBase()
