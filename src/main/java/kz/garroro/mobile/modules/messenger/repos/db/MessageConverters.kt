/*
 * Extension functions that map between push, domain and Room entity models for messages and
 * groups. A push message yields both a MessageDb and a GroupDb. The group's updated and sync times
 * come from the message's updated time, and its last-message id comes from the message id. A
 * domain Message needs its group id passed in. Stored delete records and joined group rows are
 * mapped back to their domain and entity forms.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.modules.messenger.repos.messages.actions.LoadMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSArray

/**
 * ext is stored as its string form, or null when absent.
 */
fun PushMessage.toDbMessage() =
    MessageDb(
        body.id,
        group.id,
        body.created,
        body.updated,
        body.iconUrl,
        body.sender.name,
        body.text,
        body.style,
        extType,
        ext?.toString(),
        body.forDevice,
        analytics,
        attachments = attachments
    )

fun PushMessage.toDbGroup() =
    GroupDb(
        group.id,
        group.name,
        body.updated,
        muted,
        lastMessageId = body.id,
        syncUpdated = body.updated,
        bgColor = group.style.bgColor,
        iconUrl = group.style.formatIconUrl()
    )

fun Message.toDbMessage(groupId: String) =
    MessageDb(
        body.id,
        groupId,
        body.created,
        body.updated,
        body.iconUrl,
        body.sender.name,
        body.text,
        body.style,
        extType,
        ext?.toString(),
        body.forDevice,
        analytics?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap(),
        attachments = attachments
    )

fun MessageDb.toLastMessage() =
    LoadMessagesAction.LastMessage(id, created)

fun DeleteGroupDb.toDeleteGroup() =
    DeleteGroup(
        groupId,
        updated,
        DeleteActionType.valueOf(action),
        try { messages?.let { JSArray(it).readList(DeleteMessage.READER) } } catch (e: Exception) { null }
    )

/**
 * Only the GroupDb fields are copied; any other data joined into GroupWithLastMessage is left out.
 */
fun GroupWithLastMessage.toDbGroup() =
    GroupDb(
        id,
        name,
        updated,
        muted,
        lastMessageId = lastMessageId,
        syncUpdated = syncUpdated,
        hasMore = hasMore,
        bgColor = bgColor,
        iconUrl = iconUrl
    )
