/*
 * Parcelable confirmation step made of an optional type, endpoint and verification id.
 */
package app.international.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmActionUiModel(
    val type: ConfirmActionType?,
    val endpoint: String?,
    val verificationId: String?
) : Parcelable
