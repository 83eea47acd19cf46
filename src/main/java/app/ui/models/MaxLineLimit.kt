/*
 * Parcelable pair of an action text and an integer value.
 */
package app.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaxLineLimit(
    val actionText: String,
    val value: Int
) : Parcelable
