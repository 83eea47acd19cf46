/*
 * ResponseParser is a single function object whose fixed kind picks one of many unrelated
 * conversions of its argument. Most kinds read a JSObject into a model, kinds 14 to 16 set up
 * Compose ConstraintLayout scopes, kind 26 adds a FragmentTransaction to the back stack, and the
 * last kinds test a Feature name. Callers build it with a kind and cast it to a typed function, as
 * Fee.PARSER does. Kinds call one another: 4 parses its fee through kind 0, and 15 lays out its
 * buttons through 14 and 16. Kind 5 chooses a model from a "type" field, and its branches mirror
 * kinds 6 to 12 but read from a nested "ext" object.
 */
package app.model16

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintSetScope
import app.analytics.call.CallAnalyticsEvent
import app.analytics17.AnalyticsEntry
import app.analytics17.AnalyticsItem
import app.analytics6.WidgetsAnalyticsParams
import app.blocks3.BackDropData
import app.blocks3.BackdropWidget
import app.agreement.ActionButton
import app.calls.janus.DataGateway
import app.chat.model2.AppUtils
import maps.MapUtils
import app.constraints.AnchorConstraints
import currency.Currency as CurrencyInfo
import app.currency2.Currency
import androidx.fragment.app.FragmentTransaction
import app.json.JSObject
import app.message2.BackDrop
import app.message2.ButtonsDialog
import app.message2.ButtonsMessage
import app.message2.EmptyStatus
import app.message2.KeyedFlag
import app.message2.LogEvent
import app.message2.NamedValue
import app.message2.ParamsHolder
import app.message2.Placeholder
import app.message2.ScenarioType
import app.message2.ToggleState
import app.message2.UrlAction
import app.messages.DisabledMessage
import app.model4.Feature
import app.parcel8.AnalyticsParcel
import app.ui.levels.AnalyticsEvent
import app.ui.levels.ProfileDetails
import actions.model.Action
import app.webview.jshandlers.JsData
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import kz.garroro.mobile.core_utils.json.JSException

/**
 * kind is set once, and invoke casts param to whatever type the chosen branch expects, so a
 * mismatched argument fails with ClassCastException.
 */
