/*
 * Parcelable display settings for a logo: size, style and an optional accessibility description,
 * each with a default.
 */
package ui.logo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Logo2UiModel(
    val size: Mode2 = Mode2.S,
    val style: Status2 = Status2.DEFAULT,
    val contentDescription: String? = null,
) : Parcelable
