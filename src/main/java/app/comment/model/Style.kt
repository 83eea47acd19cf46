/*
 * Parcelable pair of nullable foreground and background colour strings.
 */
package app.comment.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Style(
    val fgColor: String?,
    val bgColor: String?
) : Parcelable
