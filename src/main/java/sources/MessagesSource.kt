package sources

import actor.Actor
import io.ItemsUpdate
import java.util.concurrent.CopyOnWriteArrayList
import kz.garroro.mobile.modules.messenger.messengerUnit

/**
 * The messages of one chat as MessagesListFragment follows them: the listeners that get each update
 * the source publishes, whether its first page has loaded, and the actor [host] whose scope runs its
 * loads (LoadMessagesTask). The module keeps one source per open chat (MessengerInjector's sources).
 */
class MessagesSource(val chatId: String, val host: Actor) {

    /** Told of every update this source publishes. */
    fun interface Listener {
        fun onItemsUpdate(update: ItemsUpdate)
    }

    /** Registration of the listeners; one registration per listener. */
    class Listeners {
        private val list = CopyOnWriteArrayList<Listener>()

        fun register(listener: Listener) {
            list.addIfAbsent(listener)
        }

        fun unregister(listener: Listener) {
            list.remove(listener)
        }

        fun fire(update: ItemsUpdate) {
            list.forEach { it.onItemsUpdate(update) }
        }
    }

    val listeners = Listeners()

    /** Whether the first page of the chat has loaded since the screen last reset it. */
    var loaded = false

    fun publish(update: ItemsUpdate) {
        listeners.fire(update)
    }

    /**
     * Marks a message of this chat as read (MessageViewedAnalyticHelper, once per message the user
     * saw), through the messenger's repository of the chat, as an opened push marks it (PushController).
     */
    fun markAsRead(messageId: String) {
        messengerUnit.repositories.getMessagesRepository(chatId)?.messageViewed(messageId)
    }
}
