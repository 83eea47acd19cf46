package chatstate

/**
 * The chat screen's state as ChatViewModel publishes it and the chat and pinned-messages screens
 * collect it: loading, loaded, failed, or one of the screen's own modes.
 */
abstract class AttributeChangeListener
