package kz.garroro.mobile.modules.messenger

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.messenger.platform.services.NotificationActionIntentService
import kz.garroro.mobile.modules.messenger.platform.services.PushMessageService
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * The messenger's unread count on the side drawer: a push of a new message that the notify policy counts for the
 * menu (8) shows on the drawer's Messenger item; the same message pushed again is not counted twice; read from its
 * notification, it counts no more.
 * The same runs with the start command (start/messenger-badge.txt).
 */
@RunWith(RobolectricTestRunner::class)
class MessengerBadgeTest {
    private lateinit var bank: BankServer

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private var deliveries = 0

    private fun push() {
        val data = """{"group": {"id": "bank", "name": "Garroro Bank"}, "notification": {"title": "Deposit"},
            "body": {"id": "msg-badge", "created": 2, "updated": 2, "text": "Your deposit was renewed", "notifyPolicy": 46}}"""
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("fcm-badge-${++deliveries}") // Firebase itself drops a repeated delivery id
            .addData("id", "push-badge").addData("type", "message").addData("data", data).build()
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .handleIntent(message.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"))
    }

    @Test
    fun aNewMessageCountsOnTheDrawersMessengerItemOnceUntilRead() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, "77010000001", "Qwerty12")
        __MessengerUnitImpl.listener.onClear().also { waitFor { it.isCompleted } }
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        val badge = activity.findViewById<View>(R.id.navigation_item_messenger).findViewById<TextView>(R.id.badge)
        waitFor("pushes on") { messengerUnit.pushStateController.data.pushState == PushState.ENABLED }

        push()
        waitFor("the Messenger item's count") { badge.text.toString() == "1" }
        push() // a count goes through the badge store off the main thread: give a second count a second to show
        val until = System.currentTimeMillis() + 1_000
        waitFor { badge.text.toString() != "1" || System.currentTimeMillis() > until }
        assertEquals("1", badge.text.toString())
        // the notification's "mark as read" reads the message: the count goes
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification("msg-badge".hashCode())
        Robolectric.buildIntentService(NotificationActionIntentService::class.java, shadowOf(posted.actions.single().actionIntent).savedIntent)
            .create().handleIntent()
        waitFor("the count gone") { !badge.isShown && badge.text.isEmpty() }
    }
}