class ResponseParser(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> Fee(
            title = (param as JSObject).getString("title"),
            min = param.getBigDecimalOpt("min"),
            percent = param.getBigDecimalOpt("percent")
        )
        1 -> ServerBankAccount(
            id = (param as JSObject).getStringOpt("id"),
            iconUrl = param.getStringOpt("iconUrl"),
            type = param.getString("type"),
            viewType = param.getString("viewType").let { viewType ->
                AccountType.entries.firstOrNull { it.value == viewType }
                    ?: throw JSException(
                        "viewType",
                        "Cannot find value for key : 'viewType' in AccountViewType"
                    )
            },
            currency = param.getObjectOpt("currency", Currency.FACTORY) ?: Currency.KZT,
            totalAmount = param.getBigDecimalOpt("totalAmount"),
            debtAmount = param.getBigDecimalOpt("debtAmount"),
            title = param.getString("title"),
            description = param.getStringOpt("description"),
            isEnabled = param.getBooleanOpt("isEnabled") ?: true,
            isChangeable = param.getBooleanOpt("isChangeable") ?: true,
            requisiteType = param.getStringOpt("requisiteType"),
            requisiteValue = param.getStringOpt("requisiteValue"),
            requisiteInputMethod = param.getStringOpt("requisiteInputMethod"),
            bankName = param.getStringOpt("bankName"),
            alert = param.getObjectOpt("alert", DisabledMessage.DEFAULT_MAPPER),
            banner = param.getObjectOpt("banner", AnalyticsParcel.PARCEL_FACTORY),
            booSheetData = param.getObjectOpt("booSheetData", AnalyticsEvent.FACTORY)
        )
        // Each element of "actions" goes through Action.mapper, and a missing analyticsData
        // becomes an empty map rather than null.
        2 -> MileVelModel(
            title = (param as JSObject).getStringOpt("title"),
            description = param.getStringOpt("description"),
            actions = param.getSafeObjectArrayOpt(
                "actions",
                { Action.mapper(it) as Action }
            ),
            analyticsData = param.getStringMapSafe("analyticsData")
                ?: MapUtils.emptyMap()
        )
        3 -> MileVelActions(
            title = (param as JSObject).getStringOpt("title"),
            actions = param.getSafeObjectArrayOpt(
                "actions",
                { Action.mapper(it) as Action }
            ),
            description = param.getStringOpt("description")
        )
        // fee is parsed with Fee.PARSER, which is kind 0 of this same class.
        4 -> TransferVector(
            source = (param as JSObject).getString("source"),
            target = param.getString("target"),
            fee = param.getObjectOpt("fee", Fee.PARSER),
            error = param.getObjectOpt("error", ErrorData.DEFAULT_FACTORY)
        )
        5 -> {
            val obj = param as JSObject
            val type = obj.getStringOpt("type")
            // The type is lowercased with Locale.ROOT before it is compared, so "Abc" matches an
            // entry whose value is "abc". A type that matches no entry throws
            // IllegalArgumentException.
            val scenarioType = ScenarioType.values().firstOrNull { it.value == type?.lowercase(Locale.ROOT) }
                ?: throw IllegalArgumentException("ScenarioType has wrong value or is null")
            // Branches follow the declaration order of ScenarioType
            when (scenarioType.ordinal) {
                // Reordering or inserting ScenarioType entries reroutes payloads without any
                // error, and the else branch runs only for entries past the tenth.
                0 -> {
                    val ext = obj.getJSObject("ext")
                    ButtonsMessage(
                        title = ext.getStringOpt("title"),
                        buttons = ext.getSafeObjectArrayOpt("buttons", ActionButton.PARSER),
                        subtitle = ext.getStringOpt("desc") ?: ext.getStringOpt("description")
                    )
                }
                1 -> {
                    val ext = obj.getJSObject("ext")
                    LogEvent(
                        eventName = ext.getString("eventName"),
                        loggers = ext.getStringArrayOpt("loggers")
                            ?: emptyList(),
                        params = ext.getStringMap("params") ?: MapUtils.emptyMap()
                    )
                }
                2 -> {
                    val ext = obj.getJSObject("ext")
                    NamedValue(
                        name = ext.getString("name"),
                        value = ext.getStringOpt("payload")
                    )
                }
                3 -> {
                    val ext = obj.getJSObject("ext")
                    KeyedFlag(
                        key = ext.getStringOpt("url")
                            ?.let(AppUtils::parseDeepLink),
                        enabled = ext.getBooleanOpt("clearAllTabs") == true
                    )
                }
                // Entries 4, 8 and 9 read nothing from the object and return shared instances.
                4 -> EmptyStatus
                5 -> {
                    val ext = obj.getJSObject("ext")
                    BackDrop(
                        BackDropData(
                            urlPatterns = ext.getStringArrayOpt("urlPatterns")
                                ?: emptyList(),
                            widgets = ext.getSafeObjectArray("widgets", BackdropWidget.DEFAULT_BACKDROP),
                            analyticsData = ext.getStringMapSafe("analyticsData")
                                ?: MapUtils.emptyMap()
                        )
                    )
                }
                6 -> {
                    val ext = obj.getJSObject("ext")
                    ButtonsDialog(
                        title = ext.getStringOpt("title"),
                        message = ext.getStringOpt("desc") ?: ext.getStringOpt("description"),
                        footer = ext.getStringOpt("payload"),
                        buttons = ext.getSafeObjectArrayOpt("buttons", ActionButton.PARSER)
                    )
                }
                7 -> {
                    val ext = obj.getJSObject("ext")
                    UrlAction(ext.getString("url"))
                }
                8 -> Placeholder
                9 -> ToggleState
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Kinds 6 to 12 build the same models as scenario branches 0, 1, 5, 6, 7, 2 and 3, but
        // read the fields from param itself. A change to the keys must be made in both places.
        6 -> ButtonsMessage(
            title = (param as JSObject).getStringOpt("title"),
            buttons = param.getSafeObjectArrayOpt("buttons", ActionButton.PARSER),
            subtitle = param.getStringOpt("desc") ?: param.getStringOpt("description")
        )
        7 -> LogEvent(
            eventName = (param as JSObject).getString("eventName"),
            loggers = param.getStringArrayOpt("loggers")
                ?: emptyList(),
            params = param.getStringMap("params") ?: MapUtils.emptyMap()
        )
        8 -> BackDrop(
            BackDropData(
                urlPatterns = (param as JSObject).getStringArrayOpt("urlPatterns")
                    ?: emptyList(),
                widgets = param.getSafeObjectArray("widgets", BackdropWidget.DEFAULT_BACKDROP),
                analyticsData = param.getStringMapSafe("analyticsData")
                    ?: MapUtils.emptyMap()
            )
        )
        9 -> ButtonsDialog(
            title = (param as JSObject).getStringOpt("title"),
            message = param.getStringOpt("desc") ?: param.getStringOpt("description"),
            footer = param.getStringOpt("payload"),
            buttons = param.getSafeObjectArrayOpt("buttons", ActionButton.PARSER)
        )
        10 -> UrlAction((param as JSObject).getString("url"))
        11 -> NamedValue(
            name = (param as JSObject).getString("name"),
            value = param.getStringOpt("payload")
        )
        12 -> KeyedFlag(
            key = (param as JSObject).getStringOpt("url")
                ?.let(AppUtils::parseDeepLink),
            enabled = param.getBooleanOpt("clearAllTabs") == true
        )
        // Kind 13 reads the whole object as a string map, and an empty map stands in when it is
        // missing.
        13 -> ParamsHolder((param as JSObject).getStringMapOpt() ?: MapUtils.emptyMap())
        // Linking both top and bottom to the parent centres the element vertically, and end pins
        // it to the trailing edge. Unit is returned because the branch runs as a constraint
        // lambda.
        14 -> {
            val scope = param as ConstrainScope
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(scope.parent.bottom)
            scope.end.linkTo(scope.parent.end)
            Unit
        }
        // Kind 15 builds a three-slot row. The string ids passed to createRefFor must match the
        // layoutId of the composables they place. The barriers sit after the left button and
        // before the right button so the text block can be held between them.
        15 -> {
            val scope = param as ConstraintSetScope
            val leftButtonRef = scope.createRefFor("leftButtonRef")
            val leftBarrier = scope.createEndBarrier(leftButtonRef)
            val textBlockRef = scope.createRefFor("textBlockRef")
            val rightButtonRef = scope.createRefFor("rightButtonRef")
            val rightBarrier = scope.createStartBarrier(rightButtonRef)
            // The left button uses kind 16, which pins start, top and bottom, and the right button
            // uses kind 14, the mirror that pins end.
            scope.constrain(leftButtonRef) { ResponseParser(16).invoke(this) }
            scope.constrain(textBlockRef) { AnchorConstraints(22, leftBarrier, rightBarrier).invoke(this) }
            scope.constrain(rightButtonRef) { ResponseParser(14).invoke(this) }
            Unit
        }
        16 -> {
            val scope = param as ConstrainScope
            scope.start.linkTo(scope.parent.start)
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(scope.parent.bottom)
            Unit
        }
        17 -> AnalyticsEvent(
            (param as JSObject).getStringOpt("id"),
            param.getStringOpt("title"),
            param.getStringOpt("description"),
            (param.getStringOpt("iconUrl") ?: param.getJSObjectOpt("image")
                ?.getStringOpt("url")),
            (param.getStringOpt("imageAlign") ?: param.getJSObjectOpt("image")
                ?.getStringOpt("align")),
            param.getObjectArrayOpt("buttons", ProfileDetails.FACTORY),
            param.getStringMapSafe("analyticsData")
                ?: MapUtils.emptyMap(),
            param.getStringOpt("type"),
            param.optLong("expireInterval")
        )
        18 -> ProfileDetails(
            (param as JSObject).getStringOpt("label"),
            param.getStringOpt("url"),
            param.getStringOpt("bgColor"),
            param.getStringOpt("textColor"),
            param.getIntOpt("cornerRadius"),
            param.getIntOpt("borderWidth"),
            param.getIntOpt("marginTop"),
            param.getIntOpt("marginBottom"),
            param.getIntOpt("marginHorizontal")
        )
        // Keys are matched exactly, so kind 19 reads "counterid" and "desc" while kind 20 reads
        // "counterId", "description" and also "badgeUrl". Both hand the same object to
        // WidgetsAnalyticsParams.FACTORY.
        19 -> AnalyticsItem(
            (param as JSObject).getStringOpt("id"),
            param.getStringOpt("title"),
            param.getStringOpt("desc"),
            param.getStringOpt("image"),
            param.getStringOpt("launch"),
            param.getStringOpt("counterid"),
            WidgetsAnalyticsParams.FACTORY(param) as WidgetsAnalyticsParams?
        )
        20 -> AnalyticsEntry(
            (param as JSObject).getStringOpt("id"),
            param.getStringOpt("title"),
            param.getStringOpt("description"),
            param.getStringOpt("image"),
            param.getStringOpt("launch"),
            param.getStringOpt("counterId"),
            param.getStringOpt("badgeUrl"),
            WidgetsAnalyticsParams.FACTORY(param) as WidgetsAnalyticsParams?
        )
        // Kinds 21 to 23 differ only in the label string paired with the gateway, and the trailing
        // 16 is the same for all three.
        21 -> CallAnalyticsEvent("allowed", (param as DataGateway), 16)
        22 -> CallAnalyticsEvent("prohibited", (param as DataGateway), 16)
        23 -> CallAnalyticsEvent("settings", (param as DataGateway), 16)
        24 -> JsData(
            (param as JSObject).getStringOpt("verificationId"),
            param.getStringOpt("startedFrom")
        )
        25 -> {
            val code = (param as JSObject).getString("code")
            // The constructor takes the symbol first and the code second, the reverse of the order
            // in which they are read.
            CurrencyInfo(
                param.getString("symbol"),
                code
            )
        }
        // The fixed name passed to addToBackStack is the tag a later popBackStack by name must use
        // to find this transaction.
        26 -> {
            (param as FragmentTransaction).addToBackStack("kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#transactionTag")
            Unit
        }
        // Every kind outside 0 to 28, including negative ones, falls into the final branch and
        // tests the third feature name.
        27 -> (param as Feature).name.equals("isRedesignTransferDomestic") == true
        28 -> (param as Feature).name.equals("transfersRedesignInternational") == true
        else -> (param as Feature).name.equals("transfersRedesignOwnShortcut") == true
    }
}
