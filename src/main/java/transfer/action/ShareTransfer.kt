/*
 * Wraps a ShareInfo payload as a parcelable transfer action built on ParcelableBase.
 */
package transfer.action

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareTransfer(
    val data: ShareInfo,
) : ParcelableBase()
