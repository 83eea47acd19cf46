/*
 * Models one group message, built either directly or from a stored MessageDb row plus extension
 * data passed in separately. The date and time strings are derived from the created timestamp.
 * Equality and hashing use only id and updated, so copies that differ in isSelected or text still
 * compare equal.
 */
package kz.garroro.mobile.modules.messenger.entities

import android.content.Context
import java.util.Date
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.formatDayFlex

/**
 * Сообщение из группы
 */
data class Message(
    val id: String,
    val groupId: String,
    val text: String,
    val created: Long,
    val sender: MessageSender,
    val iconUrl: String?,
    var isSelected: Boolean = false,
    val style: String? = null,
    val extType: String? = null,
    val ext: ExtensionData? = null,
    val originalExtType: String? = null,
    val updated: Long = 0,
    val analytics: Map<String, String>?,
    val viewed: Boolean = false
) {

    /**
     * Copies the stored columns and always resets isSelected to false. The sender is converted by
     * enum name, so a stored name with no matching MessageSender makes valueOf throw.
     */
    constructor(
        msgDb: MessageDb,
        extType: String?,
        ext: ExtensionData? = null,
        originalExtType: String? = null
    ) : this(
        id = msgDb.id,
        groupId = msgDb.groupId,
        text = msgDb.text,
        created = msgDb.created,
        sender = MessageSender.valueOf(msgDb.sender),
        iconUrl = msgDb.iconUrl,
        isSelected = false,
        style = msgDb.style,
        extType = extType,
        ext = ext,
        originalExtType = originalExtType,
        updated = msgDb.updated,
        analytics = msgDb.analytics,
        viewed = msgDb.viewed
    )

    fun getDate(context: Context): String = Date(created).formatDayFlex(context)

    /**
     * Uses a 24-hour pattern, for example 14:05.
     */
    val time: String
        get() = Date(created).format("HH:mm")

    override fun equals(other: Any?): Boolean {
        return other is Message && other.id == id && other.updated == updated
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + updated.hashCode()
        return result
    }

}
