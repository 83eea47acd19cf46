/*
 * Turns loosely typed input into models, with the branch chosen by kind. Almost every branch casts
 * its input to JSObject and fills one model's constructor from keys; optional values come from the
 * Opt getters and are defaulted with ?:, orEmpty or an enum fallback when the model needs a
 * non-null value. Some branches build on others: kind 6 hands failures to a new kind-7 mapper, and
 * kind 19 builds the same models as kinds 20 and 21 from a nested object. Kinds 15 and 28 act on a
 * FlowScope instead of parsing.
 */
package app.kid

import actions.model.Action
import account5.MenuItem2
import app.cache.AppUpdateCache
import app.cache.BadgeCache
import app.chat.action.TaskSpec
import app.chat.mapper.MessageMapper
import app.message3.Message2
import app.chat.pin.PinDataMapper
import contacts.ui.ContactsFragment
import app.storage2.TrustedUrlChecker
import app.model4.Feature
import app.fragment3.ExecuteScope as FlowScope
import app.jsbridge.NamePair
import app.json.JSObject
import app.payments2.ScopeFragments
import app.seller.SellerParameter
import app.seller.SellerParameters
import sip.ContactKind
import sip.SipData
import sip.SipEnvelope
import sip.SipResult
import app.parcel2.ActionsResult
import app.parcel2.LengthType
import app.parcel2.SmsRequest
import app.sms.SmsType
import app.parcel2.SuccessResult
import app.stories.model.StoriesData
import app.story.StoryItem
import app.transfer.model.StyledMessage
import app.transfer.model.ValidateActionData
import app.transfer.status.StatusInfo
import app.update.UpdateType as Owner
import app.users.FoundUser
import app.users.UserSearchResult
import app.users.UserType
import app.analytics6.WidgetsAnalyticsParams as WidgetParams
import chat.TooltipType
import chat.WebSocketRemoveChatActionData
import chat.WebSocketShowTooltipActionData
import java.util.Locale
import parcel.CardValidateResponseSerializers
import parcel.MediaCard
import parcel.MediaCollection
import parcel.MediaItem
import parcel.MediaLink
import parcel.MediaPlaylist
import parcel.MediaTag

