package app.mapping

import app.json.JSObject
import chat.ActionFlow

/**
 * Reads a chat websocket message (action, message, groupId, groupName) into its action
 * (ClientMessage, ClientReadTimestampUpdate, PresenceStatus, ChatSuggestsTags, SyncRequired,
 * ShowTooltip, RemoveChat or Unknown): JsonModelMapper's mapping 1, which the chat's connector
 * then handles.
 */
object MessageMapper {

    fun parse(json: JSObject): ActionFlow = JsonModelMapper(1).invoke(json) as ActionFlow
}
