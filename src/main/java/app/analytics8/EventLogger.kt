/*
 * Turns a list of events into one "logger" socket request and sends it, suspending until the
 * deferred result of the send completes. Each event becomes a JSObject with evt, ver, mapp, lvl,
 * time and payload, and these are gathered under "events". The request carries the device id and
 * the current time. The socket session is looked up in the same service locator that getKoin
 * returns.
 */
package app.analytics8

import analytics7.ServiceLocator
import app.event.config.Event
import app.json.JSObject
import app.socket.SocketRequest
import java.util.Date
import net.galtator.SocketSession
import net.pingimpl.DefaultSocketSession
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class EventLogger : KoinComponent {
    suspend fun sendEvents(deviceId: String, events: ArrayList<Event>) {
        val obj = JSObject(null as String?)
        obj.putObjectArray("events", events.mapTo(ArrayList<JSObject>()) { event ->
            val evt = event.eventName
            val mapp = event.miniAppName
            val lvl = event.level
            val payload = event.payload
            val jsObject = JSObject(null as String?)
            jsObject.putNonBlankString("evt", evt)
            jsObject.putNonBlankString("ver", "${event.version}")
            jsObject.putNonBlankString("mapp", mapp)
            jsObject.putNonBlankString("lvl", lvl.name)
            jsObject.putNonBlankString("time", event.serverTime)
            jsObject.putJSObject(JSObject(payload), "payload")
            return@mapTo jsObject
        })
        val request = SocketRequest("logger", deviceId, obj, Date())
        // The cast throws ClassCastException if the registered SocketSession is any other
        // implementation.
        val socketSession = ServiceLocator.getSettingsService().get<SocketSession>() as DefaultSocketSession
        val deferred = socketSession.client.sendAsync(request, null)
        deferred.await()
    }

    override fun getKoin(): Koin = ServiceLocator.getSettingsService()
}
