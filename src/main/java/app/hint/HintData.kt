/*
 * Parcelable hint title, optional description and button text, with one shared EMPTY instance.
 */
package app.hint

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class HintData(
    val title: String,
    val description: String?,
    val buttonText: String
) : Parcelable {

    companion object {
        val EMPTY = HintData("", null, "")
    }
}
