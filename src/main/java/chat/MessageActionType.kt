package chat

/**
 * The "action" of a chat websocket message (JsonModelMapper 1). JsonModelMapper maps a message by
 * the constant's ordinal, so the order is that of its branches: [ClientMessage],
 * [ClientReadTimestampUpdate], [PresenceStatus], [ChatSuggestsTags], [SyncRequired], [ShowTooltip],
 * [RemoveChat], then [UNKNOWN] for an action no constant names. Each [value] is the name of the
 * event class the action becomes.
 */
enum class MessageActionType(val value: String) {
    CLIENT_MESSAGE("ClientMessage"),
    CLIENT_READ_TIMESTAMP_UPDATE("ClientReadTimestampUpdate"),
    PRESENCE_STATUS("PresenceStatus"),
    CHAT_SUGGESTS_TAGS("ChatSuggestsTags"),
    SYNC_REQUIRED("SyncRequired"),
    SHOW_TOOLTIP("ShowTooltip"),
    REMOVE_CHAT("RemoveChat"),
    UNKNOWN("Unknown"),
}
