/*
 * Pairs a BlockItem with a PartVideo in one SyncEvent; equality compares both.
 */
package app.chat.action

import app.messenger.item.BlockItem
import app.model.PartVideo

data class DownloadVideoData(val item: BlockItem, val partVideo: PartVideo) : SyncEvent()
