/*
 * A Parcelable wrapper around one required description string.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferInfoExtModel(
    val description: String
) : Parcelable
