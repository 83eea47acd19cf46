package chat

/**
 * An event the chat server pushed over the websocket (a new message, a read mark, typing, tag
 * suggestions, a sync request, a tooltip, a removed chat, or a kind this version does not know),
 * always for one group. The chat screen hands it to its view model, which applies the events of
 * its own group and drops the others.
 */
abstract class ActionFlow {

    /** The group (chat) the event belongs to. */
    abstract val groupId: String
}
