/*
 * A Parcelable button description: a required label plus an optional link, icon, colours and
 * integer sizes.
 */
package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All styling fields may be null.
 */
@Parcelize
data class TransferButtonExtModel(
    val label: String,
    val url: String?,
    val iconUrl: String?,
    val bgColor: String?,
    val textColor: String?,
    val cornerRadius: Int?,
    val borderWidth: Int?,
    val marginTop: Int?,
    val marginBottom: Int?,
    val marginHorizontal: Int?,
) : Parcelable
