/*
 * MappingFunction picks one of many unrelated behaviors from the kind number given at
 * construction, so each instance acts as a single function object for Koin setup, JSON parsing or
 * fragment setup. The parsing kinds read a JSObject, using getString-style getters for required
 * keys and the Opt getters for optional ones. They build nested objects by passing new
 * MappingFunction instances of other kinds to getObject, getObjectOpt and getObjectArray. A
 * face-check journey is parsed from the top down: kind 18 reads scenarios with 17, 17 reads
 * actions with 16, 16 reads checkpoints with 15 and the precondition with 14, and 15 reads bounds
 * with 19. Kinds that take an HttpResponse2 first take the data object from its body.
 */
package app.messenger.query

import app.analytics6.WidgetsAnalyticsParams
import net.jalvovia.HttpResponse2
import app.currency2.Currency
import app.di.modules.KoinDefinitionFunction
import transfer.exchange.BanksResponse
import transfer.exchange.ExchangeResponse
import app.chat.mapper.JsObjectMapper
import app.scenario.model.Action
import app.scenario.model.Bounds
import app.scenario.model.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType
import app.scenario.model.FaceCheckCode
import app.scenario.model.Journey
import app.scenario.model.Precondition
import app.scenario.model.Scenario
import app.payment.flow.FlowController2
import app.json.JSObject
import app.model4.WebConfigurationMiniApp
import app.fragment3.ExecuteScope as ConfirmScope
import app.parcel9.BankRates
import app.parcel9.ExchangeRate
import web.miniapp.di.WebMiniAppComponentHolder
import app.callback3.State as ButtonState
import app.callback3.Info
import app.payment.InfoText
import app.callback3.Type as PaymentAction
import app.callback3.PaymentBusMatrixData
import app.services2.NotificationRelay
import app.shortcut2.AppShortcut
import analytics.json.AnalyticsPercentageColor as StoryGroup
import app.transfer6.ResponseMapper
import org.koin.core.KoinApplication
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module
import app.ui.selection.SelectionHolder
import app.webpage.WebPageData
import cards.StoryCard
import kotlin.Unit
import kz.garroro.mobile.core_utils.json.JSException
import app.payments2.ScopeFragments
import app.qr.flow.QrScanFragment

class MappingFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        7 -> run {
            val it = p1 as KoinApplication
            // Kind 7 configures a KoinApplication by loading one module whose declarations come
            // from kind 8.
            it.modules(module(moduleDeclaration = MappingFunction(8) as ModuleDeclaration))
            Unit
        }
        8 -> run {
            val it = p1 as Module
            // Each type is registered as a single, so Koin builds it once from its
            // KoinDefinitionFunction and hands the same instance to every lookup.
            it.single<SelectionHolder>(definition = KoinDefinitionFunction(0) as Definition<SelectionHolder>)
            it.single<FlowController2>(definition = KoinDefinitionFunction(1) as Definition<FlowController2>)
            Unit
        }
        3 -> run {
            val it = p1 as JSObject
            val id = it.getString("id")
            val title = it.getString("title")
            val titleColor = it.getStringOpt("titleColor")
            val description = it.getStringOpt("description")
            val descriptionColor = it.getStringOpt("descriptionColor")
            val launchUrl = it.getStringOpt("launchUrl")
            val iconButton = it.getJSObject("iconButton")
            // The iconUrl is kept apart because it decides below whether the shortcut is used.
            val iconUrl = iconButton.getStringOpt("iconUrl")
            val shortcut = AppShortcut(
                iconUrl,
                iconButton.getStringOpt("type"),
                iconButton.getStringOpt("launchUrl"),
                WidgetsAnalyticsParams.parser(iconButton)
            )
            // The icon button is only shown when it has an icon
            val iconShortcut = if (!iconUrl.isNullOrEmpty()) shortcut else null
            // Each entry of the groups array is parsed with the StoryGroup mapper.
            val groups = it.getObjectArray("groups", StoryGroup.MAPPER as (JSObject) -> StoryGroup)
            // An absent groupsBarHeight becomes 0f, and a value of 56.5 becomes 56.5f.
            val groupsBarHeight = it.getDoubleOpt("groupsBarHeight")?.toFloat() ?: 0f
            val expireInterval = it.getLongOpt("expireInterval")
            StoryCard(
                id, title, titleColor, description, descriptionColor, iconShortcut, groups,
                groupsBarHeight, launchUrl, expireInterval, WidgetsAnalyticsParams.parser(it)
            )
        }
        4 -> run {
            val it = p1 as ConfirmScope
            // Kinds 4 and 5 do the same thing: they turn off animation on the scope they receive.
            it.setAnimated(false)
            Unit
        }
        5 -> run {
            val it = p1 as ConfirmScope
            it.setAnimated(false)
            Unit
        }
        6 -> run {
            val it = p1 as ConfirmScope
            it.setAddToBackStack(false)
            Unit
        }
        // Kind 0 ignores its argument and returns Unit.
        0 -> Unit
        11 -> {
            // Kind 11 always throws: a NullPointerException for null and a ClassCastException for
            // any other argument.
            if (p1 == null) throw NullPointerException()
            else throw ClassCastException()
        }
        12 -> run {
            val it = p1 as JSObject
            val typeValue = it.getString("type")
            // first throws NoSuchElementException when no PaymentAction has a value equal to type.
            val type = PaymentAction.entries.first { action -> action.value == typeValue }
            val serviceName = it.getString("serviceName")
            val shareUrl = it.getStringOpt("shareUrl")
            val buttonText = it.getString("buttonText")
            val code = it.getStringOpt("code")
            // The nested state object is parsed by kind 13 and every entry of the info array by
            // kind 10.
            val state = it.getObject("state", MappingFunction(13) as (JSObject) -> ButtonState)
            val info = it.getObjectArray("info", MappingFunction(10) as (JSObject) -> Info)
            // A missing analyticsData becomes an empty map, so PaymentBusMatrixData never gets
            // null there.
            val analyticsData = it.getMapOpt("analyticsData") ?: emptyMap()
            PaymentBusMatrixData(type, serviceName, shareUrl, buttonText, code, state, info, analyticsData)
        }
        9 -> run {
            val it = p1 as JSObject
            // Both fields are optional here, unlike kind 10, where title and description are
            // required.
            InfoText(it.getStringOpt("title"), it.getStringOpt("description"))
        }
        10 -> run {
            val it = p1 as JSObject
            Info(it.getString("title"), it.getString("description"))
        }
        13 -> run {
            val it = p1 as JSObject
            val activeText = it.getString("activeText")
            val nonActiveText = it.getString("nonActiveText")
            val countDownTimer = it.getLong("countDownTimer")
            ButtonState(activeText, nonActiveText, countDownTimer)
        }
        14 -> run {
            val it = p1 as JSObject
            // A missing framesCount becomes 0 and a missing checkLabels becomes false.
            val framesCount = it.getIntOpt("framesCount") ?: 0
            val checkLabels = it.getBooleanOpt("checkLabels") ?: false
            Precondition(framesCount, checkLabels)
        }
        15 -> run {
            val it = p1 as JSObject
            val typeValue = it.getString("type")
            // An unknown type raises a JSException keyed "type" whose message quotes the received
            // value.
            val type = CheckpointType.values().firstOrNull { entry -> entry.serverValue == typeValue }
                ?: throw JSException("type", "Illegal value '${it.getString("type")}'")
            val value = it.getBigDecimal("value")
            val capture = it.getBooleanOpt("capture") ?: false
            // faceFilling is parsed by kind 19 into min and max bounds, and may be null.
            val faceFilling = it.getObjectOpt("faceFilling", MappingFunction(19) as (JSObject) -> Bounds) as Bounds?
            Checkpoint(type, value, capture, faceFilling)
        }
        16 -> run {
            val it = p1 as JSObject
            val codeValue = it.getString("code")
            val code = FaceCheckCode.values().firstOrNull { entry -> entry.value == codeValue }
                ?: throw JSException("FaceCheckAction", "Cannot find value for key 'code' in FaceCheckScenario")
            val timeout = it.getInt("timeout")
            val checkpoints = it.getObjectArray("checkpoints", MappingFunction(15) as (JSObject) -> Checkpoint)
            // A missing pre object becomes Precondition(0, false), the same result kind 14 gives
            // for an object with neither key.
            val pre = it.getObjectOpt("pre", MappingFunction(14) as (JSObject) -> Precondition) as Precondition?
            Action(code, timeout, checkpoints, pre ?: Precondition(0, false))
        }
        17 -> run {
            val it = p1 as JSObject
            val id = it.getString("id")
            // Each entry of actions goes through kind 16, so an invalid code or checkpoint type
            // anywhere ends the whole scenario parse with a JSException.
            Scenario(id, it.getObjectArray("actions", MappingFunction(16) as (JSObject) -> Action))
        }
        18 -> run {
            val it = p1 as JSObject
            val id = it.getString("id")
            Journey(id, it.getObjectArray("scenarios", MappingFunction(17) as (JSObject) -> Scenario))
        }
        19 -> run {
            val it = p1 as JSObject
            val min = it.getInt("min")
            val max = it.getInt("max")
            Bounds(min, max)
        }
        1 -> run {
            val list = p1 as List<Nothing>
            // Kinds 1 and 2 do the same thing: they remove every given item from the shared
            // NotificationRelay.notifications collection.
            NotificationRelay.notifications.removeAll(list)
            Unit
        }
        2 -> run {
            val list = p1 as List<Nothing>
            NotificationRelay.notifications.removeAll(list)
            Unit
        }
        // Kind 20 adds a new QrScanFragment to the given scope through addFragmentWithTag.
        20 -> ScopeFragments.addFragmentWithTag(navigator = p1 as ConfirmScope, fragment = QrScanFragment())
        // Kind 21 unwraps the response body's data object and parses it as kind 22 does.
        21 -> MappingFunction(22)((p1 as HttpResponse2).body.getJSObject("data"))
        22 -> run {
            val it = p1 as JSObject
            ExchangeResponse(
                it.getStringOpt("description"),
                it.getStringOpt("clientName"),
                it.getObject("currency", Currency.parser) as Currency,
                it.getObjectArray("exchangeRates", ResponseMapper(6) as (JSObject) -> ExchangeRate),
                it.getBooleanOpt("showCardHolderNameField") ?: false,
                it.getBooleanOpt("showMessageField") ?: false,
                it.getStringOpt("bankName")
            )
        }
        // Kinds 23 and 24 build the same BanksResponse, but 23 first takes data out of a response
        // and 24 takes the object itself.
        23 -> BanksResponse((p1 as HttpResponse2).body.getJSObject("data").getObjectArray("banks", BankRates.DEFAULT_FORMATTER))
        24 -> BanksResponse((p1 as JSObject).getObjectArray("banks", BankRates.DEFAULT_FORMATTER))
        25 -> run {
            val it = p1 as JSObject
            val iconUrl = it.getStringOpt("iconUrl")
            val shortcut = AppShortcut(
                iconUrl,
                it.getStringOpt("type"),
                it.getStringOpt("launchUrl"),
                WidgetsAnalyticsParams.parser(it)
            )
            // As in kind 3, a null or empty iconUrl makes the result null.
            if (!iconUrl.isNullOrEmpty()) shortcut else null
        }
        26 -> {
            val it = p1 as JSObject
            // The web page config is read with the serializer held by WebMiniAppComponentHolder
            // and cast to WebConfigurationMiniApp.
            WebPageData(
                it.getObjectOpt(
                    "webPageConf",
                    WebMiniAppComponentHolder.get().webPageConfSerializer as Function1<JSObject, Any?>
                ) as WebConfigurationMiniApp?
            )
        }
        // Kind 27 takes data out of the response body and passes it to JsObjectMapper kind 13.
        27 -> JsObjectMapper(13)((p1 as HttpResponse2).body.getJSObject("data"))
        // Kind 28 does nothing; any kind not listed falls to the final branch, which parses the
        // response body's data object with ResponseMapper.parser.
        28 -> Unit
        else -> ResponseMapper.parser((p1 as HttpResponse2).body.getJSObject("data"))
    }
}
