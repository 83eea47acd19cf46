package app.barcode.result

import android.os.Parcelable

import app.chat.action.GroupData

import kotlinx.parcelize.Parcelize

/**
 * Only groupData is optional here; the accessors below depend on it.
 */
@Parcelize
data class MessengerData(
    val groupData: GroupData?,
    var lastSyncDate: Long,
    var noMoreData: Boolean,
    var needLoadFromServer: Boolean,
    var needSync: Boolean,
    val sessionId: String
) : Parcelable {
    /**
     * Throws IllegalStateException while groupData is null, so read it only after groupData is
     * set.
     */
    val groupId: String
        get() = groupData?.source ?: throw IllegalStateException("GroupData is not initialized")

    val groupName: String
        get() = groupData?.groupName ?: throw IllegalStateException("GroupData is not initialized")

    val groupDescription: String
        get() = groupData?.groupName ?: throw IllegalStateException("GroupData is not initialized")

    /**
     * Unlike the other accessors, this returns null instead of throwing when groupData is missing.
     */
    val organizationId: String?
        get() = groupData?.organizationId

    /**
     * The organization id in the non-null form the sync steps key the stored messages and read
     * marks by; throws like the accessors above.
     */
    val groupAvatarUrl: String
        get() = groupData?.organizationId ?: throw IllegalStateException("GroupData is not initialized")
}
