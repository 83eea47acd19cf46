/*
 * Parcelable screen result: an amount, optional contact info and tag, and any number of string
 * pairs.
 */
package transfer.navigation

import android.os.Parcelable
import app.facecheck.event.Amount
import kotlin.Pair
import kotlinx.parcelize.Parcelize

@Parcelize
class ScreenResult(
    val result: Amount,
    val extra: ContactInfo?,
    val tag: String?,
    vararg val params: Pair<String, String?>
) : Parcelable
