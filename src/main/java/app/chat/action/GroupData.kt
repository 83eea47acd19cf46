/*
 * Holds one group's ids, display fields and flags as an immutable Parcelable value.
 */
package app.chat.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading for all thirteen constructor properties.
 */
@Parcelize
data class GroupData(
    val groupId: String,
    val groupName: String,
    val organizationId: String,
    val iconUrl: String?,
    val bgColor: String?,
    val source: String?,
    val welcomeMessage: String?,
    val targetUrl: String?,
    val updated: Long?,
    val isAuthRequired: Boolean,
    val groupType: ChatType,
    val callUrl: String?,
    val viewType: String?
) : Parcelable
