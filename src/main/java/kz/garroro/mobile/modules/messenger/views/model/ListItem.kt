/*
 * Rows for a message list: each row is either a wrapped message or a header title.
 */
package kz.garroro.mobile.modules.messenger.views.model

import kz.garroro.mobile.modules.messenger.entities.Message

sealed class ListItem {
    class MessageItem(val message: Message) : ListItem() {
        /**
         * Equality and hashCode use only the wrapped message, so two items holding equal messages
         * count as the same item even when they are different instances.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) true else other is MessageItem && other.message == message
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }
    }

    class HeaderItem(val title: String) : ListItem() {
        override fun equals(other: Any?): Boolean {
            return if (this === other) true else other is HeaderItem && other.title == title
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }
    }
}
