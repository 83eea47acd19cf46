/*
 * Converts loosely typed inputs into app models through one function class whose integer kind
 * picks the branch. Most branches read fields from a JSObject, while a few set up a Koin
 * application, build call analytics events, handle an incoming call push or format a formula
 * model. Branches reach each other through factories and fresh JsonMapper instances:
 * PageLink.FROM_JSON is kind 0, and channel configs (17) call kinds 18, 19 and 20. Any kind
 * without its own branch, negatives included, falls to the Amount mapping. Each branch casts its
 * input, so the wrong input type throws ClassCastException.
 */
package app.agreement

import app.analytics.call.CallAnalyticsEvent
import app.analytics6.ServerSendType
import app.analytics6.ServerTrigger
import app.analytics6.WidgetsAnalyticsParams
import app.call.state.InitIncomingCallState
import app.call2.IdleState
import app.calls.janus.DataGateway
import app.calls.ui.MiniAppRegistrar
import app.cards.Amount
import app.cards.StatusStyle
import app.currency2.Currency
import app.di.koin.KoinHolder
import app.di.koin.ModuleDefinition
import app.di5.NetworkModule
import app.di5.ServiceModuleBlock
import app.event.config.ChannelConfig
import app.event.config.PriorityConfig
import app.event.config.Rate
import app.event.config.ServiceConfig
import app.event.config.DefaultCommunication
import app.event.config.WebSocketCommunication
import app.featurecall.FeatureCallHolder
import app.formula.FormulaUiModel
import app.headers.ConfigHeaders
import app.json.JSObject
import app.json.JsonUtils
import app.settings.model.SettingsConfig
import json.JsonUtils as JsonStrings
import app.ui.dialog.UiHelpers
import kz.garroro.mobile.calls.domain.models.exceptions.CallInvalidPushDataException
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/** Maps one input (mostly a [JSObject]) to a model; [kind] selects which mapping is used. */
class JsonMapper(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * The result type depends on kind, so callers must cast it: kinds 23, 24 and 27 return Unit,
     * kind 28 returns a String, and kind 5 can return null.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kind 0 reads nextPage and message with getString2 but icon with getStringOpt,
            // matching PageLink where only icon is nullable.
            0 ->
                with(p1 as JSObject) {
                    PageLink(
                        nextPage = getString2("nextPage"),
                        message = getString2("message"),
                        icon = getStringOpt("icon")
                    )
                }

            // Kind 1 always passes null as the first constructor argument, reads width and height
            // with getInt, and decodes margin as an optional nested object through Margin.FACTORY.
            1 ->
                with(p1 as JSObject) {
                    AgreementAvatarItem(
                        null,
                        partnerIconUrl = getStringOpt("partnerIconUrl"),
                        width = getInt("width"),
                        height = getInt("height"),
                        logoUrl = getStringOpt("logoUrl"),
                        margin = getObjectOpt("margin", Margin.FACTORY)
                    )
                }

            // Kind 2 stores the JSON key launchUrl in the field named value, next to the label.
            2 ->
                with(p1 as JSObject) {
                    LabeledValue(
                        value = getStringOpt("launchUrl"),
                        label = getString2("label")
                    )
                }

            // Kind 3 decodes each element of the pages array as an AgreementSection through
            // AgreementSection.FACTORY.
            3 ->
                with(p1 as JSObject) {
                    AgreementData(
                        pages = getObjectArray("pages", AgreementSection.FACTORY)
                    )
                }

            4 ->
                with(p1 as JSObject) {
                    // JSON keys and field names differ here: name becomes title, button becomes
                    // heading, privacy becomes notice and additionalButton becomes action. Items
                    // go through ParcelableWrapper.mapper, cast to a function that yields
                    // Parcelable.
                    AgreementSection(
                        title = getStringOpt("name"),
                        items = getObjectArray("items", ParcelableWrapper.mapper as (JSObject) -> android.os.Parcelable),
                        heading = getObjectOpt("button", LabeledValue.FACTORY),
                        notice = getObjectOpt("privacy", LabelItem.DEFAULT),
                        action = getObjectOpt("additionalButton", PageLink.FROM_JSON)
                    )
                }

            // Kind 5 chooses the element by its type string and reads the element's settings from
            // the nested ext object. Its bodies repeat kinds 9, 10, 15 and 16 inline. For example,
            // {"type":"button","ext":{"label":"OK"}} yields a LabelResult wrapping a LabeledValue
            // labelled OK. horizontalIcons and any unknown type give null, so callers of kind 5
            // must accept null results.
            5 ->
                with(p1 as JSObject) {
                    when (getString2("type")) {
                        "avatar" ->
                            AvatarResult(
                                getJSObject("ext").run {
                                    AgreementAvatarItem(
                                        null,
                                        partnerIconUrl = getStringOpt("partnerIconUrl"),
                                        width = getInt("width"),
                                        height = getInt("height"),
                                        logoUrl = getStringOpt("logoUrl"),
                                        margin = getObjectOpt("margin", Margin.FACTORY)
                                    )
                                }
                            )

                        "button" ->
                            LabelResult(
                                getJSObject("ext").run {
                                    LabeledValue(
                                        value = getStringOpt("launchUrl"),
                                        label = getString2("label")
                                    )
                                }
                            )

                        "text" ->
                            PrimaryDataItem(
                                getJSObject("ext").run {
                                    // The text element's style keys go into differently named
                                    // fields: fontSize to index, fontStyle to name, fontColor to
                                    // description and align to url.
                                    AgreementHeader(
                                        label = getString2("label"),
                                        index = getInt("fontSize"),
                                        name = getStringOpt("fontStyle"),
                                        description = getStringOpt("fontColor"),
                                        url = getStringOpt("align"),
                                        margin = getObjectOpt("margin", Margin.FACTORY)
                                    )
                                }
                            )

                        "textWithIcon" ->
                            SecondaryDataItem(
                                getJSObject("ext").run {
                                    // For textWithIcon, iconUrl is stored as key and fontSize as
                                    // sortOrder.
                                    AgreementOption(
                                        key = getStringOpt("iconUrl"),
                                        label = getString2("label"),
                                        sortOrder = getInt("fontSize"),
                                        margin = getObjectOpt("margin", Margin.FACTORY)
                                    )
                                }
                            )

                        "horizontalIcons" ->
                            null

                        else ->
                            null
                    }
                }

            // Kind 6 is the ext body of a text element taken on its own. It uses the same
            // key-to-field mapping as the text branch of kind 5.
            6 ->
                with(p1 as JSObject) {
                    AgreementHeader(
                        label = getString2("label"),
                        index = getInt("fontSize"),
                        name = getStringOpt("fontStyle"),
                        description = getStringOpt("fontColor"),
                        url = getStringOpt("align"),
                        margin = getObjectOpt("margin", Margin.FACTORY)
                    )
                }

            // Kind 7 is the ext body of a textWithIcon element taken on its own.
            7 ->
                with(p1 as JSObject) {
                    AgreementOption(
                        key = getStringOpt("iconUrl"),
                        label = getString2("label"),
                        sortOrder = getInt("fontSize"),
                        margin = getObjectOpt("margin", Margin.FACTORY)
                    )
                }

            // Kind 8 reads all four fields with getStringOpt.
            8 ->
                with(p1 as JSObject) {
                    AuthorizationRequest2(
                        code = getStringOpt("code"),
                        state = getStringOpt("state"),
                        redirectUrl = getStringOpt("redirectUrl"),
                        partnerId = getStringOpt("partnerId")
                    )
                }

            // Kinds 9, 10, 15 and 16 expect the whole element object and unwrap ext themselves.
            // Kinds 1, 2, 6 and 7 instead take ext's contents directly, so passing the wrong level
            // reads the wrong keys.
            9 ->
                (p1 as JSObject).run {
                    AvatarResult(
                        getJSObject("ext").run {
                            AgreementAvatarItem(
                                null,
                                partnerIconUrl = getStringOpt("partnerIconUrl"),
                                width = getInt("width"),
                                height = getInt("height"),
                                logoUrl = getStringOpt("logoUrl"),
                                margin = getObjectOpt("margin", Margin.FACTORY)
                            )
                        }
                    )
                }

            10 ->
                (p1 as JSObject).run {
                    LabelResult(
                        getJSObject("ext").run {
                            LabeledValue(
                                value = getStringOpt("launchUrl"),
                                label = getString2("label")
                            )
                        }
                    )
                }

            // Kind 11 sets each side to 0 when getIntOpt yields null. For example, {"top":8} gives
            // Margin(0, 8, 0, 0).
            11 ->
                with(p1 as JSObject) {
                    Margin(
                        left = getIntOpt("left") ?: 0,
                        top = getIntOpt("top") ?: 0,
                        right = getIntOpt("right") ?: 0,
                        bottom = getIntOpt("bottom") ?: 0
                    )
                }

            // Kind 12 passes its arguments by position: redirectUrl, then buttonLabel (the only
            // one read with getString2), then iconUrl.
            12 ->
                with(p1 as JSObject) {
                    ActionButton(
                        getStringOpt("redirectUrl"),
                        getString2("buttonLabel"),
                        getStringOpt("iconUrl")
                    )
                }

            // Kind 13 takes the event name from the testBackdrop key and turns a null from
            // getStringMapSafe into an empty map. It decodes headers with
            // ConfigHeaders.headersFactory and casts the result to ConfigHeaders?.
            13 ->
                with(p1 as JSObject) {
                    AnalyticsEvent(
                        name = getStringOpt("testBackdrop"),
                        analyticsParams = getStringMapSafe("analytics") ?: emptyMap<String, String>(),
                        payload = getObjectOpt("headers", ConfigHeaders.headersFactory) as ConfigHeaders?
                    )
                }

            // Kind 14 keeps only label and ignores every other key.
            14 ->
                with(p1 as JSObject) {
                    LabelItem(
                        label = getString2("label")
                    )
                }

            15 ->
                (p1 as JSObject).run {
                    PrimaryDataItem(
                        getJSObject("ext").run {
                            AgreementHeader(
                                label = getString2("label"),
                                index = getInt("fontSize"),
                                name = getStringOpt("fontStyle"),
                                description = getStringOpt("fontColor"),
                                url = getStringOpt("align"),
                                margin = getObjectOpt("margin", Margin.FACTORY)
                            )
                        }
                    )
                }

            16 ->
                (p1 as JSObject).run {
                    SecondaryDataItem(
                        getJSObject("ext").run {
                            AgreementOption(
                                key = getStringOpt("iconUrl"),
                                label = getString2("label"),
                                sortOrder = getInt("fontSize"),
                                margin = getObjectOpt("margin", Margin.FACTORY)
                            )
                        }
                    )
                }

            // Kind 17 builds its nested parts with new mappers: service by kind 19, priorities
            // entries by kind 20 and rates elements by kind 18. Missing events or rates become
            // empty lists, while serviceConfig may stay null.
            17 ->
                with(p1 as JSObject) {
                    ChannelConfig(
                        events = getStringArrayOpt("events").orEmpty(),
                        serviceConfig = getObjectOpt("service", JsonMapper(19)) as ServiceConfig?,
                        priorities = getObjectMap("priorities", JsonMapper(20) as (JSObject) -> PriorityConfig),
                        rates = (getObjectArrayOpt("rates", JsonMapper(18)) as ArrayList<Rate>?).orEmpty()
                    )
                }

            // Kind 18 passes maxRate through without a default, so it stays null when getDoubleOpt
            // yields null.
            18 ->
                with(p1 as JSObject) {
                    Rate(
                        events = getStringArrayOpt("events").orEmpty(),
                        maxRate = getDoubleOpt("maxRate")
                    )
                }

            // Kind 19 selects WebSocketCommunication only for the exact string websocket. Any
            // other value, including a different case such as WebSocket, gives
            // DefaultCommunication.
            19 ->
                with(p1 as JSObject) {
                    ServiceConfig(
                        communicationType = if (getString2("communicationType") == "websocket") WebSocketCommunication else DefaultCommunication,
                        schemeId = getString2("schemeId"),
                        endpointId = getString2("endpointId"),
                        batchEvtName = getStringOpt("batchEvtName")
                    )
                }

            // Kind 20 fills each missing field with a default, in constructor order: lingerSec 30,
            // batchSizeKb 1000, batchCount 50, maxBatchSizeKb 2000, retryBackoffSec 3, and
            // callControl and zip true. For example, {"batchCount":10} changes only the third
            // argument.
            20 ->
                with(p1 as JSObject) {
                    PriorityConfig(
                        getIntOpt("lingerSec") ?: 30,
                        getIntOpt("batchSizeKb") ?: 1000,
                        getIntOpt("batchCount") ?: 50,
                        getIntOpt("maxBatchSizeKb") ?: 2000,
                        getIntOpt("retryBackoffSec") ?: 3,
                        getBooleanOpt("callControl") ?: true,
                        getBooleanOpt("zip") ?: true
                    )
                }

            // Kind 21 accepts analytics in two shapes. It first tries a flat string map; when that
            // is null or empty, it tries a string that holds JSON.
            21 -> {
                val obj = p1 as JSObject
                with(obj) {
                    // An empty map is turned into null here so that control falls through to the
                    // string form.
                    val map = getStringMapSafe("analytics")?.takeIf { it.isNotEmpty() }
                    if (map != null) {
                        // The named keys are routed to their own fields and dropped from extraMap,
                        // so {view: v, foo: bar} gives view = v and extraMap = {foo: bar}. ampl is
                        // true when the key is absent and false for any value other than the exact
                        // string true.
                        WidgetsAnalyticsParams(
                            extraMap = map.filterKeys {
                                it != "view" &&
                                        it != "click" &&
                                        it != "ampl" &&
                                        it != "serverName" &&
                                        it != "serverSendType" &&
                                        it != "serverTrigger" &&
                                        it != "close"
                            },
                            view = map["view"],
                            click = map["click"],
                            close = map["close"],
                            ampl = map["ampl"]?.let { it == "true" } ?: true,
                            serverName = map["serverName"],
                            serverSendType = ServerSendType.Companion.from(map["serverSendType"]),
                            serverTrigger = ServerTrigger.Companion.from(map["serverTrigger"])
                        )
                    } else {
                        // Here a null from getStringOpt or from the parse ends the chain with
                        // null. A malformed string parses to null too.
                        getStringOpt("analytics")
                            ?.let<String, JSONObject?>(JsonStrings::parseObject)
                            ?.let<JSONObject, JSObject>(JsonUtils::wrapJson)
                            ?.run {
                                // In the string form, extra parameters sit under a nested params
                                // object rather than beside the named keys, and ampl falls back to
                                // true when getBooleanOpt yields null.
                                WidgetsAnalyticsParams(
                                    extraMap = getStringMapSafe("params") ?: emptyMap(),
                                    view = getStringOpt("view"),
                                    click = getStringOpt("click"),
                                    close = getStringOpt("close"),
                                    ampl = getBooleanOpt("ampl") ?: true,
                                    serverName = getStringOpt("serverName"),
                                    serverSendType = ServerSendType.Companion.from(getStringOpt("serverSendType")),
                                    serverTrigger = ServerTrigger.Companion.from(getStringOpt("serverTrigger"))
                                )
                            }
                    }
                }
            }

            // Kind 22 passes four optional values by position: a boolean, then three strings.
            22 ->
                with(p1 as JSObject) {
                    SettingsConfig(
                        getBooleanOpt("melreLioShow"),
                        getStringOpt("settingsUrl"),
                        getStringOpt("entranceUrl"),
                        getStringOpt("avatarPlaceholder")
                    )
                }

            // Kind 23 is a Koin start-up block: it binds the Android context held by the
            // application class and loads two modules built from KoinHolder.koinApp with
            // ModuleDefinition variants 0 and 1.
            23 ->
                with(p1 as KoinApplication) {
                    androidContext(
                        kz.garroro.mobile.GarroroKzApp.context
                    )
                    // androidContext runs before modules, so the context is registered before
                    // these module declarations are loaded.
                    modules(
                        module(
                            moduleDeclaration = ModuleDefinition(KoinHolder.koinApp, 0)
                        ),
                        module(
                            moduleDeclaration = ModuleDefinition(KoinHolder.koinApp, 1)
                        )
                    )
                    // Unit is returned explicitly because the branch's last expression becomes the
                    // result of invoke.
                    Unit
                }

            // Kind 24 sets up the network side, taking both the context and module variant 0 from
            // NetworkModule.networkConfig.
            24 ->
                with(p1 as KoinApplication) {
                    androidContext(
                        NetworkModule.networkConfig.context
                    )
                    modules(
                        module(
                            moduleDeclaration = ServiceModuleBlock(NetworkModule.networkConfig, 0) as Module.() -> Unit
                        )
                    )
                    // Unit is returned explicitly, as in kind 23.
                    Unit
                }

            // Kinds 25 and 26 differ only in the first argument, custom versus system, and both
            // pass 20 as the third argument.
            25 -> CallAnalyticsEvent("custom", p1 as DataGateway, 20)
            26 -> CallAnalyticsEvent("system", p1 as DataGateway, 20)
            // Kind 27 takes a raw push payload string, logs it, parses it as JSON into call data
            // and starts an incoming call.
            27 -> {
                val payload = p1 as String
                try {
                    // The payload is logged before parsing, so invalid pushes also leave a log
                    // entry.
                    FeatureCallHolder.errorLogger.onValue("receive push: $payload")
                    val store = MiniAppRegistrar.instance
                    // Incoming pushes are only handled while no call is in progress.
                    if (store.currentState.value is IdleState) {
                        store.handleEvent(InitIncomingCallState(UiHelpers.parseCallData(JSObject(payload))))
                    }
                } catch (e: Exception) {
                    // Any Exception from logging, parsing or the state store is reported as
                    // CallInvalidPushDataException carrying the original message, so a malformed
                    // payload does not throw out of invoke.
                    FeatureCallHolder.errorLogger.onError(
                        CallInvalidPushDataException("Invalid push data: ${e.message}")
                    )
                }
                Unit
            }

            // Kind 28 formats a FormulaUiModel as subhead, one space, then value; for example,
            // subhead Rate and value 5% give Rate 5%.
            28 -> (p1 as FormulaUiModel).run { "$subhead $value" }

            else ->
                with(p1 as JSObject) {
                    // Every other kind maps an Amount. transferAmount and transferCurrency use the
                    // non-Opt getters, while the foreign amount and its currency are optional.
                    Amount(
                        transferAmount = getBigDecimal("transferAmount"),
                        transferCurrency = getObject("transferCurrency", Currency.FACTORY),
                        foreignAmount = getBigDecimalOpt("foreignAmount"),
                        foreignAmountCurrency = getObjectOpt("foreignCurrency", Currency.FACTORY),
                        statusStyle = StatusStyle.entries.find {
                            // statusStyle must match an enum constant's name exactly, or the value
                            // falls back to POSITIVE. getStringOpt runs again for each constant
                            // compared.
                            it.name == getStringOpt(
                                "statusStyle"
                            )
                        } ?: StatusStyle.POSITIVE,
                        label = getString2("label")
                    )
                }
        }
}
