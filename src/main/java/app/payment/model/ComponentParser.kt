/*
 * Turns one JSON object into one of the payment-template models, and the integer given to the
 * constructor picks which one; kinds 0 to 28 each have their own branch, and any other value
 * builds an ObjectArrayField. Each instance is a function from JSObject to Any, so it can be
 * passed straight to the object and array readers. Nested parts are handled by fresh instances
 * with a fixed kind: kind 22 reads its header with kind 25 and its pages with kind 26, kind 26
 * reads its timer with kind 16, and kind 18 reads its geolocation with kind 1. An instance holds
 * only its kind, and no other state is shared between calls.
 */
package app.payment.model

import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import app.backdrop.BackDropData
import app.colorlabel.ColorLabel
import app.colorlabel.TitledData
import app.json.JSObject
import app.localization.LocalizedString
import kz.garroro.mobile.core_utils.json.JSException
import java.util.Date
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.common.model.TemplateActionType

/**
 * Builds payment template models from JSON objects; [kind] selects which model is parsed.
 */
class ComponentParser(val kind: Int) : (JSObject) -> Any {

    /**
     * Because the result is Any, callers cast a parser to the typed function they need, e.g.
     * ComponentParser(26) as (JSObject) -> TemplatePage; the type argument is erased, so a wrong
     * kind number only surfaces when the result is used. Any kind outside 0 to 28, negative ones
     * included, falls to the ObjectArrayField branch.
     */
    override fun invoke(it: JSObject): Any {
        return when (kind) {
            0 -> {
                // The type string is matched against EventType.serverValue, and a value with no
                // matching entry throws JSException tagged with KEY_TYPE instead of producing a
                // null event type.
                val type = it.getString2(KEY_TYPE)
                // The lookups differ: an unmatched type throws, a null result from
                // ActionType.fromStringValue becomes STAY, and a missing amountClear becomes
                // false.
                NavigationEvent(
                    type = EventType.values().firstOrNull { e -> e.serverValue == type }
                        ?: throw JSException(KEY_TYPE, "Cannot find value for key: 'type' in EventType"),
                    navigation = ActionType.fromStringValue(it.getStringOpt(KEY_NAVIGATION)) ?: ActionType.STAY,
                    actionId = it.getStringOpt(KEY_ACTION_ID),
                    amountClear = it.getBooleanOpt(KEY_AMOUNT_CLEAR) ?: false
                )
            }

            // The alert is optional; Alert.factory is cast to the typed function expected by
            // getObjectOpt.
            1 -> GeoLocation(it.getObjectOpt(KEY_ALERT, Alert.factory as (JSObject) -> Alert))
            // Every field is optional. type and style stay null when the key is absent or no
            // entry's serverValue matches, and the key is read again for each enum entry compared.
            2 -> Notice(
                title = it.getObjectOpt(KEY_TITLE, LocalizedString.FACTORY),
                description = it.getObjectOpt(KEY_DESCRIPTION, LocalizedString.FACTORY),
                type = NoticeType.values().firstOrNull { e -> e.serverValue == it.getStringOpt(KEY_TYPE) },
                style = NoticeStyle.values().firstOrNull { e -> e.serverValue == it.getStringOpt(KEY_STYLE) },
                iconUrl = it.getStringOpt(KEY_ICON_URL)
            )


            // Parsing for this kind is left entirely to
            // ObjectArrayDetailExtension.extensionFactory.
            3 -> ObjectArrayDetailExtension.extensionFactory(it)
            // Only key is read with getString2. A status that is absent or matches no
            // OptionState.value falls back to ENABLED; it is compared with value, not serverValue
            // as in the other enums here.
            4 -> Option(
                key = it.getString2(KEY_KEY),
                label = it.getObjectOpt(KEY_LABEL, LocalizedString.FACTORY),
                description = it.getObjectOpt(KEY_DESCRIPTION, LocalizedString.FACTORY),
                value = it.getStringOpt(KEY_VALUE),
                info = it.getObjectOpt(KEY_INFO, OptionInfo.FACTORY),
                details = it.getObjectOpt(KEY_DETAILS, OptionDetail.FACTORY),
                status = OptionState.values().firstOrNull { e -> e.value == it.getStringOpt(KEY_STATUS) }
                    ?: OptionState.ENABLED,
                redirectUrl = it.getStringOpt(KEY_REDIRECT_URL),
                sharePdf = it.getObjectOpt(KEY_SHARE_PDF, OptionPdf.FACTORY),
                header = it.getStringOpt(KEY_HEADER),
                amountText = it.getStringOpt(KEY_AMOUNT_TEXT)
            )

            // A missing values array becomes an empty list, so callers need not check it for null.
            5 -> OptionDetail(
                label = it.getObjectOpt(KEY_LABEL, LocalizedString.FACTORY),
                returnLabel = it.getObjectOpt(KEY_RETURN_LABEL, LocalizedString.FACTORY),
                values = it.getObjectArrayOpt(KEY_VALUES, Value.FACTORY) ?: emptyList()
            )


            // As in kind 5, absent values become an empty list, while notice stays nullable.
            6 -> OptionInfo(
                values = it.getObjectArrayOpt(KEY_VALUES, Value.FACTORY) ?: emptyList(),
                notice = it.getStringOpt(KEY_NOTICE),
            )

            // Both title and url come from getString2, with no optional fallback.
            7 -> OptionPdf(title = it.getString2(KEY_TITLE), url = it.getString2(KEY_URL))
            // A missing isVisible flag reads as false, so the link is hidden unless the JSON sets
            // it.
            8 -> OriginalBillPdfLink(
                url = it.getStringOpt(KEY_URL),
                isVisible = it.getBooleanOpt(KEY_IS_VISIBLE) ?: false,
            )

            // parameters uses getStringList with no Opt variant or default, unlike the constraints
            // and message that follow.
            9 -> ParameterGroup(
                parameters = it.getStringList(KEY_PARAMETERS),
                constraints = it.getObjectOpt(KEY_CONSTRAINTS, ValidationConstraints.FACTORY),
                errorMessage = it.getStringOpt(KEY_ERROR_MESSAGE)
            )

            // Four strings come from getString2 and the two URLs are optional; kind 14 reads lists
            // of these through PayBarcode.FACTORY.
            10 -> PayBarcode(
                code = it.getString2(KEY_CODE),
                name = it.getString2(KEY_NAME),
                title = it.getString2(KEY_TITLE),
                description = it.getString2(KEY_DESCRIPTION),
                shareUrl = it.getStringOpt(KEY_SHARE_URL),
                receiptUrl = it.getStringOpt(KEY_RECEIPT_URL)
            )

            // The subtitle is read from the description key, and each action is parsed as a
            // LabelAction like kind 12.
            11 -> ActionGroup(
                title = it.getObject(KEY_TITLE, LocalizedString.FACTORY),
                subtitle = it.getObjectOpt(KEY_DESCRIPTION, LocalizedString.FACTORY),
                actions = it.getObjectArray(KEY_ACTIONS, LabelAction.FACTORY)
            )

            // payload is taken from the url key; only label goes through the non-Opt getObject.
            12 -> LabelAction(
                payload = it.getStringOpt(KEY_URL),
                label = it.getObject(KEY_LABEL, LocalizedString.FACTORY)
            )

            // fee goes through getBigDecimal with no default. A missing bonusAllowed becomes
            // false, but bonusNoCalc is left null when absent. amountFraction defaults to 2, so an
            // object without it parses as two fractional digits.
            13 -> PaymentConstraints(
                fee = it.getBigDecimal(KEY_FEE),
                bonusAllowed = it.getBooleanOpt(KEY_BONUS_ALLOWED) ?: false,
                minAmount = it.getBigDecimalOpt(KEY_MIN_AMOUNT),
                maxAmount = it.getBigDecimalOpt(KEY_MAX_AMOUNT),
                bonusNoCalc = it.getBooleanOpt(KEY_BONUS_NO_CALC),
                amountFraction = it.getIntOpt(KEY_AMOUNT_FRACTION) ?: 2
            )

            // The barcode type string must resolve through BarcodeType.fromStringValue, or
            // JSException is thrown. Barcodes are read with getSafeObjectArrayOpt, and a missing
            // analyticsData map becomes an empty map.
            14 -> PaymentMatrixData(
                type = BarcodeType.fromStringValue(it.getString2(KEY_BARCODE_TYPE))
                    ?: throw JSException(KEY_STATUS, "Cannot find value for key:'type' in BarcodeType"),
                serviceName = it.getString2(KEY_SERVICE_NAME),
                barcodes = it.getSafeObjectArrayOpt(KEY_BARCODES, PayBarcode.FACTORY),
                analyticsData = it.getStringMapSafe(KEY_ANALYTICS_DATA) ?: emptyMap()
            )

            // The model carries only an action id; kinds 22 and 26 read their share field through
            // Action.factory.
            15 -> Action(actionId = it.getString2(KEY_ACTION_ID))
            // The timestamp comes from the timeout key as a Long and the alert is a full
            // ActionGroup; kind 26 builds its paymentTimer with this kind.
            16 -> TimedAlert(
                timestamp = it.getLong(KEY_TIMEOUT),
                alert = it.getObject(KEY_ALERT, ActionGroup.FACTORY)
            )

            // Ties a label to a parameter by id; both values use the non-Opt readers.
            17 -> ParameterLabel(
                parameterId = it.getString2(KEY_PARAMETER_ID),
                label = it.getObject(KEY_LABEL, LocalizedString.FACTORY)
            )

            // mode must match a SearchMode.serverValue, or JSException is thrown for the mode key.
            // When absent, minChars defaults to 1 and searchDelay to 1_000L, and the geolocation
            // object is parsed by a nested kind 1 parser.
            18 -> Search(
                mode = SearchMode.values().firstOrNull { e -> e.serverValue == it.getStringOpt(KEY_MODE) }
                    ?: throw JSException(KEY_MODE, "Cannot find value for key: 'mode' in SearchMode"),
                minChars = it.getIntOpt(KEY_MIN_CHARS) ?: 1,
                searchDelay = it.getLongOpt(KEY_SEARCH_DELAY) ?: 1_000L,
                action = it.getStringOpt(KEY_ACTION),
                geolocation = it.getObjectOpt(KEY_GEOLOCATION, ComponentParser(1) as (JSObject) -> GeoLocation)
            )

            // A missing size reads as 0.
            19 -> SearchPagination(size = it.getIntOpt(KEY_SIZE) ?: 0)
            // A navigation value that is absent or unknown becomes NEXT here, unlike kind 0, which
            // falls back to STAY through fromStringValue. An unknown labelType stays null, and
            // skip defaults to false.
            20 -> SubmitField(
                labelType = SubmitType.values().firstOrNull { e -> e.serverValue == it.getStringOpt(KEY_LABEL_TYPE) },
                actionId = it.getStringOpt(KEY_ACTION_ID),
                navigation = ActionType.values().firstOrNull { e -> e.serverValue == it.getStringOpt(KEY_NAVIGATION) }
                    ?: ActionType.NEXT,
                label = it.getObjectOpt(KEY_LABEL, LocalizedString.FACTORY),
                skip = it.getBooleanOpt(KEY_SKIP) ?: false
            )

            // value is read with getBigDecimal and has no default, while min, max, mode and title
            // may each be null; an unknown mode string gives null, not an error.
            21 -> AmountValue(
                value = it.getBigDecimal(KEY_VALUE),
                min = it.getBigDecimalOpt(KEY_MIN),
                max = it.getBigDecimalOpt(KEY_MAX),
                mode = AttributeMode.values().firstOrNull { e -> e.serverValue == it.getStringOpt(KEY_MODE) },
                title = it.getStringOpt(KEY_TITLE),
            )

            // The top-level template: header is read by kind 25, and pages and alternativePages by
            // kind 26. repayPageIndex defaults to 0. A missing or unparsed lastUpdate becomes the
            // moment of parsing, since Date() holds the current time. Missing groups or
            // alternative pages become empty lists.
            22 -> TemplateInfo(
                id = it.getString2(KEY_ID),
                header = it.getObject(KEY_HEADER, ComponentParser(25) as (JSObject) -> TemplateHeader),
                pages = it.getObjectArray(KEY_PAGES, ComponentParser(26) as (JSObject) -> TemplatePage),
                repayPageIndex = it.getIntOpt(KEY_REPAY_PAGE_INDEX) ?: 0,
                alternativePages = it.getObjectArrayOpt(KEY_ALTERNATIVE_PAGES, ComponentParser(26) as (JSObject) -> TemplatePage)
                    ?: emptyList(),
                lastUpdate = it.getDateOpt(KEY_LAST_UPDATE, "yyyy-MM-dd'T'HH:mm:ss") ?: Date(),
                paymentConstraints = it.getObject(KEY_PAYMENT_CONSTRAINTS, PaymentConstraints.factory as (JSObject) -> PaymentConstraints),
                parameters = it.getObjectArray(KEY_PARAMETERS, TemplateParameter.FACTORY),
                actions = it.getObjectArray(KEY_ACTIONS, ActionInfo.FACTORY),
                groups = it.getObjectArrayOpt(KEY_GROUPS, ParameterGroup.FACTORY) ?: emptyList(),
                notice = it.getObjectOpt(KEY_NOTICE, Notice.noticeFactory),
                share = it.getObjectOpt(KEY_SHARE, Action.factory as (JSObject) -> Action),
                backdrop = it.getObjectOpt(KEY_BACKDROP, BackDropData.DEFAULT_FORMAT as (JSObject) -> BackDropData),
            )

            // Builds an ActionInfo whose type may be null; a null type only matters once an
            // extension object is present.
            23 -> {
                val typeString = it.getStringOpt(KEY_TYPE)
                // The resolved type is kept in a local so the extension branch below can switch on
                // the same value that is stored in the model.
                val type = TemplateActionType.fromStringValue(typeString)

                ActionInfo(
                    id = it.getString2(KEY_ID),
                    amountClear = it.getBooleanOpt(KEY_AMOUNT_CLEAR),
                    serverId = it.getStringOpt(KEY_SERVER_ID),
                    parameters = it.getStringList(KEY_PARAMETERS),
                    url = it.getStringOpt(KEY_URL),
                    type = type,
                    extension = it.getJSObjectOpt(KEY_EXTENSION)?.let { extensionJso ->
                        when (type ?: throw JSException(
                            "TemplateActionType.fromStringValue(String?)",
                            "Unknown type detected action's extension"
                        )) {
                            // The when is the lambda's result and has no else, so it must cover
                            // every TemplateActionType entry; adding an entry to that enum needs a
                            // branch here before the code compiles.
                            TemplateActionType.SEARCH_OPTIONS ->
                                ActionExtension(dataType = extensionJso.getString2(KEY_DATA_TYPE))
                        }
                    },
                )
            }

            // The same ActionExtension shape as the SEARCH_OPTIONS branch of kind 23, for callers
            // that parse an extension object directly.
            24 -> {
                ActionExtension(dataType = it.getString2(KEY_DATA_TYPE))
            }

            // Both fields are optional, so a header object may be empty.
            25 -> TemplateHeader(
                parameterId = it.getStringOpt(KEY_PARAMETER_ID),
                label = it.getObjectOpt(KEY_LABEL, LocalizedString.FACTORY)
            )

            // headerState falls back to VISIBLE when absent or unknown, dynamicElements to false
            // and blocks to an empty list. The timer key is parsed as a TimedAlert by kind 16.
            26 -> TemplatePage(
                label = it.getObjectOpt(KEY_LABEL, LocalizedString.FACTORY),
                headerState = HeaderState.values().firstOrNull { e ->
                    e.serverValue == it.getStringOpt(
                        KEY_HEADER_STATE
                    )
                }
                    ?: HeaderState.VISIBLE,
                originalBillPdfLink = it.getObjectOpt(
                    KEY_ORIGINAL_BILL_PDF_LINK,
                    OriginalBillPdfLink.FACTORY
                ),
                dynamicElements = it.getBooleanOpt(KEY_DYNAMIC_ELEMENTS) ?: false,
                blocks = it.getObjectArrayOpt(KEY_BLOCKS, Block.factory) ?: emptyList(),
                submit = it.getObjectOpt(KEY_SUBMIT, SubmitField.ID_CREATOR as (JSObject) -> SubmitField),
                paymentStep = it.getStringOpt(KEY_PAYMENT_STEP),
                share = it.getObjectOpt(KEY_SHARE, Action.factory as (JSObject) -> Action),
                paymentTimer = it.getObjectOpt(KEY_TIMER, ComponentParser(16) as (JSObject) -> TimedAlert)
            )

            27 -> {
                // Matches on ParameterType.code. An absent or unknown type becomes STRING, so its
                // factory is then the one used for any extension.
                val type = ParameterType.values().firstOrNull { e -> e.code == it.getStringOpt(KEY_TYPE) }
                    ?: ParameterType.STRING
                // The id is read first so the extension error below can name the parameter it
                // belongs to.
                val id = it.getString2(KEY_ID)

                // values comes from getStringList, while a missing options array becomes an empty
                // list. affectsAmount is left null when absent rather than defaulting.
                TemplateParameter(
                    id = id,
                    type = type,
                    label = it.getObjectOpt(KEY_LABEL, LocalizedString.FACTORY),
                    description = it.getObjectOpt(KEY_DESCRIPTION, LocalizedString.FACTORY),
                    value = it.getStringOpt(KEY_VALUE),
                    values = it.getStringList(KEY_VALUES),
                    options = it.getObjectArrayOpt(KEY_OPTIONS, Option.FACTORY) ?: emptyList(),
                    mask = it.getStringOpt(KEY_MASK),
                    constraints = it.getObjectOpt(KEY_CONSTRAINTS, ValidationConstraints.FACTORY),
                    attributes = it.getObjectOpt(KEY_ATTRIBUTES, AttributePack.factory as (JSObject) -> AttributePack),
                    affectsAmount = it.getBooleanOpt(KEY_AFFECTS_AMOUNT),
                    dependency = it.getObjectOpt(KEY_DEPENDENCY, Dependency.FACTORY),
                    extension = it.getJSObjectOpt(KEY_EXTENSION)?.let { extensionJso ->
                        val factory = type.factory
                            ?: throw JSException(
                                KEY_EXTENSION,
                                "Unknown extension type: type=$type, id=$id"
                            )
                        // The extension object is parsed by the factory tied to the parameter
                        // type, and the cast assumes that factory returns an AbstractResult. A
                        // type with no factory throws when an extension is present, with the id in
                        // the message to locate the parameter.
                        factory.invoke(extensionJso) as AbstractResult?
                    }
                )
            }

            // Every field is optional except infoMessages, which uses getStringList; the nested
            // objects come from the label and titled-data factories.
            28 -> DetailedInfo(
                infoMessages = it.getStringList(KEY_INFO_MESSAGES),
                backdropInfo = it.getObjectOpt(KEY_BACKDROP_INFO, TitledData.FACTORY),
                headerLabel = it.getObjectOpt(KEY_HEADER_LABEL, LocalizedString.FACTORY),
                infoLabel = it.getObjectOpt(KEY_INFO_LABEL, ColorLabel.FACTORY)
            )

            else -> ObjectArrayField(
                minCount = it.getInt(KEY_MIN_COUNT),
                maxCount = it.getInt(KEY_MAX_COUNT),
                fields = it.getStringList(KEY_FIELDS)
            )
        }
    }

