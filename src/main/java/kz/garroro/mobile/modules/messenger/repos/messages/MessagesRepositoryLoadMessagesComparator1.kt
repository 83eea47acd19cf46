/*
 * A generic Comparator that treats every element as a MessageDb and ranks elements by their
 * created values.
 */
package kz.garroro.mobile.modules.messenger.repos.messages

import java.util.Comparator

import kotlin.comparisons.compareValues

import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb

// Orders messages by creation time, newest first.
class MessagesRepositoryLoadMessagesComparator1<T> : Comparator<T> {
    /**
     * Passing o2 first reverses the order: created 5 versus 9 gives compareValues(9, 5) > 0, so 9
     * sorts first.
     */
    override fun compare(o1: T, o2: T) = compareValues(
        (o2 as MessageDb).created,
        (o1 as MessageDb).created,
    )
}
