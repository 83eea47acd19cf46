package app.reply.state

import app.messenger.item.BlockItem

/**
 * Event asking the screen to open the reply choice dialog for the given message item.
 */
internal class ShowRepliesSelect(val item: BlockItem) : ReplyEvent()
