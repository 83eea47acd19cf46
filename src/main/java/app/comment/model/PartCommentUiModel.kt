/*
 * Parcelable comment entry with a title, text, a Priority type and an optional Style.
 */
package app.comment.model

import android.os.Parcelable

import app.model.badge.Priority

import kotlinx.parcelize.Parcelize

@Parcelize
data class PartCommentUiModel(
    val title: String,
    val text: String,
    val type: Priority,
    val style: Style?
) : Parcelable
