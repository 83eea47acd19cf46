/*
 * Share action that adds the ActionType subtype to a parcelable ShareInfo.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareTransfer(
    val data: ShareInfo,
) : Parcelable, ActionType()
