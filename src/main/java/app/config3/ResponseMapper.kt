/*
 * ResponseMapper is one function object whose integer kind, fixed when it is built, picks what
 * invoke does with its argument. Kinds 0 to 13 and 23 to 26 read a JSObject or an HTTP response
 * into search, SMS, error, auth and other models. Kinds 14 to 22 build badge components from
 * instances shared through BadgesDiScope.BADGES_DI. Kinds 27 and 28 unwrap list items, and any
 * other kind turns a payments HTTP response into a SyncResponse or an AsyncException. Companion
 * MAPPER fields keep an instance with a fixed kind, and some kinds call other kinds for nested
 * parts.
 */
package app.config3

import helpers.Strings
import app.common.TextUtils2
import auth.AnalyticsContext
import auth.AuthChallenge
import auth.AuthChallengeBundle
import auth.AuthPayload
import auth.ParcelEnumD
import app.auth6.AuthType
import android.os.Parcelable
import app.badge3.AddCountsTask
import app.badge3.EmptyBadgeTask
import app.badge3.EmptyDatabaseTask
import app.badge3.EmptySubscriberTask
import app.badge3.RemoveBadgeEntryTask
import app.badge3.SubtractBadgeCountsTask
import app.badge3.SetBadgeCountsTask
import app.badges.BadgeRepository
import app.badges2.BadgesManager
import app.core.StateHolder
import app.json.JSObject
import app.sms.SmsType
import app.model7.ItemListResult
import app.model7.RequestInfo
import app.parcel2.LengthType
import app.model7.SuccessResult
import app.analytics6.WidgetsAnalyticsParams
import app.stories.model.BaseModel
import app.stories.model.ImageStory
import app.stories.model.StoriesData
import app.stories.model.VideoStory
import app.messenger.item.ListItem
import app.chat.action.ResultSource
import app.payments.request.ResponseContext
import app.history.response.SyncResponse
import app.keys2.ParcelHelpers
import app.sync3.BadgeCache
import badges.BadgesDiScope
import actions.model.Action
import actions.model.AsyncError
import bridge.jsaction.AppIdCount
import bill.QrBillInfo
import qrbill.QrBillResult
import net.jalvovia.HttpResponse2
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core_utils.json.JSException

class ResponseMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type it expects, so an argument of another type throws
        // ClassCastException before any field is read. A kind with no branch of its own falls to
        // else, which treats p1 as an HTTP response.
        when (kind) {
            0 -> {
                return GlobalSearchAppSetting(
                    historyMaxCount = (p1 as JSObject).getIntOpt("historyMaxCount"),
                    maxItem = p1.getIntOpt("maxItem"),
                )
            }
            // Missing bounds default to 2 and 50, so an object with only maxLength 30 yields
            // AppConfig(2, 30).
            1 -> {
                return AppConfig(
                    (p1 as JSObject).getIntOpt("minLength") ?: 2,
                    p1.getIntOpt("maxLength") ?: 50,
                )
            }
            // Only analyticsData has a fallback: when the map is absent the request holds an empty
            // map, which SearchRequest.writeToParcel needs because it reads the map's size.
            2 -> {
                return SearchRequest(
                    token = (p1 as JSObject).getString2("token"),
                    searchText = p1.getString2("searchText"),
                    analyticsData = p1.getStringMapSafe("analyticsData") ?: emptyMap<String, String>(),
                )
            }
            // description, iconUrl and badgeUrl may be absent. A missing analyticsData becomes an
            // empty map, so writeToParcel can always write its size.
            3 -> {
                return SearchItem(
                    title = (p1 as JSObject).getString2("title"),
                    description = p1.getStringOpt("description"),
                    url = p1.getString2("url"),
                    iconUrl = p1.getStringOpt("iconUrl"),
                    badgeUrl = p1.getStringOpt("badgeUrl"),
                    analyticsData = p1.getStringMapSafe("analyticsData") ?: emptyMap<String, String>(),
                )
            }
            4 -> {
                return ActionLink(
                    title = (p1 as JSObject).getString2("title"),
                    description = p1.getStringOpt("description"),
                    url = p1.getString2("url"),
                    analyticsData = p1.getStringMapSafe("analyticsData") ?: emptyMap(),
                )
            }
            // The nested arrays go through the companions' mappers: items through
            // SearchItem.MAPPER, which is kind 3, and completions through SearchRequest.MAPPER,
            // which is kind 2. The keys map to fields as sectionId to query, sectionLink to id and
            // sectionLinkName to subtitle.
            5 -> {
                return SearchResults(
                    query = (p1 as JSObject).getStringOpt("sectionId"),
                    name = p1.getString2("name"),
                    id = p1.getStringOpt("sectionLink"),
                    subtitle = p1.getStringOpt("sectionLinkName"),
                    searchItems = p1.getSafeObjectArrayOpt("items", SearchItem.MAPPER),
                    suggests = p1.getSafeObjectArrayOpt("suggests", ActionLink.MAPPER),
                    completions = p1.getSafeObjectArrayOpt("completions", SearchRequest.MAPPER),
                )
            }
            6 -> {
                // Only the two listed smsType strings are recognised, and any other value or an
                // absent key gives a null category. smsLengthType matches a LengthType name
                // ignoring case, and no match or a missing key gives null.
                return RequestInfo(
                    category = when ((p1 as JSObject).getStringOpt("smsType")) {
                        "sms_retriever_api" -> SmsType.RETRIEVER_API
                        "sms_user_consent_api" -> SmsType.USER_CONSENT_API
                        else -> null
                    },
                    title = p1.getStringOpt("title"),
                    message = p1.getStringOpt("description"),
                    errorCode = p1.getIntOpt("timeout"),
                    extras = p1.getStringMapSafe("analyticsData"),
                    detail = p1.getStringOpt("processType"),
                    severity = p1.getStringOpt("smsLengthType").let { lengthType ->
                        LengthType.values().firstOrNull { it.name.equals(lengthType, ignoreCase = true) }
                    },
                )
            }
            7 -> {
                // Only an exact, case-sensitive status of SUCCESS yields SuccessResult. Any other
                // status, such as "success" or "FAILED", is parsed again by a new kind-8 mapper on
                // the same object.
                return if ((p1 as JSObject).getString2("status") == "SUCCESS") {
                    SuccessResult
                } else {
                    ResponseMapper(8).invoke(p1)
                }
            }
            8 -> {
                val js = p1 as JSObject
                // All four text fields and the action list come from the nested error object, so a
                // body without that object yields an ItemListResult whose every field is null.
                return ItemListResult(
                    title = js.getJSObjectOpt("error")?.getStringOpt("title"),
                    subtitle = js.getJSObjectOpt("error")?.getStringOpt("description"),
                    message = js.getJSObjectOpt("error")?.getStringOpt("code"),
                    footer = js.getJSObjectOpt("error")?.getStringOpt("type"),
                    items = js.getJSObjectOpt("error")?.getObjectArrayOpt("actions", Action.mapper as (JSObject) -> Parcelable),
                )
            }
            9 -> {
                // Here p1 is an HTTP response rather than a JSObject, and only the data object in
                // its body is read, through QrBillInfo.PARSER.
                return QrBillResult(
                    qrBillInfo = (p1 as HttpResponse2).body.getObject("data", QrBillInfo.PARSER),
                )
            }
            10 -> {
                // Both keys are read with non-optional getters, and count must come as an int.
                return AppIdCount(
                    appId = (p1 as JSObject).getString2("appId"),
                    count = p1.getInt("count"),
                )
            }
            11 -> {
                // Appends one line break, so "abc" becomes "abc\n".
                return "${p1 as String}\n"
            }
            // The stories readers stand with their models.
            12, 13 -> return app.stories.model.ResponseMapper(kind).invoke(p1)
            14 -> {
                // The repository is looked up by the hash code of the BadgeRepository class in the
                // badges scope. Kinds 16 to 22 fetch the resulting BadgeCache the same way, keyed
                // by the hash code of BadgeCache's class.
                return BadgeCache(
                    datasource = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgeRepository::class.hashCode()) as BadgeRepository,
                )
            }
            15 -> {
                return BadgesManager()
            }
            16 -> {
                // The database gateway is the shared BadgeCache. The subscribers gateway is
                // resolved through BADGES_DI with a scope created for this call.
                return EmptyBadgeTask(
                    databaseGateway = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgeCache::class.hashCode()) as BadgeCache,
                    subscribersGateway = BadgesDiScope.BADGES_DI.resolve(BadgesManager::class.hashCode(),
                        true, BadgesDiScope.BADGES_DI.createScope()) as BadgesManager,
                )
            }
            17 -> {
                // Unlike the other task kinds, this one takes BadgesManager from sharedInstance
                // rather than resolve, and it has no database gateway.
                return EmptySubscriberTask(
                    subscribersGateway = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgesManager::class.hashCode()) as BadgesManager,
                )
            }
            // Kinds 18 to 22 repeat kind 16's wiring exactly and differ only in the task class
            // they build.
            18 -> {
                return AddCountsTask(
                    databaseGateway = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgeCache::class.hashCode()) as BadgeCache,
                    subscribersGateway = BadgesDiScope.BADGES_DI.resolve(BadgesManager::class.hashCode(),
                        true, BadgesDiScope.BADGES_DI.createScope()) as BadgesManager,
                )
            }
            19 -> {
                return SetBadgeCountsTask(
                    databaseGateway = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgeCache::class.hashCode()) as BadgeCache,
                    subscribersGateway = BadgesDiScope.BADGES_DI.resolve(BadgesManager::class.hashCode(),
                        true, BadgesDiScope.BADGES_DI.createScope()) as BadgesManager,
                )
            }
            20 -> {
                return SubtractBadgeCountsTask(
                    databaseGateway = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgeCache::class.hashCode()) as BadgeCache,
                    subscribersGateway = BadgesDiScope.BADGES_DI.resolve(BadgesManager::class.hashCode(),
                        true, BadgesDiScope.BADGES_DI.createScope()) as BadgesManager,
                )
            }
            21 -> {
                return RemoveBadgeEntryTask(
                    databaseGateway = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgeCache::class.hashCode()) as BadgeCache,
                    subscribersGateway = BadgesDiScope.BADGES_DI.resolve(BadgesManager::class.hashCode(),
                        true, BadgesDiScope.BADGES_DI.createScope()) as BadgesManager,
                )
            }
            22 -> {
                return EmptyDatabaseTask(
                    databaseGateway = StateHolder.sharedInstance(BadgesDiScope.BADGES_DI, BadgeCache::class.hashCode()) as BadgeCache,
                    subscribersGateway = BadgesDiScope.BADGES_DI.resolve(BadgesManager::class.hashCode(),
                        true, BadgesDiScope.BADGES_DI.createScope()) as BadgesManager,
                )
            }
            23 -> {
                val type = (p1 as JSObject).getString2("type")
                // A type that AuthType cannot parse throws JSException for the key "type"; for
                // example, "xyz" gives the message "Illegal value 'xyz'".
                val authType = AuthType.parseAuthType(type)
                    ?: throw JSException("type", "Illegal value '$type'")
                // request is compared exactly with each ParcelEnumD value, and a string that
                // matches none falls back to REQUIRED.
                return AuthChallenge(
                    type = authType,
                    value = p1.getStringOpt("value"),
                    request = p1.getString2("request").let { request ->
                        ParcelEnumD.values().firstOrNull { it.value == request }
                    } ?: ParcelEnumD.REQUIRED,
                    checkUrl = p1.getStringOpt("checkUrl"),
                )
            }
            24 -> {
                // Each entry of authMethods is built by AuthChallenge.CHALLENGE_FACTORY, and ext
                // by AnalyticsContext.ANALYTICS_FACTORY; the casts only fix the function types
                // those factories are used with.
                return AuthPayload(
                    type = (p1 as JSObject).getString2("type"),
                    login = p1.getString2("login"),
                    userIdHash = p1.getString2("userIdHash"),
                    authMethods = p1.getSafeObjectArray("authMethods", AuthChallenge.CHALLENGE_FACTORY as (JSObject) -> AuthChallenge),
                    ext = p1.getObject("ext", AnalyticsContext.ANALYTICS_FACTORY as (JSObject) -> AnalyticsContext),
                )
            }
            25 -> {
                // The keys map to fields as operationType to clientId, privacyPolicyUrl to tag and
                // analyticObj to analyticsData. A missing analyticObj gives an empty map.
                return AnalyticsContext(
                    clientId = (p1 as JSObject).getStringOpt("operationType"),
                    processId = p1.getString2("processId"),
                    tag = p1.getStringOpt("privacyPolicyUrl"),
                    analyticsData = p1.getStringMapSafe("analyticObj") ?: emptyMap<String, String>(),
                )
            }
            26 -> {
                // processId is read as the optional sessionToken, and authMethods is parsed with
                // the same factory as in kind 24.
                return AuthChallengeBundle(
                    login = (p1 as JSObject).getString2("login"),
                    sessionToken = p1.getStringOpt("processId"),
                    challenges = p1.getSafeObjectArray("authMethods", AuthChallenge.CHALLENGE_FACTORY as (JSObject) -> AuthChallenge),
                )
            }
            27 -> {
                val item = p1 as ListItem
                // The cast to ListItem is unconditional, but the cast to ResultSource is not, so a
                // ListItem that is not a ResultSource returns null instead of throwing.
                return (item as? ResultSource)?.resolve()
            }
            28 -> {
                val item = p1 as ListItem
                // Same lookup as kind 27, but only the created value of the resolved result is
                // returned, or null when the item is not a ResultSource.
                return (item as? ResultSource)?.resolve()?.created
            }
            else -> {
                val response = p1 as HttpResponse2
                val logger = ParcelHelpers.wrapClassOf(ResponseContext)
                // The log message is assembled from the status code and the two labels, and is
                // passed with the body and the ResponseContext logger to logAndHas below.
                val message = Strings.builderOf(response.statusCode, "payments response code: ", " body: ")
                val body = response.body
                // Logs the response and checks whether the body carries "data"
                if (TextUtils2.logAndHas(message, body, logger, "data")) {
                    // The data key is checked before error or status. If data is present but not
                    // an object, the parse fails with JSON_PARSE_ERROR instead of falling through
                    // to the status checks.
                    return SyncResponse.mapper.invoke(body.getJSObjectOpt("data") ?: throw AsyncException(error = AsyncError(code = "JSON_PARSE_ERROR")))
                } else if (body.has("error")) {
                    // An error object wins over the status code, so a 500 response whose body has
                    // error throws the parsed error rather than #NETWORK_UNAVAILABLE.
                    throw AsyncException(error = body.getObject("error", AsyncError.MAPPER))
                } else {
                    val statusCode: Int = response.statusCode
                    // With neither key present, status codes map as 408 to #TIMEOUT, 401 to
                    // AUTH_REQUIRED, 500 to #NETWORK_UNAVAILABLE and any other non-200 code, such
                    // as 404, to UNKNOWN_ERROR.
                    if (statusCode != 200) {
                        if (statusCode == 408) {
                            throw AsyncException(error = AsyncError(code = "#TIMEOUT"))
                        }
                        if (statusCode != 401) {
                            if (statusCode == 500) {
                                throw AsyncException(error = AsyncError(code = "#NETWORK_UNAVAILABLE"))
                            }
                            throw AsyncException(error = AsyncError(code = "UNKNOWN_ERROR"))
                        }
                        throw AsyncException(error = AsyncError(code = "AUTH_REQUIRED"))
                    }
                    // A 200 response whose body has neither data nor error is still mapped, by
                    // running SyncResponse.mapper on a JSObject built from a null string.
                    return SyncResponse.mapper.invoke(JSObject(null as String?))
                }
            }
        }
    }
}
