/*
 * Parcelable chat session state whose group accessors throw instead of returning null when group
 * data is missing.
 */
package app.chat2

import android.os.Parcelable
import app.chat.action.GroupData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatData(val groupData: GroupData?,
                         val sessionId: String,
                         var lastSyncDate: Long,
                         var upNoMoreData: Boolean,
                         val downNoMoreData: Boolean,
                         var currentPosition: String?): Parcelable {

    /**
     * Throws IllegalStateException when groupData is null, so read this only after group data is
     * set; groupName follows the same rule.
     */
    val groupId: String
        get() = groupData?.groupId
            ?: throw IllegalStateException("GroupData is not initialized")

    val groupName: String
        get() = groupData?.groupName
            ?: throw IllegalStateException("GroupData is not initialized")
}
