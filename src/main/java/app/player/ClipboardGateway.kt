package app.player

/**
 * The clipboard the chat copies message text to.
 */
interface ClipboardGateway
