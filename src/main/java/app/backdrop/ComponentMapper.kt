/*
 * Collects parser lambdas that turn JSObject trees into backdrop, transfer, refund, pin-code,
 * shortcut, configuration and experiment models. It also holds a few fixed lambdas for Compose
 * semantics, Koin setup, audio-wave callbacks and navigation actions. Parsers nest by passing one
 * another as readers: BACK_DROP_IMAGE_DATA and BACK_DROP_NOTICE_DATA hand "margin" to
 * BACK_DROP_RANGE, and BACK_DROP_ROUTE picks one of the three backdrop parsers. The object holds
 * no mutable state; every member is a val built once, when the object is first used.
 */
package app.backdrop

import app.blocks3.BackdropType
import transfer.receipt.SubscriptionItem
import app.di3.AppKoinProvider
import app.di3.SwitchLambda
import app.fragment3.ExecuteScope
import app.items.ItemsRequest
import app.json.JSObject
import app.localization.LocalizedString
import app.location2.RefundAlert
import app.model3.Label
import app.model3.NestedLabel
import app.model4.ApiConfigurations
import app.model4.BottomTab
import app.model4.CameraVideoConfig
import app.model4.CookieConfig
import app.model4.Experiment
import app.model4.Feature
import app.model4.MiniAppMode
import app.model4.ModalMode
import app.model4.OuterMode
import app.model4.EnablableItem as UIMode
import app.pincode2.CheckPinCodeResponse
import app.services.ui.ResponseMapper as ServicesResponseMapper
import app.shortcut.ShortcutInfo
import app.transfer.AppReview
import app.transfer.EcomInfo
import app.transfer.ThankYouPageButtonModel
import app.transfer.TransferModel
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import net.jalvovia.HttpResponse2
import semantics.SemanticsHelper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import androidx.compose.ui.semantics.role
import transfer.model.ThankYouHeader
import transfer.model.TransferRefundProcess
import transfer.model.TransferRefundValidation
import transfer.model.TransferTransactionResponse

object ComponentMapper {

    /**
     * label is read with getObject, the only non-Opt read here; every other field may be absent
     * and then stays null.
     */
    val BACK_DROP_BUTTON_DATA: (JSObject) -> BackDropButtonData = {
        BackDropButtonData(
            it.getObject("label", LocalizedString.serializer),
            it.getStringOpt("url"),
            it.getStringOpt("bgColor"),
            it.getStringOpt("textColor"),
            it.getIntOpt("cornerRadius"),
            it.getIntOpt("marginTop"),
            it.getIntOpt("marginBottom"),
            it.getIntOpt("marginHorizontal")
        )
    }

    /**
     * Unlike the button parser, label is optional here, and url is read with getString2 into the
     * non-null url parameter.
     */
    val BACK_DROP_IMAGE_DATA: (JSObject) -> BackDropImageData = {
        BackDropImageData(
            it.getObjectOpt("label", LocalizedString.serializer),
            it.getString2("url"),
            it.getIntOpt("height"),
            it.getIntOpt("width"),
            it.getStringOpt("align"),
            it.getObjectOpt("margin", BACK_DROP_RANGE)
        )
    }

    /**
     * The label is required, while the font, alignment, colour and margin fields may be absent.
     */
    val BACK_DROP_NOTICE_DATA: (JSObject) -> ParcelableNotice = {
        ParcelableNotice(
            it.getObject("label", reader = LocalizedString.serializer),
            it.getStringOpt("fontStyle"),
            it.getIntOpt("fontSize"),
            it.getStringOpt("align"),
            it.getStringOpt("textColor"),
            it.getObjectOpt("margin", BACK_DROP_RANGE)
        )
    }

    // The BackdropType whose code is "type" (if any) decides how "ext" is parsed.
    val BACK_DROP_ROUTE: (JSObject) -> ParcelableRoute = {
        val typeCode = it.getStringOpt("type")
        val type = BackdropType.values().firstOrNull { backdrop -> backdrop.code == typeCode }
        val data = it.getJSObject("ext")
        val route = when (type) {
            // For BUTTON, IMAGE or NOTICE, the same ext object goes to the matching parser. A type
            // code that no BackdropType has gives a null type and a null route, though ext is
            // still fetched first.
            BackdropType.BUTTON -> BACK_DROP_BUTTON_DATA.invoke(data)
            BackdropType.IMAGE -> BACK_DROP_IMAGE_DATA.invoke(data)
            BackdropType.NOTICE -> BACK_DROP_NOTICE_DATA.invoke(data)
            else -> null
        }
        ParcelableRoute(type, route)
    }

