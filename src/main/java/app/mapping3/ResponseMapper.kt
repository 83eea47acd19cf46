/*
 * Maps one untyped argument to a result chosen by the integer kind fixed at construction. Most
 * kinds parse a JSObject into a model, usually taking optional keys with Opt getters and defaults,
 * and hand nested objects to other factories such as Element2.FACTORY, Block.factory and
 * LocalizedString.FACTORY. Several kinds build contact-search objects whose dependencies come from
 * StateHolder.sharedInstance. A few act as small callbacks on a string, a semantics receiver or an
 * ExecuteScope. Callers must pass the argument type their kind expects and cast the Any result
 * back to the type they need.
 */
package app.mapping3

import app.analytics6.WidgetsAnalyticsParams
import app.banners.AbstractOffer
import app.banners.BlocksItem
import app.barcode.ExternalLink
import app.barcode.ServiceItem
import app.config3.SearchItem
import app.contacts5.ContactsDataSource
import app.countryselect.CountryListState
import app.countryselect.HomeSections
import app.countryselect.SectionGroup
import app.coroutine.ResultMapper
import app.core.StateHolder
import app.di2.ContactsDiTag
import actions.model.Action as AlertAction
import app.fragment3.ExecuteScope
import app.localization.LocalizedString
import app.messages.DisabledMessage
import app.payment.model.Alert
import app.payment.model.Attribute
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import app.payment.model.AttributePack
import app.payment.model.Block
import kz.garroro.mobile.modules.payments.common.model.BlockType
import app.payment.model.ButtonExt
import app.payment.model.CategoriesCache
import app.payment.model.Dependency
import kz.garroro.mobile.modules.payments.common.model.DependencyType
import kz.garroro.mobile.modules.payments.common.model.EditMode
import app.payment.model.Element2
import app.payment.model.ElementDetail
import app.payment.model.ElementType
import app.payment.model.NavigationEvent
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode
import app.payment.model.NoOptionsState
import app.payment.model.ObjectArrayDetailExtension
import app.payment.model.ObjectArrayField2
import app.payment.model.Option
import app.payment.model.ParameterLabel
import app.payment.model.ParcelableBase
import app.payment.model.ScanField
import app.payment.model.Search
import app.payment.model.SearchPagination
import app.payment.model.SelectOptionsConfig
import kz.garroro.mobile.modules.payments.common.model.Tax
import app.payment.model.ValidationConstraints
import app.fetch.Action
import app.ui.levels.AnalyticsEvent
import app.transliterate.ContactIndexer
import app.transliterate.ContactsSetup
import app.transliterate.CyrillicTransliterator
import app.transliterate.LetterMatchSetup
import app.transliterate.NoOpCallbacks
import app.json.JSObject
import kz.garroro.mobile.core_utils.json.JSException
import net.jalvovia.HttpResponse2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as j_2
import androidx.compose.ui.semantics.invisibleToUser

/**
 * Shared function object: JSON parsers, DI providers and small callbacks, selected by [kind].
 */
