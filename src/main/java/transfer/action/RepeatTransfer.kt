/*
 * Repeat receipt action wrapping RepeatInfo's label and launch URL as a ParcelableBase.
 */
package transfer.action

import kotlinx.parcelize.Parcelize

@Parcelize
data class RepeatTransfer(
    val data: RepeatInfo
) : ParcelableBase()
