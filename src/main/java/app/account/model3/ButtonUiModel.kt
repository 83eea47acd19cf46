/*
 * Parcelable button description whose title, url and ButtonType may each be null.
 */
package app.account.model3

import android.os.Parcelable
import account.model.ButtonType
import kotlinx.parcelize.Parcelize

@Parcelize
data class ButtonUiModel(
    val titleExp: String?,
    val urlExp: String?,
    val type: ButtonType?
) : Parcelable
