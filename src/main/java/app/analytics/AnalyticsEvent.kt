/*
 * Builds named analytics events, each holding a numeric typeId, an event name and a Params set of
 * string-keyed values. Each secondary constructor fixes the typeId and name and fills Params from
 * its arguments, then delegates to the internal primary constructor. Several take a defaultMask
 * whose bits swap chosen arguments for null, false, true or an empty map before the pairs are
 * built. Many then merge caller-supplied maps into the same Params after the fixed pairs. Search
 * events build their name from a caller prefix, while permission, transfer and photoverification
 * events use fixed or step-derived names.
 */
package app.analytics

import helpers.Strings
import app.error.RetrieverStatus
import app.error.ActorType
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode
import app.frame.config.ProcessDetails
import app.model16.TransferAnalyticsData as ModelTransferAnalyticsData
import app.serializers.ProcessingState as AccountType2
import app.currency3.TransferAnalyticsData
import app.transfer4.TransferAnalyticsData as TransferDetails
import maps.MapUtils
import analytics9.NamedWithParameters
import analytics9.Params
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.AlertType
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.CameraAccessAction
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.Response
import eventtypes.StepResponse
import app.keys2.InputType
import analytics.model.ButtonType

/**
 * Other modules must build events through the public secondary constructors, because the primary
 * constructor is internal. typeId records which constructor built the event, since names alone are
 * ambiguous. Typeids 7 and 9 share "transfers_service_error_occurred", and typeids 1 and 23 share
 * "code_confirmation_enter". Typeid 12 comes from two different constructors. parameters is the
 * same Params object that constructors and init bodies write into after delegation.
 */
