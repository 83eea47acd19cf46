package kz.garroro.mobile.modules.messenger

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.messenger.platform.services.NotificationActionIntentService
import kz.garroro.mobile.modules.messenger.platform.services.PushMessageService
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer
import stubs.server.MessengerRequests

/**
 * The older messenger's feed as a signed-in user gets it: a transfer's message comes as a push, its notification's
 * answer goes to the server and comes back in the group's feed, which the messenger's repositories (those its group
 * and message lists read) load from the stand-in into the Room database.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerFeedTest {
    private lateinit var bank: BankServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun signIn() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")
        // the messenger starts empty, as after the app's own clear of its unit (Robolectric keeps it between tests)
        __MessengerUnitImpl.listener.onClear().also { waitFor { it.isCompleted } }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /** A push of the feed's message [id] as Firebase hands it to the service the manifest declares (shown, counted). */
    private fun push(group: String, name: String, id: String) {
        val body = MessengerRequests.groups(bank, LOGIN).getValue(group).messages.map { JSONObject(it.getJSONObject("body").toString()) }
            .single { it.getString("id") == id }.put("notifyPolicy", 6)
        val data = JSONObject().put("group", JSONObject().put("id", group).put("name", name)).put("body", body)
            .put("notification", JSONObject().put("type", "transfer").put("title", name))
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("fcm-$id")
            .addData("id", "push-$id").addData("type", "message").addData("data", data.toString()).build()
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .handleIntent(message.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"))
        waitFor("the notification of $id") { notifications.getNotification(id.hashCode()) != null }
    }

    /** The intent of the answer button on the notification of [id]. */
    private fun answerIntent(id: String) = shadowOf(notifications.getNotification(id.hashCode()).actions.single().actionIntent).savedIntent

    private fun answer(intent: Intent) =
        Robolectric.buildIntentService(NotificationActionIntentService::class.java, intent).create().handleIntent()

    private fun serverFeed(group: String) =
        MessengerRequests.groups(bank, LOGIN).getValue(group).messages.map { it.getJSONObject("body").getString("text") }

    @Test
    fun answerToATransferComesBackInTheFeed() {
        push("transfers", "Переводы", "transfer-1")
        answer(answerIntent("transfer-1"))
        waitFor("the answer on the server") { serverFeed("transfers").last() == MessengerRequests.REPLY }

        // the group list's repository: the bank's groups, the answer as the transfers' last message
        val groupsRepository = messengerUnit.repositories.getGroupsRepository(true)!!
        var groups: ListData<GroupWithLastMessage>? = null
        groupsRepository.subscribe(object : ListDataListener<GroupWithLastMessage>(GarroroKzApp.actor) {
            override fun onDataChanged(data: ListData<GroupWithLastMessage>) { groups = data }
        })
        groupsRepository.forceRefresh()
        waitFor("the groups") { groups is ListData.Loaded }
        val loaded = groups!!.items.filterNotNull()
        assertEquals(setOf("bank", "transfers"), loaded.map { it.id }.toSet())
        assertEquals(MessengerRequests.REPLY, loaded.single { it.id == "transfers" }.text)

        // the message list's repository: the transfer and, after it, the client's answer
        val messagesRepository = messengerUnit.repositories.getMessagesRepository("transfers", true)!!
        var messages: LongListData<out MessageDb>? = null
        messagesRepository.subscribe(object : LongListDataListener<MessageDb>(GarroroKzApp.actor) {
            override fun onDataChanged(data: LongListData<out MessageDb>) { messages = data }
        })
        waitFor("the transfers' feed") { messages is LongListData.Loaded && messages!!.items.size == 2 }
        val feed = messages!!.items.sortedBy { it.created }
        assertEquals(listOf("Нурлан А. перевёл вам 5 000 ₸", MessengerRequests.REPLY), feed.map { it.text })
        assertEquals("CLIENT", feed.last().sender)
    }

    @Test
    fun answerWithoutItsMessageIsNotSent() {
        // a new transfer reaches the feed and comes as a push (a push the messenger already holds shows no notification)
        MessengerRequests.groups(bank, LOGIN).getValue("transfers").messages.add(JSONObject().put("body", JSONObject()
            .put("id", "transfer-2").put("created", 1765560000000).put("updated", 1765560000000).put("text", "Перевод 1 000 ₸")))
        push("transfers", "Переводы", "transfer-2")
        // the service takes an answer only with the message it answers: without it nothing is sent, nothing read
        answer(answerIntent("transfer-2").apply { removeExtra(NotificationActionIntentService.MESSAGE_ID) })
        StartDriver.idle(500)
        assertEquals(listOf("Нурлан А. перевёл вам 5 000 ₸", "Перевод 1 000 ₸"), serverFeed("transfers"))
        assertTrue(notifications.getNotification("transfer-2".hashCode()) != null)
    }

    companion object {
        private const val LOGIN = "77010000001"
    }
}
