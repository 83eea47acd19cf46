package app.voip

import app.call.model.CallAction
import app.call.model.CallCallee
import app.call.model.CallCaller
import app.call.model.CallInfo
import app.call.model.CallInformer
import app.call.model.CallNotificationData
import app.call.model.Carousel
import app.call.model.Items
import app.call.model.RegistrationData
import app.call.model.Single
import app.json.JSObject
import maps.MapUtils

/**
 * Reads the "data" object of a StartVoip call step (JsonModelMapper kind 9) and of an incoming call's
 * push (JsonMapper kind 27, through UiHelpers.parseCallData) into [RegistrationData].
 *
 * The keys are the model's field names, as the sibling steps of the same mapper read theirs (the
 * FsiRequest/UpdateApp data: title, description, buttonText, imageUrl). A non-null field is required
 * (a missing one throws, as getString/getJSObject do); a nullable one is optional; a missing map is empty.
 * The call's description is a carousel when it carries "items", else a single card (title, image,
 * description): the one field that tells the two [CallAction] shapes apart.
 */
object RegistrationMappers {

    @JvmStatic
    fun toRegistrationData(json: JSObject): RegistrationData = RegistrationData(
        callId = json.getString("callId"),
        timeoutInSec = json.getLongOpt("timeoutInSec"),
        username = json.getStringOpt("username"),
        displayName = json.getStringOpt("displayName"),
        proxy = json.getStringOpt("proxy"),
        callInfo = toCallInfo(json.getJSObject("callInfo")),
        notificationData = json.getJSObjectOpt("notificationData")?.let { CallNotificationData(it.getString("title")) },
        analyticsData = json.getStringMapSafe("analyticsData") ?: emptyMap(),
        logsData = json.getStringMapSafe("logsData") ?: MapUtils.defaultMap(),
    )

    @JvmStatic
    fun toCallInfo(json: JSObject): CallInfo {
        val caller = json.getJSObject("caller")
        val callee = json.getJSObject("callee")
        return CallInfo(
            title = json.getStringOpt("title"),
            caller = CallCaller(caller.getString("name"), caller.getStringOpt("number")),
            callee = CallCallee(callee.getString("displayName"), callee.getStringOpt("number"), callee.getString("uri")),
            description = json.getJSObjectOpt("description")?.let { toCallAction(it) },
            logsData = json.getStringMapSafe("logsData") ?: emptyMap<String, String>(),
            analyticsData = json.getStringMapSafe("analyticsData") ?: emptyMap<String, String>(),
            informer = json.getJSObjectOpt("informer")?.let { CallInformer(it.getStringOpt("iconUrl"), it.getString("title")) },
        )
    }

    @JvmStatic
    fun toCallAction(json: JSObject): CallAction {
        val items = json.getJSObjectOpt("items")
            ?: return Single(json.getStringOpt("title"), json.getStringOpt("image"), json.getStringOpt("description"))
        return Carousel(
            title = json.getStringOpt("title"),
            description = json.getStringOpt("description"),
            items = Items(items.getStringList("imageList"), items.getInt("totalCount")),
        )
    }
}
