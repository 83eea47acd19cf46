/*
 * A parcelable card pattern made of a name, a regex string and an icon URL.
 */
package app.ui.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardPatternUiModel(
    @JvmField val name: String,
    @JvmField val regex: String,
    @JvmField val iconUrl: String,
) : Parcelable
