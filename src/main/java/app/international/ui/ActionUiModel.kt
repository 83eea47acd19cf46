/*
 * Parcelable UI action: a display label plus an optional target URL and action type.
 */
package app.international.ui

import actions.model.ActionType
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionUiModel(
    val label: String,
    val url: String?,
    val actionType: ActionType?
) : Parcelable
