package channel

/** The channel of a chat list item (app.dispatch.ActionDispatcher kind 9 tells the CHAT channel apart). */
enum class ChannelType {
    CHAT
}
