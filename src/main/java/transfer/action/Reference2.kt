/*
 * Parcelable holder for one optional string value.
 */
package transfer.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Reference2(
    val value: String?
) : Parcelable