// Shared mapper whose behaviour is selected by [kind]; most kinds parse a JSObject.
class ResponseMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * An input of the wrong type for the kind fails its cast with ClassCastException; any kind
     * outside 0 to 28, for example -1 or 99, falls to the TaskSpec branch at the end.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        // Exact, case-sensitive match, so "urlHeaderEnabled" gives false.
        0 -> (it as Feature).name == "UrlHeaderEnabled"

        1 -> {
            val json = it as JSObject
            val imageUrl = json.getStringOpt("imageUrl")
            val title = json.getStringOpt("title")
            // The constructor takes the timeout between imageUrl and title, not in the order the
            // keys are read.
            StatusInfo(imageUrl, json.getIntOpt("timeout"), title)
        }

        2 -> {
            val json = it as JSObject
            StoryItem(
                json.getStringOpt("id"),
                json.getStringOpt("title"),
                json.getStringOpt("image"),
                json.getStringOpt("launch"),
                json.getIntOpt("width"),
                json.getIntOpt("height"),
                json.getObjectOpt("stories", StoriesData.PARSER),
                WidgetParams.PARSER(json)
            )
        }

        3 -> {
            val json = it as JSObject
            StyledMessage(
                json.getString("title"),
                json.getString("style"),
                json.getObjectOpt("button", MenuItem2.ANALYTICS_CREATOR) as MenuItem2?,
                json.getStringMap("analyticsData") ?: emptyMap()
            )
        }

        4 -> {
            val json = it as JSObject
            val label = json.getStringOpt("label")
            val endpoint = json.getString("endpoint")
            // Runs before the model is built, so any exception from the check propagates and no
            // ValidateActionData is returned.
            TrustedUrlChecker.checkUrl(endpoint)
            ValidateActionData(label, endpoint, json.getStringMap("requestParams"))
        }

        5 -> {
            val json = it as JSObject
            // "sms_user_consent_api" gives USER_CONSENT_API; a missing or unknown value falls back
            // to RETRIEVER_API, the same as "sms_retriever_api".
            val type = when (json.getStringOpt("smsType")) {
                "sms_retriever_api" -> SmsType.RETRIEVER_API
                "sms_user_consent_api" -> SmsType.USER_CONSENT_API
                else -> SmsType.RETRIEVER_API
            }
            val title = json.getStringOpt("title")
            val accentTop = json.getStringOpt("accentTop")
            val description = json.getStringOpt("description")
            val badgeBottom = json.getStringOpt("badgeBottom")
            val timeout = json.getIntOpt("timeout")
            // Unchecked cast to a map with nullable keys and values; the map is not copied.
            val analyticsData = (json.getStringMap("analyticsData") ?: emptyMap()) as Map<String?, String?>
            val processType = json.getStringOpt("processType")
            val lengthType = LengthType.fromValue(json.getStringOpt("smsLengthType"))
            // processType is passed before analyticsData, unlike the order the values are read.
            SmsRequest(
                type,
                title,
                accentTop,
                description,
                badgeBottom,
                timeout,
                processType,
                analyticsData,
                lengthType
            )
        }

        6 -> {
            val json = it as JSObject
            // Only the exact string "SUCCESS" counts; "success" or any other status is parsed as
            // an error by a new kind-7 mapper.
            if (json.getString("status") == "SUCCESS") SuccessResult else ResponseMapper(7)(json)
        }

        7 -> {
            val json = it as JSObject
            // Each field looks up "error" again; without an error object every field, actions
            // included, is null.
            val title = json.getJSObjectOpt("error")?.getStringOpt("title")
            val description = json.getJSObjectOpt("error")?.getStringOpt("description")
            val code = json.getJSObjectOpt("error")?.getStringOpt("code")
            val type = json.getJSObjectOpt("error")?.getStringOpt("type")
            // The parsed actions are copied into a new ArrayList.
            val actions = json.getJSObjectOpt("error")?.getSafeObjectArrayOpt("actions", Action.mapper as (JSObject) -> Action)?.let { list -> ArrayList(list) }
            ActionsResult(title, description, code, actions, type)
        }

        8 -> {
            val json = it as JSObject
            SipData(
                sip = json.getString("sip"),
                callId = json.getStringOpt("call_id"),
                result = json.getObjectOpt("result", SipResult.ARRAY_CREATOR) as SipResult?
            )
        }

        9 -> {
            val json = it as JSObject
            SipEnvelope(
                name = json.getString("plugin"),
                data = json.getObject("data", SipData.ARRAY_CREATOR) as SipData
            )
        }

        10 -> {
            val json = it as JSObject
            val event = json.getStringOpt("event")
            SipResult(
                event = ContactKind.entries.firstOrNull { entry -> event == entry.value }
                    ?: ContactKind.UNDEFINED,
                statusCode = json.getIntOpt("code"),
                contactUri = json.getStringOpt("call_id"),
                remoteUri = json.getStringOpt("username"),
                reason = json.getStringOpt("reason"),
                localUri = json.getStringOpt("callee"),
                message = json.getStringOpt("reason_header_cause")
            )
        }

        11 -> {
            val json = it as JSObject
            // A missing flag counts as not found.
            val isFound = json.getBooleanOpt("isFound") ?: false
            val userType = json.getStringOpt("userType")
            UserSearchResult(
                isFound,
                UserType.entries.firstOrNull { type -> userType?.uppercase(Locale.ROOT) == type.name }
                    ?: UserType.UNKNOWN,
                json.getSafeObjectArrayOpt("users", FoundUser.PARSER) ?: emptyList()
            )
        }

        12 -> {
            val json = it as JSObject
            // A missing shortName becomes an empty string, while photoUrl can stay null.
            FoundUser(json.getStringOpt("shortName").orEmpty(), json.getStringOpt("photoUrl"))
        }

        13 -> {
            val json = it as JSObject
            // reason stays nullable, but title and description default to empty strings.
            WebSocketRemoveChatActionData(
                json.getStringOpt("reason"),
                json.getStringOpt("title").orEmpty(),
                json.getStringOpt("description").orEmpty()
            )
        }

        14 -> {
            val json = it as JSObject
            val code = json.getStringOpt("code")
            // A null code skips the lookup; a code that no TooltipType matches also gives UNKNOWN.
            val type = if (code != null) {
                TooltipType.values().firstOrNull { entry -> entry.code == code } ?: TooltipType.UNKNOWN
            } else {
                TooltipType.UNKNOWN
            }
            WebSocketShowTooltipActionData(type)
        }

        15 -> {
            // MainGlobalSearchFlow.onBackPressed's step, the one that captures nothing: clear the whole stack.
            (it as FlowScope).clearBackStack(false)
        }

        16 -> {
            val json = it as JSObject
            MediaItem(json.getString("label"), json.getStringOpt("url"))
        }

        17 -> {
            val json = it as JSObject
            MediaCollection(
                json.getString("title"),
                json.getStringOpt("description"),
                json.getSafeObjectArray("actions", MediaItem.PARSER),
                json.getStringMap("analyticsData") ?: emptyMap()
            )
        }

        18 -> {
            val json = it as JSObject
            MediaPlaylist(
                json.getSafeObjectArray("banks", CardValidateResponseSerializers.PARSER),
                json.getObject("validatePhone", MediaTag.PARSER)
            )
        }

        19 -> {
            val json = it as JSObject
            // The type string picks the model: "available" builds a MediaLink and "unavailable" a
            // MediaCard, both from the nested "ext" object; any other type returns null, so
            // callers must allow null.
            when (json.getString("type")) {
                "available" -> {
                    val headers = json.getJSObject("ext")
                    MediaLink(headers.getString("bankId"), headers.getString("bankName"), headers.getString("iconUrl"))
                }
                "unavailable" -> {
                    val headers = json.getJSObject("ext")
                    MediaCard(
                        headers.getString("bankId"), headers.getString("bankName"),
                        headers.getString("description"), headers.getString("iconUrl"), headers.getObjectOpt("alert",
                            MediaCollection.PARSER)
                    )
                }
                else -> null
            }
        }

        20 -> {
            val json = it as JSObject
            // Same fields as the "available" case of kind 19, but read from the top level of the
            // object.
            MediaLink(json.getString("bankId"), json.getString("bankName"), json.getString("iconUrl"))
        }

        21 -> {
            val json = it as JSObject
            // Same fields as the "unavailable" case of kind 19, read from the top level; the alert
            // is parsed with MediaCollection.PARSER when present.
            MediaCard(
                json.getString("bankId"), json.getString("bankName"),
                json.getString("description"), json.getString("iconUrl"), json.getObjectOpt("alert",
                    MediaCollection.PARSER)
            )
        }

        22 -> {
            val json = it as JSObject
            MediaTag(json.getString("endpoint"))
        }

        23 -> {
            val json = it as JSObject
            // Each params entry is parsed by the SellerParameter factory, cast to a function from
            // JSObject.
            SellerParameters(json.getObjectArray("params", SellerParameter.FACTORY as (JSObject) -> SellerParameter))
        }

        24 -> {
            val json = it as JSObject
            SellerParameter(json.getString("title"), json.getString("value"))
        }

        25 -> {
            val json = it as JSObject
            NamePair(json.getStringOpt("url"), json.getStringOpt("body"))
        }

        26 -> {
            val json = it as JSObject
            AppUpdateCache(
                Owner.PARSER(json) ?: throw Exception("Application update type missing"),
                json.getString("hash"),
                json.getString("platformVersion"),
                json.getString("appBuild"),
                json.getLong("lastSeenTimeMillis")
            )
        }

        27 -> {
            val json = it as JSObject
            // Both fields can be null.
            BadgeCache(json.getStringOpt("appBuild"), json.getStringOpt("badgeId"))
        }

        28 -> {
            // Unit is returned so callers of this branch get a value rather than whatever
            // showFragment returns.
            ScopeFragments.showFragment(it as FlowScope, ContactsFragment(), 6)
            Unit
        }

        else -> {
            // Default for every unlisted kind: a TaskSpec whose pin data and message data are
            // parsed only when their keys are present.
            val json = it as JSObject
            TaskSpec(
                json.getStringOpt("msgId"),
                json.getObjectOpt("pinData", PinDataMapper.PARSER),
                json.getObjectOpt("msgData", MessageMapper.nullCodec as (JSObject) -> Message2)
            )
        }
    }
}
