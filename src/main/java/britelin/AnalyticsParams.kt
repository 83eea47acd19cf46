/*
 * Holds two static helpers on an otherwise empty Parcelable: sendEvent forwards widget actions to
 * a server-side repository, and buildEventParams gathers device and app context. sendEvent filters
 * each action by the params' server trigger and tags the params with the action value. It then
 * hands a SendRequest to the repository reached through FlowActionHandler.logger. Any missing
 * piece ends it silently, with no error. buildEventParams collects network, platform and app
 * identifiers, lets caller pairs override them, then drops null values.
 */
package britelin

import android.os.Parcel
import android.os.Parcelable
import app.flow.async.BaseActivity
import app.chat.db.ChatDatabaseHolder
import app.network3.ComponentHolder
import app.network3.NetworkStatus
import flowactions.FlowActionHandler
import app.parcel9.ParcelableCreators
import request.SendRequest
import request.SendType
import widgets.ActionType
import app.analytics6.ServerTrigger
import app.analytics6.WidgetsAnalyticsParams

class AnalyticsParams : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreators(14) as Parcelable.Creator<AnalyticsParams>

        @JvmStatic
        fun sendEvent(
            type: ActionType,
            params: WidgetsAnalyticsParams
        ) {
            // Without a server trigger the event is never sent server-side.
            val trigger = params.serverTrigger ?: return
            when {
                // Clicks and closes go through only when the trigger is CLICK; VIEWED passes
                // whatever the trigger is.
                type == ActionType.CLICKED && trigger != ServerTrigger.CLICK -> return
                type == ActionType.CLOSED && trigger != ServerTrigger.CLICK -> return
            }
            val eventName = params.serverName ?: return
            // A missing send type, or one that fromStringValue maps to null, falls back to ALWAYS.
            val sendType = SendType.fromStringValue(params.serverSendType?.value) ?: SendType.ALWAYS
            val eventParams = params
                .withParams(Pair("action", type.value))
                .params
            val requestData = SendRequest(eventName, sendType, eventParams)
            val logger = FlowActionHandler.logger
            // The nullable cast passes a null logger or repository through as null, which skips
            // the send; a repository of another type throws ClassCastException.
            val analyticsDataRepository = logger?.analyticsDataRepository
                    as ChatDatabaseHolder?
            analyticsDataRepository?.send(requestData)
        }

        @JvmStatic
        fun buildEventParams(
            activity: BaseActivity,
            vararg otherParams: Pair<String, Any?>
        ): LinkedHashMap<String, Any?> {
            val networkStatus = NetworkStatus(activity)
            // Blank operator code and name become null, so the filter below drops them.
            val operatorPair = "operatorCode" to networkStatus.operatorCode?.takeIf { it.isNotBlank() }
            val operatorNamePair = "operatorName" to networkStatus.operatorName?.takeIf { it.isNotBlank() }
            val connectionPair = "connectionType" to networkStatus.subtypeName
            val platformPair = "platform" to "ANDROID"
            val componentHolder = ComponentHolder.getComponent()
            val platformVersionPair = "platformVersion" to componentHolder.platformVersion
            val appVersionPair = "appVer" to componentHolder.appVersion
            val appBuildPair = "appBuild" to 731.toString()
            val appIdPair = "appId" to componentHolder.appId
            val devIdPair = "devId" to componentHolder.deviceId
            val result = mutableMapOf<String, Any?>(
                operatorPair,
                operatorNamePair,
                connectionPair,
                platformPair,
                platformVersionPair,
                appVersionPair,
                appBuildPair,
                appIdPair,
                devIdPair
            )
            // Caller pairs are put after the defaults, so a pair such as "platform" to "X"
            // replaces "ANDROID", and a known key paired with null is removed by the null filter.
            result.putAll(otherParams)
            // Entries without a value are left out
            val finalResult = LinkedHashMap<String, Any?>()
            // mutableMapOf keeps insertion order, so the defaults come first in their listed
            // order, followed by any new caller keys.
            result.forEach {
                if (it.value != null) {
                    finalResult[it.key] = it.value
                }
            }
            return finalResult
        }
    }
}