class ResponseMapper(@JvmField val kind: Int) : (Any?) -> Any {
    /**
     * The kind field is the only state and invoke never changes it, so one instance returns the
     * same kind of result on every call. Kinds outside 0 to 28, negative ones included, fall into
     * the else branch and parse a NoOptionsState. Each branch casts the argument with as, so a
     * null or differently typed argument throws instead of producing a result.
     */
    override fun invoke(it: Any?): Any {
        return when (kind) {
            0 -> {
                val js = it as JSObject
                // updateTime and data use the non-Opt getters, and the analytics parameters are
                // read from the same data object that holds blocks and the optional
                // bottomSheetData.
                UpdateRequest(
                    js.getLong("updateTime"),
                    js.getJSObject("data").let { data ->
                        BlocksItem(
                            data.getSafeObjectArray("blocks", AbstractOffer.defaultOffer as (JSObject) -> AbstractOffer),
                            data.getObjectOpt("bottomSheetData", AnalyticsEvent.FACTORY),
                            WidgetsAnalyticsParams.FACTORY(data)
                        )
                    }
                )
            }
            // Kinds 1, 2 and 4 each fetch their dependency with StateHolder.sharedInstance, keyed
            // by ContactsDiTag.instance and the hashCode of the dependency's class. Kind 1 builds
            // a ResultMapper, which is the type kind 2 asks for.
            1 -> ResultMapper(StateHolder.sharedInstance(ContactsDiTag.instance, ContactsDataSource::class.hashCode()) as ContactsDataSource)
            2 -> ContactsSetup(StateHolder.sharedInstance(ContactsDiTag.instance, ResultMapper::class.hashCode()) as ResultMapper)
            3 -> CyrillicTransliterator()
            // Asks for a CyrillicTransliterator, the type that kind 3 constructs with no
            // arguments.
            4 -> LetterMatchSetup(StateHolder.sharedInstance(ContactsDiTag.instance, CyrillicTransliterator::class.hashCode()) as CyrillicTransliterator)
            5 -> ContactIndexer()
            6 -> NoOpCallbacks()
            7 -> {
                // Appends exactly one newline, so "abc" becomes "abc\n".
                val value = it as String
                "$value\n"
            }
            8 -> {
                val receiver = it as j_2
                receiver.invisibleToUser()
                // Unit is returned explicitly so that this branch yields a value for the non-null
                // Any result.
                Unit
            }
            9 -> {
                val js = it as JSObject
                // The title tries title and then disabledTitle. The description takes the first
                // present key among description, desc and disabledDescription, and stays null if
                // none is present. Missing analyticsData becomes an empty map.
                DisabledMessage(
                    title = js.getStringOpt("title") ?: js.getString2("disabledTitle"),
                    description = js.getStringOpt("description") ?: js.getStringOpt("desc") ?: js.getStringOpt("disabledDescription"),
                    actions = js.getSafeObjectArray("actions", AlertAction.mapper as (JSObject) -> AlertAction),
                    analyticsData = js.getStringMapSafe("analyticsData") ?: emptyMap()
                )
            }
            10 -> {
                val scope = it as ExecuteScope
                // Closes the flow (the scope pops its first entry inclusive) and returns Unit.
                scope.setBackStackPopped(false)
                Unit
            }
            // Reads the data object from the response body and parses it with HomeSections.MAPPER,
            // whereas kind 12 builds HomeSections directly from a sections array.
            11 -> (it as HttpResponse2).body.getObject("data", HomeSections.MAPPER)
            12 -> {
                val js = it as JSObject
                HomeSections(js.getSafeObjectArray("sections", SectionGroup.MAPPER))
            }
            13 -> {
                val js = it as JSObject
                // The header is read but not kept in the state.
                js.getStringOpt("header")
                // Unlike kind 12, sections is read here with getObjectArray rather than the Safe
                // variant, and the country code may be null.
                CountryListState(js.getStringOpt("code"), js.getObjectArray("sections", SectionGroup.MAPPER))
            }
            14 -> {
                val js = it as JSObject
                // The group name may be absent, and each item is parsed with SearchItem.MAPPER.
                SectionGroup(js.getStringOpt("name"), js.getObjectArray("items", SearchItem.MAPPER))
            }
            // OPayFlow.onBackPressed's transaction: its pop(false), the scope's single pop.
            15 -> (it as ExecuteScope).setVisible(false)
            16 -> {
                val js = it as JSObject
                // Both fields are optional localized strings, so an object with neither key yields
                // an Alert holding two nulls.
                Alert(
                    title = js.getObjectOpt("title", LocalizedString.FACTORY),
                    description = js.getObjectOpt("description", LocalizedString.FACTORY)
                )
            }
            17 -> {
                val js = it as JSObject
                // When fromStringValue gives null, mode falls back to EDITABLE. By contrast,
                // checked and required stay null when absent instead of taking a default.
                Attribute(
                    value = js.getBigDecimalOpt("value"),
                    mode = AttributeMode.fromStringValue(js.getStringOpt("mode")) ?: AttributeMode.EDITABLE,
                    checked = js.getBooleanOpt("checked"),
                    label = js.getObjectOpt("label", LocalizedString.FACTORY),
                    required = js.getBooleanOpt("required")
                )
            }
            18 -> {
                val js = it as JSObject
                // totalAmount, amount and debt use the non-Opt getters, while every other field is
                // optional. Each tax element's json is rewrapped in
                // kz.garroro.mobile.utils.json.JSObject before Tax.READER reads it, and a missing
                // taxes array becomes an empty list. amountFraction defaults to 2 and is capped at
                // 5, so 7 becomes 5 and 3 stays 3; only the upper bound is applied.
                AttributePack(
                    totalAmount = js.getBigDecimal("totalAmount"),
                    amount = js.getObject("amount", Attribute.factory),
                    debt = js.getObject("debt", Attribute.factory),
                    selected = js.getBooleanOpt("selected"),
                    penalty = js.getObjectOpt("penalty", Attribute.factory),
                    recalc = js.getObjectOpt("recalc", Attribute.factory),
                    currentReadings = js.getObjectOpt("currentReadings", Attribute.factory),
                    previousReadings = js.getObjectOpt("previousReadings", Attribute.factory),
                    currentCountDate = js.getStringOpt("currentCountDate"),
                    previousCountDate = js.getStringOpt("previousCountDate"),
                    hasPrevLastCount = js.getBooleanOpt("hasPrevLastCount") ?: false,
                    measure = js.getObjectOpt("measure", LocalizedString.FACTORY),
                    taxes = js.getSafeObjectArrayOpt("taxes") { Tax.READER(kz.garroro.mobile.utils.json.JSObject(it.json)) } ?: emptyList(),
                    masterParameterId = js.getStringOpt("masterParameterId"),
                    helperDescription = js.getObjectOpt("helperDescription", LocalizedString.FACTORY),
                    amountFraction = (js.getIntOpt("amountFraction") ?: 2).coerceAtMost(5)
                )
            }
            19 -> {
                val js = it as JSObject
                // dynamicBlocks is parsed with Block.factory, so blocks can nest inside blocks.
                // Absent element and dynamic block arrays become empty lists.
                Block(
                    blockType = BlockType.Companion.fromStringValue(js.getStringOpt("blockType")),
                    elements = js.getSafeObjectArrayOpt("elements", Element2.FACTORY) ?: emptyList(),
                    dynamicBlocks = js.getSafeObjectArrayOpt("dynamicBlocks", Block.factory) ?: emptyList(),
                    label = js.getObjectOpt("label", LocalizedString.FACTORY),
                    blockDescription = js.getObjectOpt("blockDescription", LocalizedString.FACTORY)
                )
            }
            20 -> {
                val js = it as JSObject
                // The label is read with the non-Opt getter.
                ButtonExt(label = js.getObject("label", LocalizedString.FACTORY))
            }
            21 -> {
                val js = it as JSObject
                // Items use the Safe array getter, and partnership may be absent.
                CategoriesCache(
                    items = js.getSafeObjectArray("items", ServiceItem.FACTORY),
                    partnership = js.getObjectOpt("partnership", ExternalLink.FACTORY)
                )
            }
            22 -> {
                val js = it as JSObject
                // required is true unless the key explicitly holds false, so an absent key counts
                // as required. minDate and maxDate are parsed with the pattern MMyyyy, a two-digit
                // month followed by a four-digit year.
                ValidationConstraints(
                    minLength = js.getIntOpt("minLength"),
                    maxLength = js.getIntOpt("maxLength"),
                    required = js.getBooleanOpt("required") != false,
                    regexp = js.getStringOpt("regexp"),
                    minDate = js.getDateOpt("minDate", "MMyyyy"),
                    maxDate = js.getDateOpt("maxDate", "MMyyyy"),
                    errorMessage = js.getStringOpt("errorMessage"),
                    errorTitle = js.getStringOpt("errorTitle"),
                    minValue = js.getBigDecimalOpt("minValue"),
                    maxValue = js.getBigDecimalOpt("maxValue")
                )
            }
            23 -> {
                val js = it as JSObject
                // When fromStringValue finds no DependencyType for the given type string, a
                // JSException naming the key type is thrown.
                Dependency(
                    parameters = js.getStringList("parameters"),
                    type = DependencyType.Companion.fromStringValue(js.getString2("type"))
                        ?: throw JSException("type", "Cannot find value for key: 'type' in DependencyType")
                )
            }
            24 -> {
                val js = it as JSObject
                // view is resolved first because the extension parser is taken from the resolved
                // type. A view that ElementType.find cannot match throws.
                val type = ElementType.Companion.find(js.getString2("view"))
                    ?: throw JSException("view", "Cannot find value for key: 'view' in ViewType")
                // Kept in a local so the same value feeds both the element and the
                // unknown-extension error message.
                val parameterId = js.getStringOpt("parameterId")
                // If an extension object is present but its view type has no extensionParser, a
                // JSException naming the type and parameterId is thrown; with no extension key,
                // the extension stays null. isSuggestable and isAutoFocus are true only for an
                // explicit true.
                Element2(
                    view = type,
                    editMode = EditMode.fromStringValue(js.getStringOpt("editMode")) ?: EditMode.EDITABLE,
                    parameterId = parameterId,
                    label = js.getObjectOpt("label", LocalizedString.FACTORY),
                    description = js.getObjectOpt("description", LocalizedString.FACTORY),
                    event = js.getObjectOpt("event", NavigationEvent.FACTORY),
                    details = js.getSafeObjectArrayOpt("details", ElementDetail.FACTORY) ?: emptyList(),
                    extension = js.getJSObjectOpt("extension")?.let {
                        (type.extensionParser
                            ?: throw JSException("extension", "Unknown extension type: type=$type, paramId=$parameterId")
                                ).invoke(it) as ParcelableBase
                    },
                    options = js.getSafeObjectArrayOpt("options", Option.FACTORY) ?: emptyList(),
                    isSuggestable = js.getBooleanOpt("isSuggestable") == true,
                    isAutoFocus = js.getBooleanOpt("isAutoFocus") == true,
                    iconUrl = js.getStringOpt("iconUrl")
                )
            }
            25 -> {
                val js = it as JSObject
                // Only parameterId is read without an Opt getter; label, mask and extension may
                // all be absent.
                ElementDetail(
                    parameterId = js.getString2("parameterId"),
                    label = js.getObjectOpt("label", LocalizedString.FACTORY),
                    mask = js.getStringOpt("mask"),
                    extension = js.getObjectOpt("extension", ObjectArrayDetailExtension.extensionFactory)
                )
            }
            26 -> {
                val js = it as JSObject
                // All three fields use the non-Opt getters. Each entry of fields is parsed by
                // Element2.FACTORY, the same factory kind 19 uses for elements.
                ObjectArrayField2(
                    label = js.getObject("label", LocalizedString.FACTORY),
                    fields = js.getObjectArray("fields", Element2.FACTORY),
                    addButton = js.getObject("addButton", ButtonExt.factory)
                )
            }
            27 -> {
                val js = it as JSObject
                // Action.findByCode is called even when scanType is absent and the code is null.
                // serverValidation is false unless the key explicitly holds true.
                ScanField(
                    title = js.getObjectOpt("title", LocalizedString.FACTORY),
                    scanType = Action.findByCode(js.getStringOpt("scanType")),
                    serverValidation = js.getBooleanOpt("serverValidation") == true,
                    errorTitle = js.getObjectOpt("errorTitle", LocalizedString.FACTORY),
                    errorDescription = js.getObjectOpt("errorDescription", LocalizedString.FACTORY)
                )
            }
            28 -> {
                val js = it as JSObject
                // Each optional object is cast to its nullable type. noOptionsMode falls back to
                // DISABLED, the same default the else branch uses.
                SelectOptionsConfig(
                    search = js.getObjectOpt("search", Search.FACTORY) as Search?,
                    noOptionsMode = NoOptionsMode.Companion.fromStringValue(js.getStringOpt("noOptionsMode")) ?: NoOptionsMode.DISABLED,
                    pagination = js.getObjectOpt("pagination", SearchPagination.FACTORY) as SearchPagination?,
                    regionSelect = js.getObjectOpt("regionSelect", ParameterLabel.FACTORY) as ParameterLabel?
                )
            }
            else -> {
                val js = it as JSObject
                // Parses noOptionsMode the same way as kind 28, with the same DISABLED fallback.
                NoOptionsState(noOptionsMode = NoOptionsMode.Companion.fromStringValue(js.getStringOpt("noOptionsMode")) ?: NoOptionsMode.DISABLED)
            }
        }
    }
}
