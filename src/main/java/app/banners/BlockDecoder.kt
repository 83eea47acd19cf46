/*
 * Bundles many unrelated callbacks into one Function1 object, and the kind given to the
 * constructor picks which body runs on every invoke. Kinds 0 through 9 and the final else branch
 * turn a JSObject into a model. Most of them read fields from the nested data object, default div
 * to 8.0, read an optional cache, and wrap the result in a list item. Kind 8 routes a block by its
 * type string to one of these builders or to a parser held by an item class, and kind 7 reads a
 * whole list of blocks. The other kinds act on their argument: they toggle or navigate an
 * ExecuteScope, set accessibility semantics, register Koin modules, report or store markers, or
 * test a Feature's name.
 */
package app.banners

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.invisibleToUser
import app.analytics6.WidgetsAnalyticsParams as BlockAnalytics
import analytics5.SessionStorage
import app.callbacks.SortComparator
import app.carousel2.CarouselData
import app.garleto.ComponentHolder
import cards.StoryCard as CounterData
import app.banner4.PromoBanner as CustomInfoBannerData
import app.checkout.ServiceDefinitionFactory
import app.fragment3.ExecuteScope
import app.model4.Feature
import griddata.GridData
import app.promo3.PromoBanner as ImageInfoBannerData
import app.label.payload.LabelColorPayload
import app.empty.EmptyMarker as InjectedService
import app.json.JSObject
import helpers.Strings
import app.receipt.list.ReceiptListModel as LaunchListData
import analytics7.ServiceLocator as LoggerComponent
import analytics7.ModuleDefinitions as LoggerModuleDeclaration
import app.marker2.MarkerBase
import app.marker2.SubscriptionIdTarget as MarkerById
import app.marker2.SubscriptionItemTarget as MarkerItem
import widget.items.ItemListWidget as MenuData
import app.modules.ModuleDeclarations
import app.chat3.LoadingStyle as AccessType
import app.chat3.GeolocationParams
import app.predicates.MatchPredicate
import ui.promo.PromoBanner
import ui.promo.Carousel as PromoData
import app.shortcut.ShortcutInfo as ReceiptInfoData
import app.analytics3.AnalyticsPayload as SalesData
import app.analytics3.SalesTodayItemData as SalesGroup
import app.seller.SellerParameter
import app.seller.SellerParameters
import app.settings.model.SettingsConfig
import app.smsprocess.SmsProcessComponent
import app.smsprocess.SmsProcessModules
import app.subscription.SubscriptionNotificationData
import app.subscription.SubscriptionState
import app.tutorial.TutorialData
import app.tutorial.TutorialStep
import app.request2.PaymentRequest as TypStatusData
import kz.garroro.features.permission_prompt.configs.navigation.PermissionPromptFlow
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.module
import app.ui.levels.AnalyticsEvent as BottomSheetData

/**
 * Because kind is fixed at construction, an instance runs the same branch on every call. Any kind
 * outside 0 through 28, including negative values, reaches the else branch, which builds
 * GeolocationParams. Each branch casts arg to the type it expects, so passing the wrong type
 * throws ClassCastException.
 */