    /**
     * Each side is optional, so {"top":8} yields top 8 with bottom, left and right all null.
     */
    val BACK_DROP_RANGE: (JSObject) -> ParcelableRange = {
        ParcelableRange(
            it.getIntOpt("top"),
            it.getIntOpt("bottom"),
            it.getIntOpt("left"),
            it.getIntOpt("right")
        )
    }

    /**
     * The status string maps to a header, and any status not listed falls back to PROCESSING. A
     * missing analyticsData becomes an empty map rather than null.
     */
    val TRANSFER_REFUND_PROCESSING_RESPONSE: (JSObject) -> TransferRefundProcess = { transferRefundResponse ->
        TransferRefundProcess(
            when (transferRefundResponse.getString2("status")) {
                "refund_created" -> ThankYouHeader.REFUND_CREATED
                "refunded" -> ThankYouHeader.REFUNDED
                "cancelled" -> ThankYouHeader.CANCELLED
                "error" -> ThankYouHeader.FAILED
                "accepted" -> ThankYouHeader.PROCESSED
                else -> ThankYouHeader.PROCESSING
            },
            transferRefundResponse.getSafeObjectArray("widgets", TransferModel.MAPPER),
            transferRefundResponse.getObjectOpt("button", ServicesResponseMapper(8) as (JSObject) -> ThankYouPageButtonModel),
            transferRefundResponse.getStringMapSafe("analyticsData") ?: emptyMap()
        )
    }

    /**
     * Both parts are optional: the bottom sheet is parsed by the BackDropData parser and the
     * refund by RefundAlert's creator.
     */
    val TRANSFER_REFUND_VALIDATION_JSON_TO_DATA: (JSObject) -> TransferRefundValidation = {
        TransferRefundValidation(
            it.getObjectOpt("bottomSheetData", app.blocks3.BackDropData.PARSER),
            it.getObjectOpt("refund", RefundAlert.arrayCreator)
        )
    }

    /**
     * Uses the same status mapping as the refund response but without refund_created, so that
     * value lands in PROCESSING here; "accepted", for example, gives PROCESSED.
     */
    val TRANSFER_TRANSACTION_RESPONSE: (JSObject) -> TransferTransactionResponse = { transferTransactionJson ->
        TransferTransactionResponse(
            when (transferTransactionJson.getString2("status")) {
                "refunded" -> ThankYouHeader.REFUNDED
                "error" -> ThankYouHeader.FAILED
                "cancelled" -> ThankYouHeader.CANCELLED
                "accepted" -> ThankYouHeader.PROCESSED
                else -> ThankYouHeader.PROCESSING
            },
            transferTransactionJson.getStringOpt("title"),
            transferTransactionJson.getObjectOpt("ecommInfo", ServicesResponseMapper(7) as (JSObject) -> EcomInfo),
            transferTransactionJson.getObjectOpt("appReview", ServicesResponseMapper(5) as (JSObject) -> AppReview),
            transferTransactionJson.getSafeObjectArray("widgets", TransferModel.MAPPER),
            transferTransactionJson.getObjectOpt("button", ServicesResponseMapper(8) as (JSObject) -> ThankYouPageButtonModel),
            transferTransactionJson.getStringOpt("transferId"),
            transferTransactionJson.getStringMapSafe("analyticsData") ?: emptyMap()
        )
    }

    /**
     * selectedSimpleId uses getInt, which makes it the one field read without an Opt variant;
     * mobileTimeout is read as a Long.
     */
    val CHECK_PIN_CODE_RESPONSE: (JSObject) -> CheckPinCodeResponse = {
        CheckPinCodeResponse(
            it.getInt("selectedSimpleId"),
            it.getStringOpt("selectedProductName"),
            it.getLongOpt("mobileTimeout"),
            it.getStringOpt("returnLabel"),
            it.getStringOpt("returnUrl")
        )
    }

    // Same as CHECK_PIN_CODE_RESPONSE, read from the "data" object of the response body.
    val CHECK_PIN_CODE_HTTP_RESPONSE: (HttpResponse2) -> CheckPinCodeResponse = {
        CHECK_PIN_CODE_RESPONSE.invoke(it.body.getJSObject("data"))
    }

    /**
     * Marks the element as a button for accessibility services.
     */
    val ROLE_SEMANTICS: SemanticsScope.() -> Unit = {
        role = Role.Button
    }

    val DEFAULT_SEMANTICS: SemanticsScope.() -> Unit = {
        SemanticsHelper.applyDefaultSemantics(this)
    }

    /**
     * Installs a single Koin module whose declarations come from
     * AppKoinProvider.settingsDependencies wrapped in SwitchLambda.
     */
    val SETTINGS_KOIN_APPLICATION: KoinApplication.() -> Unit = {
        modules(module(moduleDeclaration = SwitchLambda(AppKoinProvider.settingsDependencies, 0) as Module.() -> Unit))
    }

