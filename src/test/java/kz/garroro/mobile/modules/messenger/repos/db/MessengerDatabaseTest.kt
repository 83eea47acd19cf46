/*
 * Builds one MessagesDatabase named "messages" through Room and a single-thread executor, and
 * hands both to GroupsStore and MessagesStore. Groups and messages are parsed from server-shaped
 * JSON through their READER objects, stored, and read back. BadgeRepository opens its own database
 * from the context alone. Each test runs its suspending store calls inside runBlocking.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.Room
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kz.garroro.mobile.modules.messenger.badge.BadgeRepository
import kz.garroro.mobile.modules.messenger.badge.model.BadgeItem
import kz.garroro.mobile.modules.messenger.repos.db.stores.GroupsStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.MessagesStore
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The messenger's Room databases opened as MessengerUnitBuilder and BadgeRepository open them (the
 * hand-written *_Impl classes found by name), written and read back through the messenger's stores.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * If the stored schema version does not match, Room drops and recreates the tables instead of
     * throwing.
     */
    private val db = Room.databaseBuilder(context, MessagesDatabase::class.java, "messages")
        .fallbackToDestructiveMigration()
        .build()

    @After
    fun close() {
        // The database is closed before the executor that the stores run their work on is shut
        // down.
        db.close()
        executor.shutdown()
    }

    /**
     * updated is always set equal to created, and the analytics and attachment values are fixed,
     * so that the tests can check they survive storage. The text is inserted without escaping, so
     * it must not contain a quote.
     */
    private fun messageJson(id: String, created: Long, text: String) =
        """{"body":{"id":"$id","created":$created,"updated":$created,"text":"$text"},"analytics":{"campaign":"c1"},"attachments":["a.pdf"]}"""

    private fun message(id: String, created: Long, text: String) = Message.READER(JSObject(messageJson(id, created, text)))

    // A group as the server's group list sends it, with its last message.
    private fun group(updated: Long, lastId: String, lastCreated: Long, lastText: String) = Group.READER(JSObject(
        """{"id":"g1","name":"Bank","updated":$updated,"muted":false,"style":{"bgColor":"#ffffff"},"lastMessage":${messageJson(lastId, lastCreated, lastText)}}"""))

    @Test
    fun groupsSyncStoresGroupWithItsLastMessage() = runBlocking {
        val groups = GroupsStore(db, executor)
        // The first sync stores g1 with m1 as its last message: updated 1000, last message created
        // at 900.
        groups.updateGroupsAsync(listOf(group(1000, "m1", 900, "Hello")))
        val stored = groups.getGroupsAsync().single()
        assertEquals("g1", stored.id)
        assertEquals("m1", stored.lastMessageId)
        assertEquals("Hello", stored.text)
        assertEquals(900L, stored.created)
        assertEquals(mapOf("campaign" to "c1"), stored.analytics)

        // A newer state of the group brings its new last message; the stored sync point stays.
        groups.updateGroupsAsync(listOf(group(2000, "m2", 1900, "Second")))
        val updated = groups.getGroupsAsync().single()
        assertEquals("Second", updated.text)
        assertEquals(2000L, updated.updated)
        // After the second sync, updated follows the group to 2000 while syncUpdated keeps 1000.
        assertEquals(1000L, updated.syncUpdated)

        // An empty list from the server removes every group.
        groups.updateGroupsAsync(emptyList())
        assertTrue(groups.getGroupsAsync().isEmpty())
    }

    @Test
    fun messagesArePagedMarkedViewedAndDeleted() = runBlocking {
        // The group's last message m1 (created at 100) is stored with the group, which is why
        // later queries return m1 without it ever being inserted.
        GroupsStore(db, executor).updateGroupsAsync(listOf(group(1000, "m1", 100, "first")))
        val store = MessagesStore(db, executor)
        store.insertMessagesAsync(listOf(message("m2", 200, "second").toDbMessage("g1"), message("m3", 300, "third").toDbMessage("g1")))

        // Asking from 300 with a limit of 10 returns m2 (200), then m1 (100): older than 300,
        // newest first, with m3 at 300 left out.
        assertEquals(listOf("m2", "m1"), store.loadMoreMessagesAsync("g1", 300, 10).map { it.id })
        assertEquals(listOf("a.pdf"), store.getMessage("m2")!!.attachments)
        // From 150, m2 and m3 come back, and m1 at 100 does not.
        assertEquals(setOf("m2", "m3"), store.getMessagesAfterDateAsync("g1", 150).map { it.id }.toSet())

        store.messageViewedAsync("m2")
        assertTrue(store.getMessage("m2")!!.viewed)
        assertFalse(store.getMessage("m1")!!.viewed)

        // Deleting the group's last message records the deletion and moves the group to the newest one left.
        store.deleteMessagesAsync("g1", listOf(DeleteMessage("m1", 100)))
        assertEquals(null, store.getMessage("m1"))
        assertEquals("m3", store.getGroupAsync("g1")!!.lastMessageId)
        // The deletion is kept under the group as REMOVE_MESSAGES with each id and its created
        // time; clearDelGroupAsync drops the record.
        val deletion = store.getDelGroup("g1")!!.toDeleteGroup()
        assertEquals(DeleteActionType.REMOVE_MESSAGES, deletion.action)
        assertEquals(listOf(DeleteMessage("m1", 100)), deletion.messages)
        store.clearDelGroupAsync("g1")
        assertEquals(null, store.getDelGroup("g1"))
    }

    @Test
    fun badgeCountsAddUpAndNeverGoBelowZero() = runBlocking {
        val badges = BadgeRepository(context)
        // The badge database outlives a single repository, so counts from earlier runs are cleared
        // first.
        badges.clearAll()
        badges.add(BadgeItem(groupId = "g1", appCount = 1, menuCount = 1, burgerCount = 1, groupCount = 1))
        // 1 + 2 gives 3 for the app and group counts, while menuCount, not given here, stays 1.
        val added = badges.add(BadgeItem(groupId = "g1", appCount = 2, groupCount = 2))
        assertEquals(3, added.getAppCount())
        assertEquals(1, added.getMenuCount())
        assertEquals(3, added.groupCount("g1"))
        // Kept in the "badge" database file: a repository opened afresh reads the same counts.
        assertEquals(3, BadgeRepository(context).getBadgeData().groupCount("g1"))

        // Removing 5 from 3 leaves 0 rather than -2; the menu count goes 1 - 1 = 0 and the group
        // count 3 - 1 = 2. The burger count, untouched at 1, keeps the dot shown.
        val removed = badges.remove(BadgeItem(groupId = "g1", appCount = 5, menuCount = 1, groupCount = 1))
        assertEquals(0, removed.getAppCount())
        assertEquals(0, removed.getMenuCount())
        assertEquals(2, removed.groupCount("g1"))
        assertTrue(removed.isBurgerDotShown())

        // Clearing g1 brings its count to 0 and hides the dot.
        val cleared = badges.clearGroup("g1")
        assertEquals(0, cleared.groupCount("g1"))
        assertFalse(cleared.isBurgerDotShown())
    }
}
