/*
 * Parcelable message record. @Parcelize generates the parcel code from the constructor properties,
 * so adding, removing or reordering them changes what is written and read. Only the nullable
 * fields may be left absent.
 */
package app.message.db

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageDb(
    val id: String,
    val groupId: String,
    val groupName: String,
    val organizationId: String,
    val created: Long,
    val updated: Long,
    val iconUrl: String?,
    val sender: String,
    val text: String,
    val style: String?,
    val extType: String?,
    val ext: String?,
    val forDevice: Boolean,
    val analytics: Map<String, String>?,
    val viewed: Boolean,
    val attachments: List<String>?
) : Parcelable
