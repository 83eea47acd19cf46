/*
 * Cancel action that adds the ActionType subtype to a parcelable CancelInfo.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelTransfer(
    val data: CancelInfo
) : Parcelable, ActionType()
