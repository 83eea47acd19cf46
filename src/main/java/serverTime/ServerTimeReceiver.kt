/*
 * Answers each broadcast by asking the socket session for the server time. It resolves
 * ScreenMarker through the Koin instance held by RootComponent, casts it to SocketSession and
 * sends a serverTime/time request. Any Exception, including a failed cast, goes to
 * errorLogger.onError and does not leave onReceive.
 */
package serverTime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.callback.ErrorLogger
import app.di15.RootComponent
import app.markers4.ScreenMarker
import app.providers2.ComponentProvider
import app.socket.SocketRequest
import net.galtator.SocketSession
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class ServerTimeReceiver : BroadcastReceiver(), KoinComponent {

    val errorLogger = ErrorLogger()

    override fun getKoin(): Koin = RootComponent.secondProvider.value as Koin

    override fun onReceive(context: Context, intent: Intent) {
        try {
            errorLogger.runSafely(ComponentProvider(11))
            (getKoin().get<ScreenMarker>() as SocketSession)
                .send(SocketRequest(miniAppName = "serverTime", eventName = "time"))
        } catch (e: Exception) {
            errorLogger.onError(e)
        }
    }

    companion object {
        const val version = 0

        /** The receiver's static under the name ActionType kind 11 reads before its onReceive message. */
        const val receiverId = version
    }
}
