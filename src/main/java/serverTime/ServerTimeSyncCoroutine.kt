/*
 * sync suspends while collecting the session holder's flow into EventCollector(analytics, 19),
 * returning only when that flow completes.
 */
package serverTime

import app.flow.collectors.EventCollector
import net.galtator.SocketSession

class ServerTimeSyncCoroutine(val analytics: Analytics) {

    suspend fun sync() {
        (analytics.webSocketApi as SocketSession).holder.flow.collect(EventCollector(analytics, 19))
    }

}
