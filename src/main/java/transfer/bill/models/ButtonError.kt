/*
 * Parcelable error button with a required label and optional redirect and icon URLs.
 */
package transfer.bill.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ButtonError(
    val redirectUrl: String?,
    val buttonLabel: String,
    val iconUrl: String?,
) : Parcelable
