/*
 * Parcelable record of one chat message, carrying its group, sender, content and viewed state.
 */
package chat.db

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor field to the parcel, so each field type must stay parcelable.
 */
@Parcelize
data class MessageDb(
    val id: String,
    val groupId: String,
    val groupName: String,
    val created: Long,
    val updated: Long,
    val isDeleted: Boolean?,
    val status: String,
    val sender: String,
    val senderData: String?,
    val text: String?,
    val extType: String,
    val ext: String?,
    val analytics: Map<String?, String?>?,
    val actions: String?,
    val isViewed: Boolean
) : Parcelable
