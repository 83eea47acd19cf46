/*
 * Parcelable display data for a button: text and link flag are required, and style defaults to
 * accent with no icon or context menu.
 */
package app.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.mode.ButtonStyle

@Parcelize
data class PartButtonUiModel(
    val text: String,
    val style: ButtonStyle = ButtonStyle.ACCENT,
    val iconUrl: String? = null,
    val iconRes: Int? = null,
    val isTransparentBlock: Boolean = false,
    val showContextMenu: Boolean = false,
    val isLink: Boolean,
    val linkColor: String? = null
) : Parcelable
