/*
 * Keeps a thread-safe map of chat list items keyed by stable id, built from messages whose
 * extension type picks the item class. Add paths insert only ids not yet present, update paths
 * overwrite only ids already present, and remove paths drop by stable id or message id. Each
 * check-then-write runs inside a lock on the map, so a read and the write that follows it are not
 * split by another thread. The fields rawBytes and config are read when an item is built, so they
 * must be set before messages arrive to affect block items.
 */
package app.chat.list

import app.chat.action.ChatType
import app.message3.InfoBlock
import app.message3.Message2 as Message
import app.message3.MessageBlocks
import app.message3.MessageContent
import app.message3.PlainText
import app.message3.StatusBlock
import app.message3.WarningBlock
import app.messenger.item.BlockItem
import app.messenger.item.InfoItem
import app.messenger.item.ListItem
import app.messenger.item.PlainItem
import app.messenger.item.StatusItem
import app.messenger.item.WarningItem
import java.util.concurrent.ConcurrentHashMap

class MessageItemCache {

    /**
     * Keyed by stable id. Reads through getItems take no lock, while every compound change locks
     * on this same map object.
     */
    val items = ConcurrentHashMap<String, ListItem>()
    /**
     * Passed as the profile image to each BlockItem built after it is set. Items already cached
     * keep the value they were built with.
     */
    var rawBytes: ByteArray? = null
    var config: ChatType? = null

    fun addMessage(message: Message) {
        // A message with no extension yields no item and is dropped silently.
        val item = createItem(message) ?: return
        putItem(item)
    }

    // Adds the item only if no item with the same stable id is cached yet
    fun putItem(item: ListItem) {
        items.also {
            synchronized(it) {
                val items = it
                if (!items.containsKey(item.getStableId())) {
                    items[item.getStableId()] = item
                }
            }
        }
    }

    fun addNewItems(messages: List<Message>) {

        // Items are built outside the lock, so a slow createItem does not hold up other writers.
        var newItems = ArrayList<ListItem>()
        messages.forEach { message->
            val item = createItem(message) ?: return@forEach
            newItems.add(item)
        }
        items.also {
            synchronized(it) {
                // The filter runs once before any put. Two items in one batch with the same new id
                // both pass, and the later one wins: ids A and A with A absent leave the second A
                // cached.
                newItems.filter { !items.containsKey(it.getStableId()) }.forEach {
                    items[it.getStableId()] = it
                }
            }
        }
    }

    fun removeMessage(message: Message) {
        items.also {
            synchronized(it) {
                val items = it
                // Removes by message.id rather than by an item's stable id.
                items.remove(message.id)
            }
        }
    }

    fun removeItems(deleteMessages: List<ListItem>) {
        items.also {
            synchronized(it) {
                deleteMessages.forEach {
                    items.remove(it.getStableId())
                }
            }
        }
    }

    fun removeMessages(messages: List<Message>) {
        items.also {
            synchronized(it) {
                messages.forEach {
                    items.remove(it.id)
                }
            }
        }
    }

    fun getItems(): List<ListItem> {
        // Returns a snapshot copy. ConcurrentHashMap has no defined iteration order, so callers
        // that need a display order must sort it themselves.
        return items.values.toList()
    }

    fun removeTags() {
        items.also {
            synchronized(it) {
                // Drops whatever is stored under the fixed key "TAGS" and has no effect if that
                // key is absent.
                it.remove("TAGS")
            }
        }
    }

    fun replaceAll(messages: List<Message>) {
        items.also {
            synchronized(it) {
                var newItems = ArrayList<ListItem>()
                messages.forEach { message->
                    val item = createItem(message) ?: return@forEach
                    newItems.add(item)
                }
                // setItems locks the same map again. Java monitors are reentrant, so this nested
                // lock does not deadlock.
                setItems(newItems)
            }
        }
    }

    /**
     * Clears the map and puts [newItems] in under its lock, keyed by stable id.
     */
    fun setItems(newItems: List<ListItem>) {
        items.also {
            synchronized(it) {
                items.clear()
                // If two items share a stable id, the last one in newItems is the one kept.
                items.putAll(newItems.map { item -> item.getStableId() to item })
            }
        }
    }

    private fun createItem(message: Message): ListItem? {
        // A null extension returns null from the whole function, not just from the when
        // expression.
        return when(val ext = message.ext ?: return null) {
            is PlainText ->{
                    // PlainText and MessageContent both map to a PlainItem with the same fixed
                    // arguments.
                    PlainItem(message, false, false, null)
            }

            is MessageBlocks -> {
                // Only block messages use the cache-wide config and rawBytes.
                BlockItem(
                        message = message,
                        groupType = config,
                        profileImage = rawBytes
                )
            }

            is MessageContent -> {
                PlainItem(message, false, false, null)
            }

            is StatusBlock -> {
                StatusItem(message, isSelectedMode = false)
            }

            is WarningBlock -> {
                WarningItem(message, isSelectedMode = false)
            }

            is InfoBlock -> {
                InfoItem(message, isSelectedMode = false)
            }
        }
    }

    fun updateMessage(message: Message) {
        val item = createItem(message) ?: return
        updateItem(item)
    }

    // Replaces the item only if an item with the same stable id is already cached
    fun updateItem(item: ListItem) {
        items.also {
            synchronized(it) {
                if(items.containsKey(item.getStableId())) {
                    items[item.getStableId()] = item
                }
            }
        }
    }

    /**
     * Ids not already cached are skipped, so this method cannot insert new items.
     */
    fun updateItems(newItems: List<ListItem>) {
        items.also {
            synchronized(it) {
                newItems.forEach {
                    if (items.containsKey(it.getStableId())) {
                        items[it.getStableId()] = it
                    }
                }
            }
        }
    }

    fun updateMessages(messages: List<Message>) {
        val newItems = ArrayList<ListItem>()
        messages.forEach {
            val item = createItem(it) ?: return@forEach
            newItems.add(item)
        }
        updateItems(newItems)
    }
}
