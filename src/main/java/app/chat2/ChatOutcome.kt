package app.chat2

/**
 * What to do with a prepared file message: compress its video first ([CompressVideoAction]) or send
 * it as it is ([SendMessageAction]).
 */
abstract class ChatOutcome