class BlockDecoder(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The result type depends on kind: a parsed model or item, null for an unknown block type,
     * Unit for the actions, a Boolean for the Feature checks, or whatever the started flow
     * returns.
     */
    override fun invoke(arg: Any?): Any? {
        // These shared parsers and defaults are fetched on every call, including by the action
        // kinds that never read them.
        val subscriptionParser = SubscriptionNotificationData.TYPE
        val analyticsParser = BlockAnalytics.FACTORY
        val defaultDiv = 8.0
        val cacheFactory = SessionStorage.DEFAULT_TIMEOUT
        return when (kind) {
            0 -> {
                val json = arg as JSObject
                // Item fields come from the object that Strings.nestedObject returns, but div and
                // cache are read from the outer json. In the input they therefore sit beside data,
                // not inside it.
                val data = Strings.nestedObject(json, "it", "data", "it")
                val id = data.getStringOpt("id")
                // A missing or empty items array is rejected with a JSException that names the
                // key, so a promo block without banners fails to parse instead of showing nothing.
                val items = data.getSafeObjectArray("items", PromoBanner.CREATOR).takeIf { it.isNotEmpty() }
                    ?: throw JSException("items", "Failed to parse 'JSObject', key: items")
                // A block with no rotation flag does not rotate.
                val isRotating = data.getBooleanOpt("rotation") ?: false
                val size = data.getStringOpt("size")
                // Analytics are parsed from the same nested data object, and the cast allows the
                // parser to yield null.
                val analytics = analyticsParser.invoke(data) as BlockAnalytics?
                val promoData = PromoData(id, items, isRotating, size, analytics)
                // Worked example: a block with no div key gets 8.0, while a block with div 16
                // keeps 16.0.
                val div = json.getDoubleOpt("div") ?: defaultDiv
                // A missing cache key gives null here rather than failing the block.
                val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                PromoItem(promoData, cache, div)
            }

            1 -> {
                val json = arg as JSObject
                val data = Strings.nestedObject(json, "it", "data", "it")
                val title = data.getStringOpt("title")
                val description = data.getStringOpt("description")
                val launchUrl = data.getStringOpt("launchUrl")
                val code = data.getStringOpt("code")
                // All four receipt fields are optional, so this kind never rejects its input.
                val receiptData = ReceiptInfoData(title, description, launchUrl, code)
                val div = json.getDoubleOpt("div") ?: defaultDiv
                val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                ReceiptInfoItem(receiptData, cache, div)
            }

            2 -> {
                val json = arg as JSObject
                val data = Strings.nestedObject(json, "it", "data", "it")
                val title = data.getStringOpt("title")
                val salesAmount = data.getStringOpt("salesAmount")
                // customGroups is optional and is not checked for emptiness, unlike items in kinds
                // 0 and 5.
                val customGroups = data.getObjectArrayOpt("customGroups", SalesGroup.FACTORY)
                data.getStringOpt("launch")
                val link = data.getStringOpt("link")
                val analytics = analyticsParser.invoke(data) as BlockAnalytics?
                val salesData = SalesData(title, salesAmount, customGroups, link, analytics)
                val div = json.getDoubleOpt("div") ?: defaultDiv
                val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                SalesItem2(salesData, cache, div)
            }

            3 -> {
                val json = arg as JSObject
                val data = Strings.nestedObject(json, "it", "data", "it")
                val settingsUrl = data.getStringOpt("settingsUrl")
                val entranceUrl = data.getStringOpt("entranceUrl")
                val melreLioShow = data.getBooleanOpt("melreLioShow")
                val avatarPlaceholder = data.getStringOpt("avatarPlaceholder")
                // The constructor takes melreLioShow first, which is not the order the fields were
                // read in. melreLioShow stays nullable because it has no default.
                val configData = SettingsConfig(melreLioShow, settingsUrl, entranceUrl, avatarPlaceholder)
                val div = json.getDoubleOpt("div") ?: defaultDiv
                val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                SettingsItem(configData, cache, div)
            }

            4 -> {
                val json = arg as JSObject
                // This kind hands the raw data object to the subscription parser instead of going
                // through Strings.nestedObject. It also uses the non-optional getJSObject and
                // casts the result as non-null. Branch "subscriptionNotificationItem" in kind 8
                // builds the same item the same way.
                val data = subscriptionParser.invoke(json.getJSObject("data")) as SubscriptionNotificationData
                val div = json.getDoubleOpt("div") ?: defaultDiv
                val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                SubscriptionItem(data, cache, div)
            }

            5 -> {
                val json = arg as JSObject
                val data = Strings.nestedObject(json, "it", "data", "it")
                val id = data.getStringOpt("id")
                val title = data.getStringOpt("title")
                // Like kind 0, this kind requires at least one step under items and throws
                // JSException otherwise.
                val steps = data.getSafeObjectArray("items", TutorialStep.PARSER).takeIf { it.isNotEmpty() }
                    ?: throw JSException("items", "Failed to parse 'JSObject', key: items")
                val analytics = analyticsParser.invoke(data) as BlockAnalytics?
                val tutorialData = TutorialData(id, title, steps, analytics)
                val div = json.getDoubleOpt("div") ?: defaultDiv
                val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                TutorialItem(tutorialData, cache, div)
            }

            6 -> {
                val json = arg as JSObject
                val data = Strings.nestedObject(json, "it", "data", "it")
                val title = data.getStringOpt("title")
                val description = data.getStringOpt("description")
                val amount = data.getStringOpt("amount")
                val amountInCurrency = data.getStringOpt("amountInCurrency")
                val amountDescription = data.getStringOpt("amountDescription")
                // The status model takes five optional strings, with no defaults and no
                // validation.
                val statusData = TypStatusData(title, description, amount, amountInCurrency, amountDescription)
                val div = json.getDoubleOpt("div") ?: defaultDiv
                val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                TypStatusItem(statusData, cache, div)
            }

            7 -> {
                val json = arg as JSObject
                // Blocks of unknown type come back as null and are left out.
                val blocks = ArrayList(json.getSafeObjectArray("blocks", AbstractOffer.defaultOffer as (JSObject) -> AbstractOffer?).filterNotNull())
                // Unlike the single-item kinds, this one reads analytics from the outer json.
                // BlocksItem gets no div and no cache.
                val bottomSheet = json.getObjectOpt("bottomSheetData", BottomSheetData.FACTORY) as BottomSheetData?
                val analytics = analyticsParser.invoke(json) as BlockAnalytics?
                BlocksItem(blocks, bottomSheet, analytics)
            }

            8 -> {
                // The type string is compared exactly, so case matters: infoTextCell, sellerInfo
                // and subscriptionNotificationItem begin in lowercase. NewFeatures and Image go to
                // the same parser.
                val json = arg as JSObject
                // Picks the block parser by the block's type; unknown types give null.
                when (json.getString("type")) {
                    "Launch" -> LaunchBanner.typeTag.invoke(json)

                    "CustomInfoBanner" -> {
                        // Branches built inline here read data themselves. Types such as Launch,
                        // Poster or Promo instead hand the whole block json, div and cache
                        // included, to the item class's own parser.
                        val data = CustomInfoBannerData.DEFAULT_TIMEOUT.invoke(json.getJSObject("data")) as CustomInfoBannerData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        CustomInfoBannerItem(data, cache, div)
                    }

                    "infoTextCell" -> {
                        // This builder reads label and bgColor, both optional, from the nested
                        // data object.
                        val data = Strings.nestedObject(json, "it", "data", "it")
                        val label = data.getStringOpt("label")
                        val bgColor = data.getStringOpt("bgColor")
                        val labelData = LabelColorPayload(label, bgColor)
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        InfoTextCell(labelData, cache, div)
                    }

                    "Poster" -> PosterItem.PARSER.invoke(json)

                    "LaunchList" -> {
                        // This and the other builders that use getJSObject("data") pass the data
                        // object straight to a model factory. They add div and cache the same way
                        // as the single-item kinds.
                        val data = LaunchListData.FACTORY.invoke(json.getJSObject("data")) as LaunchListData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        LaunchList(data, cache, div)
                    }

                    "Counter" -> {
                        val data = CounterData.DEFAULT.invoke(json.getJSObject("data")) as CounterData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        CounterItem(data, cache, div)
                    }

                    "NewFeatures", "Image" -> NewFeaturesCell.typeTag.invoke(json)

                    "ImageBanner" -> ImageBannerItem.FACTORY.invoke(json)

                    "Products" -> ProductListCell.typeTag.invoke(json)

                    "ApplicationUpdate" -> ApplicationUpdateItem.FACTORY.invoke(json)

                    "ReceiptInfo" -> ReceiptInfoItem.TYPE.invoke(json)

                    "Grid" -> {
                        // A grid block is built like the launch list, menu and carousel builders:
                        // a model factory applied to data, with div defaulting to 8.0.
                        val data = GridData.ITEM_FACTORY.invoke(json.getJSObject("data")) as GridData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        GridItem(data, cache, div)
                    }

                    "Menu" -> {
                        val data = MenuData.creator.invoke(json.getJSObject("data")) as MenuData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        MenuCell(data, cache, div)
                    }

                    "Carousel" -> {
                        val data = CarouselData.FACTORY.invoke(json.getJSObject("data")) as CarouselData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        CarouselItem(data, cache, div)
                    }

                    "Promo" -> PromoItem.TYPE.invoke(json)

                    "Sales" -> SalesItem.PARSER.invoke(json)

                    "subscriptionNotificationItem" -> {
                        val data = subscriptionParser.invoke(json.getJSObject("data")) as SubscriptionNotificationData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        SubscriptionItem(data, cache, div)
                    }

                    "Tutorial" -> TutorialItem.PARSER.invoke(json)

                    "sellerInfo" -> {
                        // sellerInfo takes its params array from the nested data object. An empty
                        // array is accepted here, unlike items in kinds 0 and 5.
                        val params = Strings.nestedObject(json, "it", "data", "it").getSafeObjectArray("params", SellerParameter.FACTORY as (JSObject) -> SellerParameter)
                        val sellerData = SellerParameters(params)
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        SellerInfoCell(sellerData, cache, div)
                    }

                    "IconInfoBanner" -> IconInfoBannerItem.FACTORY.invoke(json)

                    "InfoBanner" -> InfoBanner.typeTag.invoke(json)

                    "ImageInfoBanner" -> {
                        // ImageInfoBanner is built inline instead of delegating like InfoBanner
                        // and IconInfoBanner.
                        val data = ImageInfoBannerData.DEFAULT_SPACING.invoke(json.getJSObject("data")) as ImageInfoBannerData
                        val div = json.getDoubleOpt("div") ?: defaultDiv
                        val cache = json.getObjectOpt("cache", cacheFactory) as SessionStorage?
                        ImageInfoBanner(data, cache, div)
                    }

                    "Settings" -> SettingsItem.TYPE.invoke(json)

                    "TypStatus" -> TypStatusItem.FACTORY.invoke(json)

                    else -> null
                }
            }

            9 -> {
                val json = arg as JSObject
                // This kind reads its fields straight from json, with no data wrapper, and returns
                // the bare model without div or cache.
                val title = json.getStringOpt("title")
                val subscriptionId = json.getStringOpt("subscriptionId")
                val stateCode = json.getStringOpt("state")
                // The state is matched by code, and a code that matches no entry falls back to
                // DISABLED. For example, a state of "foo" gives DISABLED.
                val state = SubscriptionState.values().firstOrNull { it.code == stateCode }
                    ?: SubscriptionState.DISABLED
                val description = json.getStringOpt("description")
                SubscriptionNotificationData(title, subscriptionId, state, description)
            }

            // This body disables the scope, which is the same action as kinds 13, 14 and 28. The
            // explicit Unit makes the callback's result Unit.
            10 -> {
                (arg as ExecuteScope).setEnabled(false)
                Unit
            }

            11 -> {
                val event = arg as MarkerBase
                // The marker event goes to the event tracker of the component held by
                // ComponentHolder, and nothing is stored.
                ComponentHolder.getComponent().eventTracker.onEvent(event)
                Unit
            }

            12 -> {
                val event = arg as MarkerBase
                val repository = ComponentHolder.getComponent().markerRepository
                val state = repository.state
                // Only two marker subclasses are handled: remove by subscription id, or add an
                // item. Any other MarkerBase throws NoWhenBranchMatchedException.
                if (event is MarkerById) {
                    val id = event.subscriptionId
                    // The state is replaced with the result of removing markers matched by a
                    // MatchPredicate built from the id. Saving comes afterwards and reads the list
                    // through current() again.
                    state.setState(state.provider.markers().remove(MatchPredicate(id, 16)))
                    repository.save(state.provider.markers().current())
                } else {
                    if (event !is MarkerItem) {
                        throw NoWhenBranchMatchedException()
                    }
                    val item = event.subscriptionItem
                    // The stored ids are collected so that an item already present is not added
                    // twice.
                    val storedIds = state.provider.markers().current().map { it.id }
                    // Adds the item only when none with the same id is stored yet.
                    if (!storedIds.contains(item.id)) {
                        val provider = state.provider
                        // The new item is appended and the list re-sorted with SortComparator(6),
                        // and the same sorted list goes to both the state and the repository.
                        // Example: with stored ids a and b, an item with id b changes nothing,
                        // while id c yields three sorted entries.
                        val items = (provider.markers().current() + item).sortedWith(SortComparator(6))
                        state.setState(provider.markers().replace(items))
                        repository.save(items)
                    }
                }
                Unit
            }

            13 -> {
                (arg as ExecuteScope).setEnabled(false)
                Unit
            }

            14 -> {
                (arg as ExecuteScope).setEnabled(false)
                Unit
            }

            15 -> {
                val koinApplication = arg as KoinApplication
                val dependencies = SmsProcessComponent.dependencies
                // Two modules are registered: one built from the SMS component's dependencies
                // through ModuleDeclarations, and the predeclared SmsProcessModules.module.
                koinApplication.modules(
                    module(moduleDeclaration = ModuleDeclarations(dependencies, 26)),
                    SmsProcessModules.module
                )
                Unit
            }

            16 -> {
                val module = arg as Module
                // Because this is a Koin factory definition, each request for InjectedService
                // creates a new instance through ServiceDefinitionFactory(25).
                module.factory<InjectedService>(definition = ServiceDefinitionFactory(25) as Definition<InjectedService>)
                Unit
            }

            // The result is whatever showPermissionsScreen returns, not Unit.
            17 -> PermissionPromptFlow.showPermissionsScreen(arg as ExecuteScope)

            18 -> {
                (arg as SemanticsPropertyReceiver).invisibleToUser()
                Unit
            }

            19 -> {
                (arg as SemanticsPropertyReceiver).traversalIndex = 0.0f
                Unit
            }

            20 -> {
                (arg as SemanticsPropertyReceiver).traversalIndex = 1.0f
                Unit
            }

            21 -> {
                val koinApplication = arg as KoinApplication
                // The Android context comes from the logger component's dependencies and is set on
                // the application before the two logger modules. The modules differ only in the
                // second argument passed to LoggerModuleDeclaration.
                koinApplication.androidContext(LoggerComponent.dependencies.contextProvider())
                val loggerModule = module(moduleDeclaration = LoggerModuleDeclaration(LoggerComponent.dependencies, 0))
                koinApplication.modules(
                    loggerModule,
                    module(moduleDeclaration = LoggerModuleDeclaration(LoggerComponent.dependencies, 1))
                )
                Unit
            }

            22 -> {
                (arg as ExecuteScope).popTo("kz.garroro.mobile.SessionClosedNoticeDialog#transactionTag")
                Unit
            }

            23 -> {
                (arg as ExecuteScope).setChecked(false)
                Unit
            }

            24 -> {
                (arg as ExecuteScope).setChecked(true)
                Unit
            }

            // This is an exact, case-sensitive match on the feature name, and it returns a Boolean
            // rather than Unit.
            25 -> (arg as Feature).name == "settingsDarkTheme"

            // As in kind 25, only a name equal to this exact string gives true.
            26 -> (arg as Feature).name == "FamilyGuardsEnabled"

            // The result is whatever EntranceFlow.start returns.
            27 -> EntranceFlow.start(arg as ExecuteScope)

            28 -> {
                (arg as ExecuteScope).setEnabled(false)
                Unit
            }

            else -> {
                val json = arg as JSObject
                // A missing or unrecognized accessType code falls back to FINE.
                val accessType = AccessType.fromCode(json.getStringOpt("accessType")) ?: AccessType.FINE
                val title = json.getStringOpt("title")
                val description = json.getStringOpt("description")
                // A missing isForced flag means the request is not forced, and title and
                // description stay nullable.
                val isForced = json.getBooleanOpt("isForced") ?: false
                GeolocationParams(accessType, title, description, isForced)
            }
        }
    }
}