class AnalyticsEvent internal constructor(
    val typeId: Int,
    override val name: String,
    override val parameters: Params
) : NamedWithParameters {

    /**
     * Only typeId 26, the app update event, prints its parameters alone. Every other typeId uses
     * the inherited toString.
     */
    override fun toString(): String =
        if (typeId == 26) parameters.toString() else super.toString()

    /**
     * Typeid 1 uses camelCase keys ("messageId", "isAutocomplete", "inputType") and an InputType.
     * The typeId 23 form of the same event name uses snake_case keys and a ButtonType instead.
     * isAutocomplete is always sent as "true" or "false", never null.
     */
    constructor(
        messageId: String?,
        isAutocomplete: Boolean,
        inputType: InputType,
        type: String?
    ) : this(
        typeId = 1,
        name = "code_confirmation_enter",
        parameters = Params(
            "messageId" to messageId,
            "isAutocomplete" to isAutocomplete.toString(),
            "inputType" to inputType.value,
            "type" to type)
    )

    // isAutocomplete is true unless bit 2 of defaultMask is set.
    constructor(
        inputType: InputType,
        defaultMask: Int
    ) : this(null, (defaultMask and 2) == 0, inputType, null)

    /**
     * Typeid 2 sends the action and alert aliases, and response only when one is given.
     * voicePromptEnabled must be non-null, because the !! throws NullPointerException on null.
     */
    internal constructor(
        actionType: CameraAccessAction,
        alertType: AlertType,
        product: String?,
        response: Response?,
        verificationId: String?,
        voicePromptEnabled: Boolean?,
        method: String?
    ) : this(
        typeId = 2,
        name = "photoverification_camera_access",
        parameters = Params(
            "action" to actionType.alias,
            "alert_type" to alertType.alias,
            "product" to product,
            "response" to response?.alias,
            "verification_id" to verificationId,
            "voice_prompt_enabled" to voicePromptEnabled!!.toString(),
            "method" to method)
    )

    /**
     * Delegates to the typeId 2 constructor with action REQUEST and no response. The event
     * therefore carries "response" as null. The same non-null rule applies to voicePromptEnabled.
     */
    internal constructor(
        alertType: AlertType,
        product: String?,
        verificationId: String?,
        voicePromptEnabled: Boolean?,
        processType: ProcessDetails?,
        method: String?
    ) : this(
        actionType = CameraAccessAction.REQUEST,
        alertType = alertType,
        product = product,
        response = null,
        verificationId = verificationId,
        voicePromptEnabled = voicePromptEnabled,
        method = method
    )

    /**
     * Typeid 4 marks a step alert. The name passes "photoverification_", stepName and "_alert" to
     * Strings.concat. Hyphens in faceAction become underscores, so "turn-left" is sent as
     * "turn_left". attempt is always sent as text, so 2 becomes "2". voicePromptEnabled must be
     * non-null, since the !! throws on null.
     */
    constructor(
        stepName: String,
        product: String?,
        faceAction: String?,
        responseType: StepResponse,
        verificationId: String?,
        voicePromptEnabled: Boolean?,
        processType: ProcessDetails?,
        attempt: Int,
        method: String?
    ) : this(
        typeId = 4,
        name = Strings.concat("photoverification_", stepName, "_alert"),
        parameters = Params(
            "product" to product,
            "face_action" to faceAction?.replace("-", "_", true),
            "response" to responseType.value,
            "verification_id" to verificationId,
            "voice_prompt_enabled" to voicePromptEnabled!!.toString(),
            "process_type" to processType?.value,
            "attempt" to attempt.toString(),
            "method" to method
        )
    )

    /**
     * Typeid 3 is the step itself, without the "_alert" suffix or a response key. attempt comes
     * before processType here, while the alert form puts processType first. The alert form also
     * takes a StepResponse, which keeps the two overloads apart. The same hyphen rewrite and
     * non-null voicePromptEnabled rule apply.
     */
    constructor(
        stepName: String,
        product: String?,
        faceAction: String?,
        verificationId: String?,
        voicePromptEnabled: Boolean?,
        attempt: Int,
        processType: ProcessDetails?,
        method: String?
    ) : this(
        typeId = 3,
        name = Strings.concat("photoverification_", stepName),
        parameters = Params(
            "product" to product,
            "face_action" to faceAction?.replace("-", "_", true),
            "verification_id" to verificationId,
            "voice_prompt_enabled" to voicePromptEnabled!!.toString(),
            "attempt" to attempt.toString(),
            "process_type" to processType?.value,
            "method" to method)
    )

    /**
     * Typeid 5 and the typeId 6 form below take the same argument shapes and differ only in the
     * error code type. That type picks the overload, so passing a bare null literal as the error
     * is ambiguous and fails to compile. This form sends the key "errorCode", while typeId 6 sends
     * "error_code".
     */
    constructor(
        step: RetrieverStatus,
        actor: ActorType?,
        error: SmsRetrieverErrorCode?
    ) : this(
        typeId = 5,
        name = "smsRetriever",
        parameters = Params("step" to step.value,
            "process" to actor?.code,
            "errorCode" to error?.name))

    /**
     * Typeid 6 sends the SmsConsentErrorCode name under "error_code". When no error is given, the
     * value is null.
     */
    constructor(
        step: RetrieverStatus,
        actor: ActorType?,
        error: SmsConsentErrorCode?
    ) : this(
        typeId = 6,
        name = "smsUserConsent",
        parameters = Params("step" to step.value,
            "process" to actor?.code,
            "error_code" to error?.name))

    // Bit 2 of defaultMask drops the field, bit 0x40 swaps errorAnalyticsData for an empty map.
    constructor(
        account: TransferAnalyticsData?,
        field: String?,
        errorCode: String?,
        errorText: String?,
        checkoutStep: String,
        errorAnalyticsData: Map<String, *>?,
        defaultMask: Int
    ) : this(
        typeId = 29,
        name = "transfers_validation_error_occurred",
        parameters = Params(
            "transfer_category" to account?.transferCategory,
            "checkout_step" to checkoutStep,
            "field" to (if ((defaultMask and 2) != 0) null else field),
            "error_text" to errorText,
            "card_details_prefilled" to account?.cardDetailsPrefilled?.toString(),
            "type" to null,
            "error_code" to errorCode)
            .also {
                // With bit 0x40 set, an empty map is merged. Otherwise errorAnalyticsData must be
                // non-null, because the !! throws on null. The error map goes in first, after the
                // seven fixed pairs.
                it.putAllValues((if ((defaultMask and 0x40) != 0) MapUtils.emptyMap<String, Any?>() else errorAnalyticsData)!!)
                // A null account hands null here and on the next line through the safe calls.
                // Launch data follows the error map.
                it.putAllValues(account?.launchAnalyticsData)
                // The account's own analytics data is merged last of the three maps.
                it.putAllValues(account?.analyticsData)
            }
    )

    /**
     * Typeid 7 takes the model16 transfer data class and sends the caller's type. The typeId 9
     * form below sends the same keys for a different data class, with type always null.
     */
    constructor(
        account: ModelTransferAnalyticsData?,
        errorCode: String?,
        errorText: String?,
        checkoutStep: String,
        type: String?
    ) : this(
        typeId = 7,
        name = "transfers_service_error_occurred",
        parameters = Params(
            "transfer_category" to account?.transferCategory,
            "checkout_step" to checkoutStep,
            "error_code" to errorCode,
            "error_text" to errorText,
            "card_details_prefilled" to account?.cardDetailsPrefilled?.toString(),
            "type" to type
        )
    )

    /**
     * Typeid 9 writes "type" as null in every case. card_details_prefilled goes through toString,
     * so true becomes "true", and a missing account or flag gives null.
     */
    constructor(
        account: TransferDetails?,
        errorCode: String?,
        errorText: String?,
        checkoutStep: String
    ) : this(
        typeId = 9,
        name = "transfers_service_error_occurred",
        parameters = Params(
            "transfer_category" to account?.transferCategory,
            "checkout_step" to checkoutStep,
            "error_code" to errorCode,
            "error_text" to errorText,
            "card_details_prefilled" to account?.cardDetailsPrefilled?.toString(),
            "type" to null
        )
    )

    /**
     * The typeId 9 event with the error's own analytics pairs added last (the own-accounts
     * transfer view model, app.account.ui.FennoDexViewModel.sendErrorEvent, passes them). Chosen:
     * last, so they win on a shared key, as the typeId 29 form puts its error analytics after its own pairs.
     */
    constructor(
        account: TransferDetails?,
        errorCode: String?,
        errorText: String?,
        checkoutStep: String,
        extraParamMap: Map<String, Any?>
    ) : this(account, errorCode, errorText, checkoutStep) {
        // This body runs after the delegated constructor has built all six base pairs, so the
        // extra pairs are merged into the already filled Params.
        parameters.putAllValues(extraParamMap)
    }

    /**
     * The name depends on the enum ordinal of actionStatus, not on its identity. Reordering the
     * ProcessingState constants therefore changes which name is logged. The transfer type is sent
     * as the constant's serverValue.
     */
    constructor(actionStatus: AccountType2, transferAmount: String) : this(
        typeId = 8,
        name = when (actionStatus.ordinal) {
            0 -> "transfers_in_progress_view"
            1, 3, 4, 5 -> "transfers_approved_view"
            // Ordinals 2 and 6, and any ordinal above 7, fall through to the error view name. For
            // example, ordinal 6 logs "transfers_error_view".
            7 -> "transfers_cancel_approved_view"
            else -> "transfers_error_view"
        },
        parameters = Params(
            "transfer_type" to actionStatus.serverValue,
            "amount" to transferAmount
        )
    )

    /**
     * Typeid 27 is a free-form event: the caller gives both the name and the full Params.
     */
    constructor(eventName: String, parameters: Params) : this(27, eventName, parameters)

    /**
     * Typeid 26 sends build as text, so 412 becomes "412". errorMessage is added only when it is
     * non-null, so without one the key is left out rather than sent as null.
     */
    constructor(
        build: Int,
        step: String?,
        type: String?,
        source: String?,
        errorMessage: String?
    ) : this(
        typeId = 26,
        name = "mob_app_update",
        parameters = Params(
            "step" to step,
            "type" to type,
            "build" to build.toString(),
            "source" to source
        ).also { parameters -> errorMessage?.let { parameters.putPairs("errorMessage" to it) } }
    )

    /**
     * Typeid 14. Kotlin's nullable String plus turns a null prefix into the text "null", giving
     * "null_search_query_start". The same holds for every prefix-named search event. analyticsData
     * is merged after session_id and city_id.
     */
    constructor(
        prefix: String?,
        sessionId: String?,
        analyticsData: Map<String, *>?,
        cityId: String?
    ) : this(
        typeId = 14,
        name = prefix + "_search_query_start",
        parameters = Params("session_id" to sessionId,
            "city_id" to cityId).also { parameters -> parameters.putAllValues(analyticsData) }
    )

    /**
     * Typeid 12. The two counts are sent as text only when present, so 7 becomes "7" and null
     * stays null. suggestionName is non-null in this overload.
     */
    constructor(
        prefix: String?,
        sessionId: String?,
        suggestionName: String,
        query: String?,
        cityId: String?,
        totalSuggestionsCount: Int?,
        totalSuggestionPosition: Int?,
        analyticsData: Map<String, *>?
    ) : this(
        typeId = 12,
        name = prefix + "_search_history_results_click",
        parameters = Params("session_id" to sessionId,
            "query" to query,
            "suggestion_name" to suggestionName,
            "city_id" to cityId,
            "total_suggestions_count" to totalSuggestionsCount?.toString(),
            "total_suggestion_position" to totalSuggestionPosition?.toString()).also { parameters -> parameters.putAllValues(analyticsData) }
    )

    // typeId 15 logs a recommendations view; any other value logs a history results click.
    constructor(
        typeId: Int,
        prefix: String?,
        suggestionPosition: String?,
        suggestionName: String?,
        paymentId: String?,
        searchText: String?,
        analyticsData: Map<String, *>?
    ) : this(
        typeId = if (typeId == 15) 15 else 12,
        name = if (typeId == 15) prefix + "_search_recommendations_view"
            else prefix + "_search_history_results_click",
        parameters = (if (typeId == 15) Params(
            "suggestion_position" to suggestionPosition,
            "suggestion_name" to suggestionName,
            "payment_id" to paymentId,
            "search_text" to searchText
        ) else Params(
            "session_id" to suggestionPosition,
            "query" to paymentId,
            "suggestion_name" to suggestionName!!,
            "city_id" to searchText,
            "total_suggestions_count" to null,
            "total_suggestion_position" to null
        )).also { parameters -> parameters.putAllValues(analyticsData) }
    )

    /**
     * Typeid 22. hintChips and hintChipsCount are turned to text with toString, which gives the
     * string "null" for a null value, not a missing value. A count of 3 is sent as "3".
     * analyticsData must be non-null here.
     */
    constructor(
        prefix: String?,
        query: String?,
        hintChips: String?,
        hintChipsCount: Int?,
        cityId: String?,
        sessionId: String?,
        requestId: String?,
        tabId: String?,
        tabCount: String?,
        tabPosition: String?,
        analyticsData: Map<String, *>,
        extraAnalyticsData: Map<String, *>?
    ) : this(
        typeId = 22,
        name = prefix + "_search_chips_viewed",
        parameters = Params(
            "query" to query,
            "hint_chips" to hintChips.toString(),
            "hint_chips_count" to hintChipsCount.toString(),
            "city_id" to cityId,
            "session_id" to sessionId,
            "request_id" to requestId,
            "tab_id" to tabId,
            "tab_count" to tabCount,
            "tab_position" to tabPosition)
            .also { parameters ->
                parameters.putAllValues(analyticsData)
                // extraAnalyticsData is merged after analyticsData, so both maps follow the ten
                // fixed pairs.
                parameters.putAllValues(extraAnalyticsData)
            }
    )

    /**
     * Typeid 21. Like the viewed event, but it adds hint_term and position. position and
     * hintChipsCount go through toString, so a null becomes the string "null".
     */
    constructor(
        prefix: String?,
        query: String?,
        hintTerm: String?,
        hintChips: String?,
        position: Int?,
        hintChipsCount: Int?,
        cityId: String?,
        sessionId: String?,
        requestId: String?,
        tabId: String?,
        tabCount: String?,
        tabPosition: String?,
        analyticsData: Map<String, *>,
        extraAnalyticsData: Map<String, *>?
    ) : this(
        typeId = 21,
        name = prefix + "_search_chips_clicked",
        parameters = Params(
            "query" to query,
            "hint_term" to hintTerm,
            "hint_chips" to hintChips.toString(),
            "position" to position.toString(),
            "hint_chips_count" to hintChipsCount.toString(),
            "city_id" to cityId,
            "session_id" to sessionId,
            "request_id" to requestId,
            "tab_id" to tabId,
            "tab_count" to tabCount,
            "tab_position" to tabPosition)
            .also { parameters ->
                parameters.putAllValues(analyticsData)
                // Merge order matches the chips viewed event: the fixed pairs first, then
                // analyticsData, then extraAnalyticsData.
                parameters.putAllValues(extraAnalyticsData)
            }
    )

    // Bits set in defaultMask replace the matching arguments with their defaults.
    constructor(
        prefix: String?,
        sessionId: String?,
        query: String?,
        tabCount: Int?,
        hasHistory: Boolean?,
        analyticsData: Map<String, *>?,
        requestId: String?,
        cityId: String?,
        totalSectionsCount: Int?,
        totalSuggestionsCount: Int?,
        defaultMask: Int
    ) : this(
            typeId = 18,
            name = prefix + "_search_results_get",
            parameters = Params("city_id" to cityId,
                "session_id" to sessionId,
                "tab_count" to (if ((defaultMask and 8) != 0) null else tabCount)?.toString(),
                "has_history" to (if ((defaultMask and 0x10) != 0) false else hasHistory)?.toString(),
                "query" to query,
                "request_id" to requestId,
                "total_sections_count" to (if ((defaultMask and 0x100) != 0) null else totalSectionsCount)?.toString(),
                "total_suggestions_count" to (if ((defaultMask and 0x200) != 0) null else totalSuggestionsCount)?.toString()).also { parameters -> parameters.putAllValues(analyticsData) }
    )

    // Bits set in defaultMask replace the matching arguments with null.
    constructor(
        prefix: String?,
        sessionId: String?,
        query: String?,
        sectionId: String?,
        tabSuggestionPosition: String?,
        tabSuggestionCount: String?,
        totalSectionsCount: Int?,
        totalSuggestionsCount: Int?,
        sectionPosition: Int?,
        sectionSuggestionCount: Int?,
        totalSuggestionPosition: Int?,
        sectionSuggestionPosition: Int?,
        suggestionName: String?,
        suggestionUrl: String?,
        clickType: String?,
        tabId: String?,
        tabPosition: String?,
        tabCount: String?,
        requestId: String?,
        cityId: String?,
        analyticsData: Map<String, *>,
        extraAnalyticsData: Map<String, *>?,
        defaultMask: Int = 0
    ) : this(
        typeId = 16,
        name = prefix + "_search_results_click",
        parameters = Params("city_id" to cityId,
            "session_id" to sessionId,
            "tab_suggestion_position" to (if ((defaultMask and 0x10) != 0) null else tabSuggestionPosition),
            "tab_suggestion_count" to (if ((defaultMask and 0x20) != 0) null else tabSuggestionCount),
            "suggestion_name" to suggestionName,
            "suggestion_url" to suggestionUrl,
            "tab_count" to (if ((defaultMask and 0x20000) != 0) null else tabCount),
            "tab_position" to (if ((defaultMask and 0x10000) != 0) null else tabPosition),
            "tab_id" to (if ((defaultMask and 0x8000) != 0) null else tabId),
            "click_type" to (if ((defaultMask and 0x4000) != 0) null else clickType),
            "query" to query,
            "section_id" to (if ((defaultMask and 8) != 0) null else sectionId),
            "request_id" to requestId,
            "total_sections_count" to (if ((defaultMask and 0x40) != 0) null else totalSectionsCount)?.toString(),
            "total_suggestions_count" to (if ((defaultMask and 0x80) != 0) null else totalSuggestionsCount)?.toString(),
            "section_position" to (if ((defaultMask and 0x100) != 0) null else sectionPosition)?.toString(),
            "section_suggestion_count" to (if ((defaultMask and 0x200) != 0) null else sectionSuggestionCount)?.toString(),
            "total_suggestion_position" to (if ((defaultMask and 0x400) != 0) null else totalSuggestionPosition)?.toString(),
            "section_suggestion_position" to (if ((defaultMask and 0x800) != 0) null else sectionSuggestionPosition)?.toString()
        ).also { parameters ->
            parameters.putAllValues(analyticsData)
            // The masks only blank the listed arguments, never the contents of either map. For
            // example, defaultMask 0x48 nulls section_id (8) and total_sections_count (0x40),
            // while both maps still merge in full.
            parameters.putAllValues(extraAnalyticsData)
        }
    )

    /**
     * Typeid 17 sends the same key set as typeId 16, but every section and total field is fixed to
     * null. This form also has no mask. The name gets the "_new" suffix.
     */
    constructor(
        prefix: String?,
        sessionId: String?,
        query: String?,
        tabSuggestionPosition: String?,
        tabSuggestionCount: String?,
        suggestionName: String?,
        suggestionUrl: String?,
        clickType: String?,
        tabId: String?,
        tabPosition: String?,
        tabCount: String?,
        requestId: String?,
        cityId: String?,
        analyticsData: Map<String, *>,
        extraAnalyticsData: Map<String, *>?
    ) : this(
        typeId = 17,
        name = prefix + "_search_results_click_new",
        parameters = Params("city_id" to cityId,
            "session_id" to sessionId,
            "tab_suggestion_position" to tabSuggestionPosition,
            "tab_suggestion_count" to tabSuggestionCount,
            "suggestion_name" to suggestionName,
            "suggestion_url" to suggestionUrl,
            "tab_count" to tabCount,
            "tab_position" to tabPosition,
            "tab_id" to tabId,
            "click_type" to clickType,
            "query" to query,
            "section_id" to null,
            "request_id" to requestId,
            "total_sections_count" to null,
            "total_suggestions_count" to null,
            "section_position" to null,
            "section_suggestion_count" to null,
            "total_suggestion_position" to null,
            "section_suggestion_position" to null).also { parameters ->
                parameters.putAllValues(analyticsData)
                // The maps are merged after the fixed pairs, in the same order as the other search
                // results events.
                parameters.putAllValues(extraAnalyticsData)
            } )

    // Bits set in defaultMask replace the matching arguments with null.
    constructor(
        prefix: String?,
        sessionId: String?,
        tabSuggestionPosition: String?,
        tabSuggestionCount: String?,
        query: String?,
        sectionId: String?,
        sectionPosition: Int?,
        sectionSuggestionCount: Int?,
        sectionSuggestionPosition: Int?,
        suggestionName: String?,
        suggestionUrl: String?,
        tabId: String?,
        tabCount: String?,
        tabPosition: String?,
        cityId: String?,
        requestId: String?,
        analyticsData: Map<String, *>,
        extraAnalyticsData: Map<String, *>?,
        defaultMask: Int = 0
    ) : this(
        typeId = 19,
        name = prefix + "_search_results_view",
        parameters = Params("city_id" to cityId,
            "session_id" to sessionId,
            "tab_suggestion_position" to (if ((defaultMask and 4) != 0) null else tabSuggestionPosition),
            "tab_suggestion_count" to (if ((defaultMask and 8) != 0) null else tabSuggestionCount),
            "section_id" to (if ((defaultMask and 0x20) != 0) null else sectionId),
            "section_position" to (if ((defaultMask and 0x40) != 0) null else sectionPosition)?.toString(),
            "section_suggestion_count" to (if ((defaultMask and 0x80) != 0) null else sectionSuggestionCount)?.toString(),
            "section_suggestion_position" to (if ((defaultMask and 0x100) != 0) null else sectionSuggestionPosition)?.toString(),
            "suggestion_name" to suggestionName,
            "suggestion_url" to suggestionUrl,
            "tab_count" to (if ((defaultMask and 0x1000) != 0) null else tabCount),
            "tab_position" to (if ((defaultMask and 0x2000) != 0) null else tabPosition),
            "tab_id" to (if ((defaultMask and 0x800) != 0) null else tabId),
            "query" to query,
            "request_id" to requestId).also { parameters ->
                parameters.putAllValues(analyticsData)
                // Unlike typeId 16, bit 8 here blanks tab_suggestion_count, not section_id. For
                // example, defaultMask 0x60 nulls section_id (0x20) and section_position (0x40).
                // The maps are merged afterwards without masking.
                parameters.putAllValues(extraAnalyticsData)
            } )

    /**
     * Typeid 20 is the "_new" view variant. Its four section keys are always null, and it has no
     * mask.
     */
    constructor(
        prefix: String?,
        sessionId: String?,
        tabSuggestionPosition: String?,
        tabSuggestionCount: String?,
        query: String?,
        suggestionName: String?,
        suggestionUrl: String?,
        tabId: String?,
        tabCount: String?,
        tabPosition: String?,
        cityId: String?,
        requestId: String?,
        analyticsData: Map<String, *>,
        extraAnalyticsData: Map<String, *>?
    ) : this(
        typeId = 20,
        name = prefix + "_search_results_view_new",
        parameters = Params("city_id" to cityId,
            "session_id" to sessionId,
            "tab_suggestion_position" to tabSuggestionPosition,
            "tab_suggestion_count" to tabSuggestionCount,
            "section_id" to null,
            "section_position" to null,
            "section_suggestion_count" to null,
            "section_suggestion_position" to null,
            "suggestion_name" to suggestionName,
            "suggestion_url" to suggestionUrl,
            "tab_count" to tabCount,
            "tab_position" to tabPosition,
            "tab_id" to tabId,
            "query" to query,
            "request_id" to requestId).also { parameters ->
                parameters.putAllValues(analyticsData)
                // extraAnalyticsData is merged last.
                parameters.putAllValues(extraAnalyticsData)
            } )

    /**
     * The typeId is stored exactly as given, but only 28 names the event "location". Any other
     * value names it "contacts" while keeping that typeId, so 5 yields a "contacts" event with
     * typeId 5.
     */
    constructor(
        action: String,
        process: String?,
        response: String?,
        typeId: Int
    ) : this(
        typeId = typeId,
        name = if (typeId == 28) "location" else "contacts",
        parameters = Params("action" to action,
            "process" to process,
            "response" to response)
    )

    // Bit 4 of defaultMask drops the city id, bit 8 drops the analytics data.
    constructor(
        defaultMask: Int,
        prefix: String?,
        sessionId: String?,
        cityId: String?,
        analyticsData: Map<String, *>?
    ) : this(
            typeId = 10,
            name = prefix + "_search_field_click",
            parameters = Params("session_id" to sessionId,
                "city_id" to (if ((defaultMask and 4) != 0) null else cityId)).also { parameters ->
                    parameters.putAllValues(if ((defaultMask and 8) != 0) null else analyticsData)
                } )

    /**
     * Typeid 13 sends total_suggestions_count as text when present, so 4 becomes "4".
     */
    constructor(
        prefix: String?,
        sessionId: String?,
        cityId: String?,
        totalSuggestionsCount: Int?,
        analyticsData: Map<String, *>?
    ) : this(
        typeId = 13,
        name = prefix + "_search_history_results_view",
        parameters = Params("session_id" to sessionId,
                                   "city_id" to cityId,
                                   "total_suggestions_count" to totalSuggestionsCount?.toString()).also { parameters -> parameters.putAllValues(analyticsData) } )

    /**
     * Typeid 11 always sends total_suggestions_count as null, before the caller's analyticsData is
     * merged.
     */
    constructor(
        prefix: String?,
        sessionId: String?,
        cityId: String?,
        analyticsData: Map<String, *>?
    ) : this(
        typeId = 11,
        name = prefix + "_search_history_results_clear",
        parameters = Params(
            "session_id" to sessionId,
            "total_suggestions_count" to null,
            "city_id" to cityId).also { parameters -> parameters.putAllValues(analyticsData) }
    )

    /**
     * Typeid 24 sends transfer_category, then merges the caller's map, which must be non-null.
     */
    constructor(
        transferCategory: String?,
        analyticsData: Map<String, *>
    ) : this(
        typeId = 24,
        name = "transfers_receipt_cancel_click",
        parameters = Params(
            "transfer_category" to transferCategory).also { parameters -> parameters.putAllValues(analyticsData) }
    )

    /**
     * Typeid 25 always writes "action" as null. The type and button values are then followed by
     * the caller's map.
     */
    constructor(
        type: String?,
        button: String?,
        analyticsData: Map<String, *>
    ) : this(
        typeId = 25,
        name = "es_location_request_system_alert_click",
        parameters = Params(
            "type" to type,
            "action" to null,
            "button" to button).also { parameters -> parameters.putAllValues(analyticsData) }
    )

    /**
     * Delegates to the typeId 24 constructor with an empty map. The event then carries only
     * transfer_category.
     */
    constructor(transferCategory: String?) : this(transferCategory, MapUtils.emptyMap<String, Any?>())

    // Bit 1 of accessRequest picks the default action; typeId 28 logs a location request, anything else contacts.
    constructor(
        process: String?,
        accessRequest: Int,
        typeId: Int
    ) : this(
            if ((accessRequest and 1) != 0) {
                "access-request"
            } else {
                "custom-access-request"
            },
            process,
            null,
            if (typeId == 28) 28 else 0)

    /**
     * Typeid 23 uses snake_case keys and a ButtonType. A null isAutocomplete is sent as null
     * rather than as the string "null", because of the safe call.
     */
    constructor(
        messageId: String?,
        isAutocomplete: Boolean?,
        buttonType: ButtonType,
        type: String?
    ) : this(
        typeId = 23,
        name = "code_confirmation_enter",
        parameters = Params(
            "message_id" to messageId,
            "is_autocomplete" to isAutocomplete?.toString(),
            "button" to buttonType.value,
            "type" to type)
    )

    // isAutocomplete is true unless bit 2 of defaultMask is set.
    constructor(
        buttonType: ButtonType,
        defaultMask: Int
    ) : this(null, if ((defaultMask and 2) != 0) null else true, buttonType, null)
}
