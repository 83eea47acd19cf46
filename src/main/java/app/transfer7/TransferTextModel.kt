/*
 * A parcelable TransferItem whose payload is one non-null string.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class TransferTextModel(
    val data: String
) : TransferItem(), Parcelable
