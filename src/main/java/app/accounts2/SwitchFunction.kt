/*
 * Turns one integer selector into one of many one-argument operations, all behind a single (Any?)
 * -> Any? function type. Selectors 1 and 3 configure a KoinApplication, and selector 2 registers
 * bean definitions into a Koin Module. Selector 0 absorbs a Throwable. The remaining selectors
 * each turn a JSObject into a model object. The parsers build their nested values by creating new
 * SwitchFunction instances with other selectors: 4 uses 27, 7 uses 8, 17 uses 18 and 19, 21 uses
 * 20, and 24 uses 25. The only state is the immutable selector, so an instance can be reused.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.accounts2

import actions.model.CompletedCancellable
import account5.Account2
import account5.AccountIcon
import account5.ActionItem
import account5.AlertData
import account5.BottomSheetData
import account5.MenuItem2
import app.analytics6.WidgetsAnalyticsParams
import app.cache7.ApiRequestSender
import app.cache7.CacheStore
import app.card.dto.CardPatternData
import app.chat.action.LoadingView
import app.chat.mapper.MessageMapper
import app.chat.model2.AppUtils
import app.chatsync.MessageListResult
import app.chatsync.MessageStatusEntry
import app.currency3.Currency
import app.di13.DependencyFactory
import app.di14.CachedResults
import app.di14.RegionKoin
import app.dimodules.DependencyModuleFunction
import app.flow2.CachedRegionLoader
import app.flow2.RegionContext
import app.flow2.RegionSearcher
import app.janus.toJanusResponse
import app.state3.CodedErrorState
import app.state3.DetailedState
import app.state3.ErrorDialogState
import app.state3.InfoState
import app.json.JSObject
import app.message3.Message2
import app.model18.CardTab
import app.model18.InternationalCategoryInfoData
import app.model18.PhoneTab
import app.model18.PlanBase
import app.model18.QrTab
import dalrazo.TabModel
import app.phone.validation.PhonePatternData
import app.providers2.AppProvider
import app.regionmodules.RegionModuleFunction
import app.regions.RegionCache
import app.regions.RegionsApi
import app.startup.AppKoin
import app.storage3.FileStore
import app.transfer.model.StyledMessage
import app.webrtc2.JsepDescription
import app.webrtc2.ValueType
import analytics4.ResultCallback
import region.presentation.RegionViewModel
import kotlin.reflect.KClass
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core_utils.json.JSException
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module
import sip.SipEnvelope
import transfers.MileVelData
import widget.items.ItemListWidget
import widget.items.PromoBanner

/** Merged function bodies; [selector] picks which one runs. */
class SwitchFunction(val selector: Int) : (Any?) -> Any? {
    /**
     * The untyped param is cast to whatever the chosen branch expects, so a mismatched argument
     * fails with ClassCastException. The setup branches return Unit and the parsing branches
     * return the built model. Every selector outside 0..28, negatives included, falls into the
     * else branch and parses a message list.
     */
    override fun invoke(param: Any?): Any? {
        return when (this.selector) {
            // The Throwable is only cast and then dropped: the branch returns Unit without
            // rethrowing it or recording it, so any error routed here ends silently.
            0 -> {
                val error = param as Throwable
                Unit
            }

            // Binds the Android context before registering modules, using the value held in
            // AppKoin.dependencies cast to AppProvider; if that holder contains another type, the
            // cast throws before any module is added.
            1 -> {
                val koinApp = param as KoinApplication
                val dependencies = AppKoin.dependencies

                koinApp.androidContext((dependencies.value as AppProvider).app)
                val actor = GarroroKzApp.actor

                val deps = AppKoin.dependencies

                // module() creates a fresh Koin Module and runs DependencyModuleFunction, built
                // from the same dependency holder and the number 1, as its declaration block.
                koinApp.modules(module(moduleDeclaration = DependencyModuleFunction(deps, 1)))
                Unit
            }

            // Registers ten definitions directly into the Module. RegionsApi, FileStore,
            // RegionCache and ResultCallback are singletons, created once and then reused.
            // ApiRequestSender, CacheStore, CachedRegionLoader, RegionContext, RegionSearcher and
            // RegionViewModel are factories, so each lookup gets a new instance. Every instance is
            // produced by a DependencyFactory built with a number.
            2 -> {
                val factory =
                    param as Module

                // All definitions share the root scope qualifier, so they are declared at root
                // level rather than inside a named scope.
                val qualifier = ScopeRegistry.rootScopeQualifier
                val singleKind = Kind.Singleton
                val factoryKind = Kind.Factory
                // No secondary types are given, so each bean is indexed only under its own class
                // and cannot be looked up by a supertype or interface.
                val emptyList: List<KClass<*>> = emptyList()

                // The null argument means the definition has no qualifier, so it is keyed by class
                // alone.
                val beanDef1 = BeanDefinition(qualifier, RegionsApi::class, null, DependencyFactory(11), singleKind, emptyList)
                factory.indexPrimaryType(SingleInstanceFactory(beanDef1))

                val beanDef2 = BeanDefinition(qualifier, ApiRequestSender::class, null, DependencyFactory(12), factoryKind, emptyList)
                factory.indexPrimaryType(FactoryInstanceFactory(beanDef2))

                val beanDef3 = BeanDefinition(qualifier, FileStore::class, null, DependencyFactory(13), singleKind, emptyList)
                factory.indexPrimaryType(SingleInstanceFactory(beanDef3))

                val beanDef4 = BeanDefinition(qualifier, CacheStore::class, null, DependencyFactory(14), factoryKind, emptyList)
                factory.indexPrimaryType(FactoryInstanceFactory(beanDef4))

                val beanDef5 = BeanDefinition(qualifier, RegionCache::class, null, DependencyFactory(15), singleKind, emptyList)
                factory.indexPrimaryType(SingleInstanceFactory(beanDef5))

                val beanDef6 = BeanDefinition(qualifier, CachedRegionLoader::class, null, DependencyFactory(16), factoryKind, emptyList)
                factory.indexPrimaryType(FactoryInstanceFactory(beanDef6))

                val beanDef7 = BeanDefinition(qualifier, ResultCallback::class, null, DependencyFactory(17), singleKind, emptyList)
                factory.indexPrimaryType(SingleInstanceFactory(beanDef7))

                val beanDef8 = BeanDefinition(qualifier, RegionContext::class, null, DependencyFactory(18), factoryKind, emptyList)
                factory.indexPrimaryType(FactoryInstanceFactory(beanDef8))

                // The last two definitions use DependencyFactory numbers 9 and 10, while the eight
                // before them use 11 through 18; each number is passed to DependencyFactory
                // unchanged.
                val beanDef9 = BeanDefinition(qualifier, RegionSearcher::class, null, DependencyFactory(9), factoryKind, emptyList)
                factory.indexPrimaryType(FactoryInstanceFactory(beanDef9))

                val beanDef10 = BeanDefinition(qualifier, RegionViewModel::class, null, DependencyFactory(10), factoryKind, emptyList)
                factory.indexPrimaryType(FactoryInstanceFactory(beanDef10))
                Unit
            }

            // Works like selector 1 but reads RegionKoin.dependencies, whose value must be the
            // application class itself for the cast to succeed.
            3 -> {
                val koinApp = param as KoinApplication
                val dependencies = RegionKoin.dependencies
                koinApp.androidContext(dependencies.value as GarroroKzApp)

                val dependencies2 = RegionKoin.dependencies

                // Two modules are registered in one call: the one built by RegionModuleFunction
                // with the number 20, and the one held in CachedResults.cachedValue.
                koinApp.modules(module(moduleDeclaration = RegionModuleFunction(dependencies2, 20)), CachedResults.cachedValue)
                Unit
            }

            // Parses a card tab. The required endpoint is passed to AppUtils.openLink on every
            // parse, before the rest of the object is read.
            4 -> {
                val jsObj = param as JSObject
                val url = jsObj.getString2("endpoint")
                AppUtils.openLink(url)

                // Each entry of the required patterns array is parsed by selector 27 into a
                // CardPatternData.
                val patterns = jsObj.getObjectArray("patterns", SwitchFunction(27) as (JSObject) -> CardPatternData)
                // The alert is optional and yields null when absent.
                val alertData = jsObj.getObjectOpt("alert", MileVelData.typeCache) as MileVelData?
                val binRank = jsObj.getIntOpt("binRank") ?: 0

                // A missing binRank becomes 0. For example, {"endpoint":"e","patterns":[]} gives a
                // CardTab with binRank 0 and a null alert.
                CardTab(
                    endpoint = url,
                    patterns = patterns,
                    alert = alertData,
                    binRank = binRank
                )
            }

            // Same shape as selector 4 without binRank, except that pattern entries go through
            // PhonePatternData.mapper.
            5 -> {
                val jsObj = param as JSObject
                val url = jsObj.getString2("endpoint")
                AppUtils.openLink(url)

                val patterns = jsObj.getObjectArray("patterns", PhonePatternData.mapper as (JSObject) -> PhonePatternData)
                val alertData = jsObj.getObjectOpt("alert", MileVelData.typeCache) as MileVelData?

                PhoneTab(
                    endpoint = url,
                    patterns = patterns,
                    alert = alertData
                )
            }

            // A QR tab carries only its launchUrl, which is read with the required getter.
            6 -> {
                val jsObj = param as JSObject
                val launchUrl = jsObj.getString2("launchUrl")
                QrTab(launchUrl)
            }

            // Parses a category: name and title use the required getter, while iconUrl,
            // description and launchUrl are optional.
            7 -> {
                val jsObj = param as JSObject
                val categoryCursor = jsObj.getString2("name")
                val title = jsObj.getString2("title")
                val iconUrl = jsObj.getStringOpt("iconUrl")
                val description = jsObj.getStringOpt("description")
                val launchUrl = jsObj.getStringOpt("launchUrl")
                // Tab entries are parsed by selector 8, through the optional-array getter.
                val tabs = jsObj.getObjectArrayOpt("tabs", SwitchFunction(8) as (JSObject) -> TabModel)

                InternationalCategoryInfoData(
                    name = categoryCursor,
                    title = title,
                    iconUrl = iconUrl,
                    description = description,
                    launchUrl = launchUrl,
                    tabs = tabs
                )
            }

            // Parses one tab. The extType string decides which serializer reads the "ext" object.
            8 -> {
                val jsObj = param as JSObject
                val title = jsObj.getString2("title")
                val badgeUrl = jsObj.getStringOpt("badgeUrl")
                val type = jsObj.getString2("extType")
                // "card", "phone" and "qr" choose CardTab, PhoneTab and QrTab parsing; any other
                // extType leaves ext null while the string itself is still stored. For example,
                // extType "sms" gives a TabModel with ext null and extType "sms".
                val tabExt = when (type) {
                    "card" -> jsObj.getObjectOpt("ext", CardTab.lazySerializer) as PlanBase?
                    "phone" -> jsObj.getObjectOpt("ext", PhoneTab.lazySerializer) as PlanBase?
                    "qr" -> jsObj.getObjectOpt("ext", QrTab.lazySerializer) as PlanBase?
                    else -> null as PlanBase?
                }
                // This reads the same key as the selector string above, so it holds the same
                // value.
                val extType = jsObj.getString2("extType")
                val accountType = jsObj.getStringOpt("accountType")
                val placeholder = jsObj.getStringOpt("placeholder")

                TabModel(
                    title = title,
                    badgeUrl = badgeUrl,
                    ext = tabExt,
                    extType = extType,
                    accountType = accountType,
                    placeholder = placeholder
                )
            }

            // Parses a list widget whose items become PromoBanner values through
            // PromoBanner.creator.
            9 -> {
                val jsObj = param as JSObject
                // An empty item list after parsing is rejected with a JSException keyed "items",
                // so a widget always has at least one item.
                val items = jsObj.getSafeObjectArray("items", PromoBanner.creator).takeIf { it.isNotEmpty() }
                    ?: throw JSException("items", "Failed to parse 'JSObject', key: items")
                val column = jsObj.getIntOpt("column")
                val headerObj = jsObj.getJSObjectOpt("header")
                // A title inside a nested header object wins. Only when that yields null is a
                // top-level "header" string used. For example, {"header":{"title":"A"}} gives "A".
                val header = headerObj?.getStringOpt("title") ?: jsObj.getStringOpt("header")
                // The analytics parameters are read from the widget object itself, not from a
                // nested key.
                val analytics = WidgetsAnalyticsParams.FACTORY.invoke(jsObj)

                ItemListWidget(items, column, header, analytics)
            }

            // Parses a promo banner: image, title and launch use the required getter, while the
            // other fields are optional.
            10 -> {
                val jsObj = param as JSObject
                val id = jsObj.getStringOpt("pcmId")
                val imageUrl = jsObj.getString2("image")
                val text = jsObj.getString2("title")
                val deeplink = jsObj.getString2("launch")
                val badge = jsObj.getStringOpt("badge")
                // The optional showBorder flag is stored as isHighlighted; it stays null when
                // absent rather than defaulting.
                val showBorder = jsObj.getBooleanOpt("showBorder")
                val counterId = jsObj.getStringOpt("counterId")
                val analytics = WidgetsAnalyticsParams.FACTORY.invoke(jsObj)

                PromoBanner(
                    pcmId = id,
                    image = imageUrl,
                    title = text,
                    launch = deeplink,
                    badge = badge,
                    isHighlighted = showBorder,
                    counterId = counterId,
                    analytics = analytics
                )
            }

            // Parses an account; iconUrl, viewType, type, currency and title are read with
            // required getters.
            11 -> {
                val jsObj = param as JSObject
                val id = jsObj.getStringOpt("id")
                val iconUrl = jsObj.getString2("iconUrl")
                val viewTypeString = jsObj.getString2("viewType")
                // The viewType string must equal the key of some AccountIcon.ALL entry; otherwise
                // a JSException names the "viewType" key.
                val iconType = AccountIcon.ALL.firstOrNull { it.key == viewTypeString }
                    ?: throw JSException(
                        "viewType",
                        "Cannot find value for key : 'viewType' in AccountViewType"
                    )
                val type = jsObj.getString2("type")
                // The currency object is required and goes through Currency.MAPPER.
                val currency = jsObj.getObject("currency", Currency.MAPPER) as Currency
                val title = jsObj.getString2("title")
                // isEnabled, isChangeable and isAvailable each default to true when absent, so an
                // account omitting them is enabled, changeable and available.
                val enabled = jsObj.getBooleanOpt("isEnabled") ?: true
                val changeable = jsObj.getBooleanOpt("isChangeable") ?: true
                val available = jsObj.getBooleanOpt("isAvailable") ?: true
                val requisiteValue = jsObj.getStringOpt("requisiteValue")
                val requisiteId = jsObj.getBigDecimalOpt("totalAmount")
                val amount = jsObj.getBigDecimalOpt("totalAmount")
                val description = jsObj.getStringOpt("description")
                val requisiteType = jsObj.getStringOpt("requisiteType")
                val requisiteInputType = jsObj.getStringOpt("requisiteInputMethod")
                val bankName = jsObj.getStringOpt("bankName")
                // The nested alert, banner and bottom sheet are each optional and become null when
                // their key is missing.
                val alert = jsObj.getObjectOpt("alert", AlertData.ANALYTICS_CREATOR) as AlertData?
                val banner = jsObj.getObjectOpt("banner", StyledMessage.mapper) as StyledMessage?
                val bottomSheetData = jsObj.getObjectOpt("booSheetData", BottomSheetData.ANALYTICS_CREATOR) as BottomSheetData?
                val cardNumber = jsObj.getStringOpt("cardNumber")
                // The card fields are optional strings that are stored exactly as read, with no
                // validation here.
                val cardHoldersName = jsObj.getStringOpt("cardHolderName")
                val cardExpireDate = jsObj.getStringOpt("cardExpireDate")
                val cardCVV = jsObj.getStringOpt("cardCVV")
                val scannedExpDate = jsObj.getStringOpt("scannedExpDate")
                val scannedEmbossedName = jsObj.getStringOpt("scannedEmbossedName")

                Account2(
                    id = id,
                    iconUrl = iconUrl,
                    type = type,
                    viewType = iconType,
                    currency = currency,
                    debtAmount = requisiteId,
                    totalAmount = amount,
                    title = title,
                    description = description,
                    isEnabled = enabled,
                    isAvailable = available,
                    isChangeable = changeable,
                    requisiteType = requisiteType,
                    requisiteValue = requisiteValue,
                    requisiteInputMethod = requisiteInputType,
                    bankName = bankName,
                    alert = alert,
                    banner = banner,
                    bottomSheetData = bottomSheetData,
                    cardNumber = cardNumber,
                    cardHolderName = cardHoldersName,
                    cardExpireDate = cardExpireDate,
                    cardCVV = cardCVV,
                    scannedExpDate = scannedExpDate,
                    scannedEmbossedName = scannedEmbossedName
                )
            }

            // Parses an action button. The label is required, and the optional action string, null
            // included, is converted by CompletedCancellable.fromFieldType.
            12 -> {
                val jsObj = param as JSObject
                val title = jsObj.getString2("label")
                val url = jsObj.getStringOpt("url")
                val action = CompletedCancellable.fromFieldType(jsObj.getStringOpt("action"))

                ActionItem(title, url, action)
            }

            // Parses an alert.
            13 -> {
                val jsObj = param as JSObject
                // The title falls back to disabledTitle, which uses the required getter, only when
                // "title" is absent.
                val title = jsObj.getStringOpt("title") ?: jsObj.getString2("disabledTitle")
                // The subtitle tries description, then desc, then disabledDescription, and is null
                // when none of them is present.
                val description = jsObj.getStringOpt("description")
                    ?: jsObj.getStringOpt("desc")
                    ?: jsObj.getStringOpt("disabledDescription")
                // Buttons are parsed by ActionItem.ACTION_CREATOR, and the result is cast
                // unchecked to a list of ActionItem.
                val actions = jsObj.getSafeObjectArrayOpt("actions", ActionItem.ACTION_CREATOR) as List<ActionItem>
                // Missing analyticsData becomes an empty map, never null.
                val analyticsData = jsObj.getStringMapSafe("analyticsData") ?: emptyMap()

                AlertData(
                    title = title,
                    subtitle = description,
                    buttons = actions,
                    analyticsData = analyticsData
                )
            }

            // Parses a bottom sheet in which every field is optional.
            14 -> {
                val jsObj = param as JSObject
                val id = jsObj.getStringOpt("id")
                val title = jsObj.getStringOpt("title")
                val description = jsObj.getStringOpt("description")
                // A top-level iconUrl wins over image.url. For example,
                // {"image":{"url":"u","align":"left"}} gives iconUrl "u" and imageAlign "left".
                val iconUrl = jsObj.getStringOpt("iconUrl") ?: jsObj.getJSObjectOpt("image")?.getStringOpt("url")
                val imageAlign = jsObj.getStringOpt("imageAlign") ?: jsObj.getJSObjectOpt("image")?.getStringOpt("align")
                val buttons = jsObj.getObjectArrayOpt("buttons", MenuItem2.ANALYTICS_CREATOR)
                val analyticsData = jsObj.getStringMapSafe("analyticsData") ?: emptyMap()
                val type = jsObj.getStringOpt("type")

                BottomSheetData(
                    id = id,
                    title = title,
                    subtitle = description,
                    iconUrl = iconUrl,
                    imageAlign = imageAlign,
                    buttons = buttons,
                    analyticsData = analyticsData,
                    type = type
                )
            }

            // Parses a styled button: only the label is required, and each optional colour, width,
            // radius and margin value is passed to MenuItem2 as read.
            15 -> {
                val jsObj = param as JSObject
                val title = jsObj.getString2("label")
                val url = jsObj.getStringOpt("url")
                val bgColor = jsObj.getStringOpt("bgColor")
                val borderWidth = jsObj.getIntOpt("borderWidth")
                val borderColor = jsObj.getStringOpt("borderColor")
                val textColor = jsObj.getStringOpt("textColor")
                val borderRadius = jsObj.getIntOpt("cornerRadius")
                val marginTop = jsObj.getIntOpt("marginTop")
                val marginBottom = jsObj.getIntOpt("marginBottom")
                val marginHorizontal = jsObj.getIntOpt("marginHorizontal")

                MenuItem2(
                    iconResId = borderWidth,
                    textResId = borderRadius,
                    colorResId = marginTop,
                    marginResId = marginBottom,
                    styleResId = marginHorizontal,
                    label = title,
                    url = url,
                    action = bgColor,
                    subtitle = borderColor,
                    tag = textColor
                )
            }

            // Builds an error dialog state from the optional transaction and the full raw JSON
            // text.
            16 -> {
                val jsObj = param as JSObject
                val sessionId = jsObj.getBigDecimalOpt("session_id")
                val transaction = jsObj.getStringOpt("transaction")
                ErrorDialogState(
                    transaction,
                    jsObj.json.toString()
                )
            }

            // Builds a coded error state from the optional transaction and the raw JSON.
            17 -> {
                val jsObj = param as JSObject
                val sessionId = jsObj.getBigDecimalOpt("session_id")
                val transaction = jsObj.getStringOpt("transaction")
                // The same "error" object is read twice, once by selector 18 for the code and once
                // by selector 19 for the reason. For example, {"error":{"code":458,"reason":"x"}}
                // gives 458 and "x", and both are null when "error" is missing.
                val errorCode = jsObj.getObjectOpt("error", SwitchFunction(18)) as Int?
                val reason = jsObj.getObjectOpt("error", SwitchFunction(19)) as String?

                CodedErrorState(
                    errorCode,
                    reason,
                    transaction,
                    jsObj.json.toString()
                )
            }

            // Returns the optional integer "code" of an error object.
            18 -> {
                val jsObj = param as JSObject
                jsObj.getIntOpt("code")
            }

            // Returns the optional "reason" string of an error object.
            19 -> {
                val jsObj = param as JSObject
                jsObj.getStringOpt("reason")
            }

            // Parses a session description, with an optional sdp text.
            20 -> {
                val jsObj = param as JSObject
                val typeString = jsObj.getString2("type")
                // first() throws NoSuchElementException when no ValueType key equals the type
                // string; here the failure is not a JSException.
                val type = ValueType.values().first { it.key == typeString }
                val sdp = jsObj.getStringOpt("sdp")

                JsepDescription(
                    type = type,
                    sdp = sdp
                )
            }

            // The returned value comes from toJanusResponse applied to the whole object.
            21 -> {
                val jsObj = param as JSObject
                val transaction = jsObj.getStringOpt("transaction")
                val sessionId = jsObj.getBigDecimalOpt("session_id")
                val sender = jsObj.getBigDecimalOpt("sender")
                val sip = jsObj.getObjectOpt("plugindata", SipEnvelope.ARRAY_CREATOR) as SipEnvelope?
                val jsep = jsObj.getObjectOpt("jsep", SwitchFunction(20)) as JsepDescription?

                jsObj.toJanusResponse()
            }

            // Returns an InfoState holding the optional transaction and the raw JSON text.
            22 -> {
                val jsObj = param as JSObject
                val sessionId = jsObj.getBigDecimalOpt("session_id")
                val sender = jsObj.getBigDecimalOpt("sender")
                val roomId = jsObj.getStringOpt("reason")

                InfoState(jsObj.getStringOpt("transaction"), jsObj.json.toString())
            }

            // Returns the same kind of InfoState as selector 22, again from the transaction and
            // the raw JSON.
            23 -> {
                val jsObj = param as JSObject
                val sessionId = jsObj.getBigDecimalOpt("session_id")
                val sender = jsObj.getBigDecimalOpt("sender")
                val receiving = jsObj.getBooleanOpt("receiving") ?: false
                val type = jsObj.getStringOpt("type")
                val kind = jsObj.getStringOpt("mid")

                InfoState(jsObj.getStringOpt("transaction"), jsObj.json.toString())
            }

            // Builds a DetailedState from the optional transaction, the raw JSON and the nested
            // "data" object.
            24 -> {
                val jsObj = param as JSObject
                val transaction = jsObj.getStringOpt("transaction")
                val sessionId = jsObj.getBigDecimalOpt("session_id")
                // Selector 25 returns its input unchanged, so "data" stays a raw JSObject, or null
                // when absent.
                val data = jsObj.getObjectOpt("data", SwitchFunction(25)) as JSObject?

                DetailedState(data, transaction, jsObj.json.toString())
            }

            // Identity parser: the object is returned as received.
            25 -> {
                val jsObj = param as JSObject
                jsObj
            }

            26 -> {
                val jsObj = param as JSObject
                val sessionId = jsObj.getBigDecimalOpt("session_id")
                val sender = jsObj.getBigDecimalOpt("sender")

                // The webrtcup event is always built with a null transaction, whatever the payload
                // contains.
                InfoState(null, jsObj.json.toString())
            }

            // Parses a card pattern. The name and regex strings use the required getter and are
            // stored as text; iconUrl is optional.
            27 -> {
                val jsObj = param as JSObject
                val name = jsObj.getString2("name")
                val regex = jsObj.getString2("regex")
                val iconUrl = jsObj.getStringOpt("iconUrl")

                CardPatternData(
                    name = name,
                    regex = regex,
                    iconUrl = iconUrl
                )
            }

            // Parses one message status entry.
            28 -> {
                val jsObj = param as JSObject
                val statusString = jsObj.getString2("status")
                // The status string is matched against the LoadingView entry keys, and any
                // unmatched value becomes LoadingView.UNKNOWN. For example, "foo" gives UNKNOWN.
                val status = statusString?.let { s -> LoadingView.entries.firstOrNull { it.key == s } ?: LoadingView.UNKNOWN } ?: LoadingView.UNKNOWN
                // The message data is required and decoded by MessageMapper.nullCodec, with the
                // result cast to Message2.
                val data = jsObj.getObject("data", MessageMapper.nullCodec) as Message2

                MessageStatusEntry(status, data)
            }

            else -> {
                // Parses a message list. The messages array is required, and each entry becomes a
                // MessageStatusEntry through MessageStatusEntry.creator.
                val jsObj = param as JSObject
                val items = jsObj.getObjectArray("messages", MessageStatusEntry.creator)
                // A missing truncate flag defaults to false, while both timestamps stay null when
                // absent.
                val truncate = jsObj.getBooleanOpt("truncate") ?: false
                val syncTimestamp = jsObj.getLongOpt("syncTimestamp")
                val readTimestamp = jsObj.getLongOpt("readTimestamp")

                MessageListResult(
                    items = items,
                    truncate = truncate,
                    syncTimestamp = syncTimestamp,
                    readTimestamp = readTimestamp
                )
            }
        }
    }
}