    /**
     * The names are private to this parser, and one key can feed several kinds, e.g. label is read
     * by Option, LabelAction, TemplatePage and TemplateParameter.
     */
    private companion object {
        // The JSON keys the readers above look up.
        const val KEY_ACTION = "action"
        const val KEY_ACTIONS = "actions"
        const val KEY_ACTION_ID = "actionId"
        const val KEY_AFFECTS_AMOUNT = "affectsAmount"
        const val KEY_ALERT = "alert"
        const val KEY_ALTERNATIVE_PAGES = "alternativePages"
        const val KEY_AMOUNT_CLEAR = "amountClear"
        const val KEY_AMOUNT_FRACTION = "amountFraction"
        const val KEY_AMOUNT_TEXT = "amountText"
        const val KEY_ANALYTICS_DATA = "analyticsData"
        const val KEY_ATTRIBUTES = "attributes"
        const val KEY_BACKDROP = "backdrop"
        const val KEY_BACKDROP_INFO = "backdropInfo"
        const val KEY_BARCODES = "barcodes"
        const val KEY_BARCODE_TYPE = "barcodeType"
        const val KEY_BLOCKS = "blocks"
        const val KEY_BONUS_ALLOWED = "bonusAllowed"
        const val KEY_BONUS_NO_CALC = "bonusNoCalc"
        const val KEY_CODE = "code"
        const val KEY_CONSTRAINTS = "constraints"
        const val KEY_DATA_TYPE = "dataType"
        const val KEY_DEPENDENCY = "dependency"
        /**
         * Also the source of ActionGroup's subtitle.
         */
        const val KEY_DESCRIPTION = "description"
        const val KEY_DETAILS = "details"
        const val KEY_DYNAMIC_ELEMENTS = "dynamicElements"
        const val KEY_ERROR_MESSAGE = "errorMessage"
        const val KEY_EXTENSION = "extension"
        const val KEY_FEE = "fee"
        const val KEY_FIELDS = "fields"
        const val KEY_GEOLOCATION = "geolocation"
        const val KEY_GROUPS = "groups"
        const val KEY_HEADER = "header"
        const val KEY_HEADER_LABEL = "headerLabel"
        const val KEY_HEADER_STATE = "headerState"
        const val KEY_ICON_URL = "iconUrl"
        const val KEY_ID = "id"
        const val KEY_INFO = "info"
        const val KEY_INFO_LABEL = "infoLabel"
        const val KEY_INFO_MESSAGES = "infoMessages"
        const val KEY_IS_VISIBLE = "isVisible"
        const val KEY_KEY = "key"
        const val KEY_LABEL = "label"
        const val KEY_LABEL_TYPE = "labelType"
        const val KEY_LAST_UPDATE = "lastUpdate"
        const val KEY_MASK = "mask"
        const val KEY_MAX = "max"
        const val KEY_MAX_AMOUNT = "maxAmount"
        /**
         * Read together with KEY_MIN_COUNT through getInt for the fallback ObjectArrayField
         * branch.
         */
        const val KEY_MAX_COUNT = "maxCount"
        const val KEY_MIN = "min"
        const val KEY_MIN_AMOUNT = "minAmount"
        const val KEY_MIN_CHARS = "minChars"
        const val KEY_MIN_COUNT = "minCount"
        const val KEY_MODE = "mode"
        const val KEY_NAME = "name"
        const val KEY_NAVIGATION = "navigation"
        const val KEY_NOTICE = "notice"
        const val KEY_OPTIONS = "options"
        const val KEY_ORIGINAL_BILL_PDF_LINK = "originalBillPdfLink"
        const val KEY_PAGES = "pages"
        const val KEY_PARAMETERS = "parameters"
        const val KEY_PARAMETER_ID = "parameterId"
        const val KEY_PAYMENT_CONSTRAINTS = "paymentConstraints"
        const val KEY_PAYMENT_STEP = "paymentStep"
        const val KEY_RECEIPT_URL = "receiptUrl"
        const val KEY_REDIRECT_URL = "redirectUrl"
        /**
         * Defaults to page 0 when absent.
         */
        const val KEY_REPAY_PAGE_INDEX = "repayPageIndex"
        const val KEY_RETURN_LABEL = "returnLabel"
        const val KEY_SEARCH_DELAY = "searchDelay"
        const val KEY_SERVER_ID = "serverId"
        const val KEY_SERVICE_NAME = "serviceName"
        const val KEY_SHARE = "share"
        const val KEY_SHARE_PDF = "sharePdf"
        const val KEY_SHARE_URL = "shareUrl"
        const val KEY_SIZE = "size"
        const val KEY_SKIP = "skip"
        const val KEY_STATUS = "status"
        const val KEY_STYLE = "style"
        const val KEY_SUBMIT = "submit"
        /**
         * Read with getLong into TimedAlert.timestamp.
         */
        const val KEY_TIMEOUT = "timeout"
        /**
         * The TemplatePage key whose object becomes paymentTimer.
         */
        const val KEY_TIMER = "timer"
        const val KEY_TITLE = "title"
        const val KEY_TYPE = "type"
        /**
         * Also supplies LabelAction.payload, besides the URL fields of other models.
         */
        const val KEY_URL = "url"
        const val KEY_VALUE = "value"
        /**
         * Read as an object array for OptionDetail and OptionInfo, but as a string list for
         * TemplateParameter.
         */
        const val KEY_VALUES = "values"
    }
}
