/*
 * Sends backdrop analytics as a server request through SharedState's chatDatabase when one is
 * present. Instances carry no state and parcel as a single int.
 */
package app.backdrop3

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator
import app.shared.SharedState
import request.SendRequest
import request.SendType

class ServerAnalyticsLogger() : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<ServerAnalyticsLogger>(10)

        @JvmStatic
        fun logServerEvent(action: String, analyticsData: Map<String, String>) {
            // Without a serverName entry nothing is sent; when fromStringValue yields null for
            // serverSendType, ALWAYS is used.
            val serverName = analyticsData["serverName"] as String? ?: return
            val sendType =
                SendType.fromStringValue(analyticsData["serverSendType"] as String?) ?: SendType.ALWAYS
            // Entries from analyticsData are added after action, so a key named action in the data
            // replaces it. For example, "closed" with {serverName=s} gives {action=closed,
            // serverName=s}.
            val sendRequest = SendRequest(
                name = serverName,
                sendType = sendType,
                parameters = mutableMapOf<String, String>(
                    "action" to action,
                ).apply { putAll(analyticsData) }.toMap()
            )
            SharedState.current?.chatDatabase?.send(sendRequest)
        }
    }
}
