package app.chat.model

/**
 * The type a chat bubble model carries: the same enum its sibling message.model.MessageFromUiModel carries
 * (joined there to app.group.MessageType).
 */
typealias MessageType = app.group.MessageType
