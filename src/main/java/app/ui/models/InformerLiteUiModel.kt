/*
 * Parcelable model of text with a divider flag, a maxLinkCount that defaults to 3, and an optional
 * MaxLineLimit.
 */
package app.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InformerLiteUiModel(
    val text: String,
    val hasDivider: Boolean = false,
    val maxLinkCount: Int = 3,
    val maxLineLimit: MaxLineLimit? = null
) : Parcelable
