package app.model.badge

/**
 * The kind of a message's badge ([BadgeModel.type]); written to parcels by name.
 * FROM marks the client's own messages in the chat.
 */
enum class Priority {
    FROM,
}
