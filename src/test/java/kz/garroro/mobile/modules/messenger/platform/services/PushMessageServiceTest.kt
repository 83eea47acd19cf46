package kz.garroro.mobile.modules.messenger.platform.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.start.StartDriver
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
import stubs.server.PushRequests

/**
 * A push as Firebase hands it to the service the manifest declares for MESSAGING_EVENT: the process starts like
 * on the phone (Application, providers), the messenger's PushMessageService reads the push, stores the message,
 * reports it to the server and posts its notification, whose tap opens SingleActivity at the push's URL and whose
 * "mark as read" button takes it away; a new push token becomes the one the messenger sends.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    private lateinit var server: BankServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun start() {
        assertTrue(app is GarroroKzApp)
        server = BankServer.start()
        StartDriver.createProviders()
    }

    @After
    fun stop() {
        closeServerConnection()
        server.stop()
    }

    /** The service the manifest declares for MESSAGING_EVENT, created as the system creates it. */
    private fun messagingService(): PushMessageService {
        val service = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).single().serviceInfo
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(service.name) as Class<PushMessageService>).create().get()
    }

    /** A data push as Firebase hands it over: the intent that the receiver passes on with the message. */
    private fun deliver(id: String, type: String, data: String) {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("fcm-$id")
            .addData("id", id).addData("type", type).addData("data", data).build()
        messagingService().handleIntent(message.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"))
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun pushShowsItsNotificationWhoseButtonReadsIt() {
        val url = "https://app-host.example/bonus"
        deliver("push-1", "message", JSONObject()
            .put("report", "required")
            .put("group", JSONObject().put("id", "bank").put("name", "Garroro Bank"))
            .put("body", JSONObject().put("id", "msg-1").put("created", 1L).put("updated", 1L)
                .put("text", "Your card was topped up").put("notifyPolicy", 3))
            .put("notification", JSONObject().put("targetUrl", url).put("title", "Top-up"))
            .toString())

        waitFor("the notification") { notifications.getNotification("msg-1".hashCode()) != null }
        val posted = notifications.getNotification("msg-1".hashCode())
        assertEquals("Top-up", shadowOf(posted).contentTitle.toString())
        assertEquals("Your card was topped up", shadowOf(posted).contentText.toString())
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SingleActivity::class.java.name, tap.component?.className)
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals(url, tap.dataString)

        waitFor("the push report") { PushRequests.reports(server).isNotEmpty() }
        val report = PushRequests.reports(server).single()
        assertEquals("push-1", report.getString("messageId"))
        assertEquals("success", report.getString("notificationStatus"))

        // its "mark as read" button goes to the service the manifest declares, which takes the notification away
        val markAsRead = shadowOf(posted.actions.single().actionIntent).savedIntent
        val declared = app.packageManager.resolveService(markAsRead, 0)?.serviceInfo?.name
        assertEquals(NotificationActionIntentService::class.java.name, declared)
        Robolectric.buildIntentService(NotificationActionIntentService::class.java, markAsRead).create().handleIntent()
        waitFor("the notification to go") { notifications.getNotification("msg-1".hashCode()) == null }

        // a new push token becomes the one the messenger keeps and sends
        messagingService().handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"))
        assertEquals("fcm-token-1", messengerUnit.pushStateController.data.pushToken)
    }

    @Test
    fun malformedPushIsReportedFailedAndPostsNothing() {
        deliver("push-2", "message", "{\"group\": {\"id\": \"bank\"")

        waitFor("the push report") { PushRequests.reports(server).isNotEmpty() }
        // the push's data could not be read: the report names the Firebase message id
        assertEquals("fcm-push-2", PushRequests.reports(server).single().getString("messageId"))
        assertEquals("failed", PushRequests.reports(server).single().getString("notificationStatus"))
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
