/*
 * ReplyEvent carrying one BlockItem; not a data class, so identity equality.
 */
package app.reply.state

import app.messenger.item.BlockItem

internal class ItemOpened(val item: BlockItem) : ReplyEvent()
