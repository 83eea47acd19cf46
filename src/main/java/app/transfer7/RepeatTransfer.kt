/*
 * Repeat action that adds the ActionType subtype to a parcelable RepeatInfo.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RepeatTransfer(
    val data: RepeatInfo
) : Parcelable, ActionType()