    // No-op listeners for the audio wave view.
    val AUDIO_WAVE_NO_OP_LISTENER: (Float) -> Unit = {
    }

    val AUDIO_WAVE_NO_OP_LISTENER_SECONDARY: (Float) -> Unit = {
    }

    // OauthFlow's steps that capture nothing: back, cancelling or dismissing an additional page and
    // dismissing the alert pop the top screen; start clears the stack.
    val OAUTH_ACTION: (ExecuteScope) -> Any? = {
        it.pop(false)
    }

    /**
     * Like OAUTH_ACTION, this action and the next two call pop(false) and return its result.
     */
    val SCRATCH_ACTION: (ExecuteScope) -> Any? = {
        it.pop(false)
    }

    val SCRATCH_EVENT_ACTION: (ExecuteScope) -> Any? = {
        it.pop(false)
    }

    val MINI_APP_REQUEST_ACTION: (ExecuteScope) -> Any? = {
        it.pop(false)
    }

    /**
     * Clears the whole back stack instead of popping one screen.
     */
    val STORIES_ACTION: (ExecuteScope) -> Any? = {
        it.clearBackStack(false)
    }

    val SHORTCUT_INFO: (JSObject) -> ShortcutInfo = {
        ShortcutInfo(
            it.getStringOpt("title"),
            it.getStringOpt("description"),
            it.getStringOpt("launchUrl"),
            it.getStringOpt("code")
        )
    }

    /**
     * items may be absent, and each element is built by SubscriptionItem.FACTORY.
     */
    val ITEMS_REQUEST: (JSObject) -> ItemsRequest = {
        ItemsRequest(
            it.getSafeObjectArrayOpt("items", SubscriptionItem.FACTORY)
        )
    }

    val RESPONSE_CONFIGURATION: (JSObject) -> ApiConfigurations = {
        ApiConfigurations(
            it.getStringMapSafe("endpoints")
        )
    }

    /**
     * Both durations are optional ints passed through as they are, so no relation between them is
     * enforced here.
     */
    val CAMERA_VIDEO_CONFIG: (JSObject) -> CameraVideoConfig = {
        CameraVideoConfig(
            it.getIntOpt("maxDurationSec"),
            it.getIntOpt("trimMinDurationSec")
        )
    }

    /**
     * clearFlows defaults to false and is read before the mode switch, and the modal mode ignores
     * it. For example, {"mode":"outer","bottomTab":2} gives OuterMode with BottomTab(2), while an
     * unknown mode gives OuterMode with no tab.
     */
    val UI_MODE: (JSObject) -> UIMode = {
        val clearFlows = it.getBooleanOpt("clearFlows") ?: false
        when (it.getString2("mode")) {
            "outer" -> OuterMode(bottomTab = it.getIntOpt("bottomTab")?.let { bottomTab -> BottomTab(bottomTab) }, clearFlows = clearFlows)
            "modal" -> ModalMode(null)
            "miniApp" -> MiniAppMode(clearFlows = clearFlows)
            else -> OuterMode(clearFlows = clearFlows)
        }
    }

    /**
     * defaultCookies is read as a list and kspCookies as an optional array, so the two cookie
     * groups reach CookieConfig through different readers.
     */
    val COOKIE_CONFIG: (JSObject) -> CookieConfig = {
        CookieConfig(
            it.getStringOpt("regionCookie"),
            it.getStringList("defaultCookies"),
            it.getStringArrayOpt("kspCookies")
        )
    }

    /**
     * Unlike most parsers here, branch and analytics are read without Opt variants.
     */
    val EXPERIMENT: (JSObject) -> Experiment = {
        Experiment(
            it.getString2("branch"),
            it.getStringMap("analytics")
        )
    }

    /**
     * payload stays a raw JSObject for the feature's consumer to interpret, while experiment goes
     * through Experiment.factory.
     */
    val FEATURE: (JSObject) -> Feature = {
        Feature(
            it.getString2("name"),
            it.getObjectOpt("experiment", Experiment.factory),
            it.getJSObjectOpt("payload")
        )
    }

    /**
     * Unlike FEATURE, both fields are optional, and the experiment is read as a Label through
     * Label.factory.
     */
    val EXPERIMENT_INFO: (JSObject) -> NestedLabel = {
        NestedLabel(
            it.getStringOpt("name"),
            it.getObjectOpt("experiment", Label.factory)
        )
    }

    /**
     * Keeps only the branch and drops any other keys.
     */
    val EXPERIMENT_BRANCH: (JSObject) -> Label = {
        Label(it.getStringOpt("branch"))
    }
}
