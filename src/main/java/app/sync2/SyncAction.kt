package app.sync2

/**
 * What a page sync of the chat asks for next: [LoadMessagesAction] (reload, maybe from the server) or
 * [ScrollToMessageAction].
 */
abstract class SyncAction
