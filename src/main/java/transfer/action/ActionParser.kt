/*
 * Groups lambdas that turn JSObject payloads into models, plus a few that set Compose semantics or
 * build views. On the receipt path, receiptData builds TransferReceiptData and delegates each
 * nested part to its own parser. Receipt actions go through defaultActionModelParser, which picks
 * a parser by the type field. The other lambdas cover config, session storage, sales widgets,
 * photo verification and bridge data. The object holds no mutable state, so the lambdas can be
 * called in any order.
 */
package transfer.action

import analytics5.ActionType
import analytics5.SessionStorage
import analytics5.TypedTtlParams
import api.config.ApiConfData
import app.analytics3.AnalyticsPayload
import app.analytics3.SalesTodayItemData
import app.analytics6.WidgetsAnalyticsParams
import app.currency2.Currency
import app.json.JSObject
import app.miniapp.config.ConfigMapper
import app.model4.Feature
import app.remote.CacheMetadata
import app.scenario.model.Journey
import app.webbridge.BridgeValue
import headers.getDefaultHeaders
import headers.getKspHeaders
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarIcon
import kz.garroro.obnolio.config.navigations.history_search.TransfersHistorySearchRedesignFlow
import app.chat.model2.AppUtils
import app.fragment3.ExecuteScope as FlowScope
import app.transfers.history2.TransfersHistorySearchFragment
import navigation.addFragmentWithTag
import photo.SendPhotoResponse
import photo.VerificationFlow
import app.filter.DisplaySettings
import app.messenger.query.MappingFunction
import api.config.ServiceJsonReader
import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as j_2
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.traversalIndex

object ActionParser {

    /**
     * transferAmount, transferCurrency and label use non-Opt getters. The foreign amount and
     * currency, both colors and hasDivider stay null when absent.
     */
    val statusLabel = { json: JSObject ->
        val transferAmount = json.getBigDecimal("transferAmount")
        val transferCurrency = json.getObject("transferCurrency", Currency.FACTORY)
        val foreignAmount = json.getBigDecimalOpt("foreignAmount")
        val foreignCurrency = json.getObjectOpt("foreignCurrency", Currency.FACTORY)
        val label = json.getString("label")
        val textColor = json.getStringOpt("textColor")
        val backgroundColor = json.getStringOpt("backgroundColor")
        val hasDivider = json.getBooleanOpt("hasDivider")

        StatusLabel(
            transferAmount = transferAmount,
            transferCurrency = transferCurrency,
            foreignAmount = foreignAmount,
            foreignAmountCurrency = foreignCurrency,
            label = label,
            textColor = textColor,
            backgroundColor = backgroundColor,
            hasDivider = hasDivider
        )
    }

    val shareInfo = { json: JSObject ->
        ShareInfo(
            label = json.getString("label")
        )
    }

    /**
     * repeatParserAction passes the nested ext object here, and both fields use non-Opt getters.
     */
    val repeatInfo = { json: JSObject ->
        RepeatInfo(
            label = json.getString("label"),
            launchUrl = json.getString("launchUrl")
        )
    }

    /**
     * Every field is optional; the JSON key is unsavedLabel with a lowercase s, mapped to
     * unSavedLabel.
     */
    val subscriptionInfo = { json: JSObject ->
        SubscriptionInfo(
            savedLabel = json.getStringOpt("savedLabel"),
            unSavedLabel = json.getStringOpt("unsavedLabel"),
            subscriptionId = json.getStringOpt("subscriptionId")
        )
    }

    /**
     * Delegates statusLabel to the parser above, receiptDetails to DetailItem.parser and recipient
     * to TransferTitle.parser. Buttons are read from the actions key through
     * ParcelableBase.CREATOR, and a missing analyticsData map becomes an empty map rather than
     * null.
     */
    val receiptData = { json: JSObject ->
        TransferReceiptData(
            transferId = json.getString("transferId"),
            launchUrl = json.getStringOpt("launchUrl"),
            title = json.getStringOpt("title"),
            statusLabel = json.getObject("statusLabel", ActionParser.statusLabel),
            category = json.getString("category"),
            receiptDetails = json.getSafeObjectArrayOpt("receiptDetails", DetailItem.parser),
            recipient = json.getObjectOpt("recipient", TransferTitle.parser),
            analyticsData = json.getStringMapSafe("analyticsData").orEmpty(),
            buttons = json.getSafeObjectArray("actions", ParcelableBase.CREATOR)
        )
    }

    /**
     * Action parsers read their payload from the nested ext object, not from the action JSON
     * itself.
     */
    val repeatParserAction = { json: JSObject ->
        RepeatTransfer(
            repeatInfo(json.getJSObject("ext"))
        )
    }

    val shareParserAction = { json: JSObject ->
        ShareTransfer(
            shareInfo(json.getJSObject("ext"))
        )
    }

    /**
     * Reads label and endpoint from ext and passes the endpoint to AppUtils.openLink while
     * parsing, so calling this lambda has that side effect besides building CancelTransfer.
     */
    val cancelParserAction = { json: JSObject ->
        val ext = json.getJSObject("ext")
        val label = ext.getString("label")
        val endPoint = ext.getString("endpoint")
        AppUtils.openLink(endPoint)
        CancelTransfer(
            data = CancelInfo(label, endPoint)
        )
    }

    private val subscriptionParser = { json: JSObject ->
        SubscriptionTransfer(
            subscriptionInfo(json.getJSObject("ext"))
        )
    }

    /**
     * An absent or unrecognized type, e.g. "refund", yields null, so callers must handle a null
     * action.
     */
    val defaultActionModelParser = { json: JSObject ->
        when (json.getStringOpt("type")) {
            "repeatTransfer" -> repeatParserAction(json)
            "cancelTransfer" -> cancelParserAction(json)
            "share" -> shareParserAction(json)
            "subscription" -> subscriptionParser(json)
            else -> null
        }
    }

    val cacheMetadata = { json: JSObject ->
        CacheMetadata(
            json.getLong("updateTime"),
            json.getString("configHash")
        )
    }

    /**
     * True only for a Feature whose name is exactly AppSettingsSignInIgnore; the comparison is
     * case-sensitive.
     */
    val ShouldSetTheme: (Feature) -> Boolean = { it.name == "AppSettingsSignInIgnore" }

    val configDao = { json: JSObject ->
        Unit
    }

    /**
     * Compose visits lower traversalIndex values first, so this 0.0 node comes before the 1.0 and
     * 2.0 variants below.
     */
    val constructProgressBar = { semantics: j_2 ->
        semantics.traversalIndex = 0.0f
    }

    val constructProgressBarIncomplete = { semantics: j_2 ->
        semantics.traversalIndex = 1.0f
    }

    /**
     * Unlike the other two builders, this one also sets a polite live region (mode 0) before setting
     * the traversal index 2.0.
     */
    val constructProgressBarIncompleteIndeterminate = { semantics: j_2 ->
        semantics.liveRegion = LiveRegionMode.Polite
        semantics.traversalIndex = 2.0f
    }

    /**
     * Creates the avatar view, passes the fixed constant to DsAvatarIcon.setIcon and returns that
     * same instance.
     */
    val createDsAvatarIcon = { context: Context ->
        val icon = DsAvatarIcon(context)
        DsAvatarIcon.setIcon(icon, 2131231555)
        icon
    }

    /**
     * Headers come from the getKspHeaders and getDefaultHeaders extensions; services stays null
     * when the array is absent.
     */
    val headerEndpoints = { json: JSObject ->
        ApiConfData(
            kspHeaders = json.getKspHeaders(),
            defaultHeaders = json.getDefaultHeaders(),
            services = json.getObjectArrayOpt("services", ServiceJsonReader)
        )
    }

    /**
     * Either entry may be missing; each one that is present is parsed by TypedTtlParams.FACTORY.
     */
    val sessionStorage = { json: JSObject ->
        SessionStorage(
            json.getObjectOpt<TypedTtlParams?>("session", TypedTtlParams.FACTORY),
            json.getObjectOpt<TypedTtlParams?>("disk", TypedTtlParams.FACTORY)
        )
    }

    /**
     * Any type other than exactly data, such as placeholder, maps to ActionType.PLACEHOLDER; ttl
     * stays null when absent.
     */
    val typedTtlParams = { json: JSObject ->
        TypedTtlParams(
            ttl = json.getLongOpt("ttl"),
            type = if (json.getString("type") == "data") ActionType.DATA else ActionType.PLACEHOLDER
        )
    }

    /**
     * salesAmount fills the summary slot, and WidgetsAnalyticsParams.FACTORY reads from the same
     * top-level JSON.
     */
    val salesTodayItemData = { json: JSObject ->
        val title = json.getStringOpt("title")
        val summary = json.getStringOpt("salesAmount")
        val customGroups = json.getObjectArrayOpt("customGroups", SalesTodayItemData.FACTORY)
        // "launch" is read but not passed on
        json.getStringOpt("launch")
        AnalyticsPayload(
            title,
            summary,
            customGroups,
            json.getStringOpt("link"),
            WidgetsAnalyticsParams.FACTORY(json)
        )
    }

    /**
     * A missing percent becomes 0.0 before narrowing, so absent gives 0f and 12.5 gives 12.5f.
     */
    val salesTodayItemData2 = { json: JSObject ->
        SalesTodayItemData(
            name = json.getStringOpt("name"),
            percent = (json.getDoubleOpt("percent") ?: 0.0).toFloat(),
            color = json.getStringOpt("color"),
            analyticsParams = WidgetsAnalyticsParams.FACTORY(json)
        )
    }

    /**
     * Only config uses a non-Opt getter. Absent steps and hardSteps become empty lists, a missing
     * isNewPhv gives required false, and userName and agreementUrl fall back to empty strings.
     */
    val verificationFlow = { json: JSObject ->
        VerificationFlow(
            sessionKey = json.getStringOpt("verificationId"),
            config = json.getObject("config", DisplaySettings.mapper),
            steps = json.getObjectArrayOpt<Journey>("steps", MappingFunction(18) as (JSObject) -> Journey).orEmpty(),
            hardSteps = json.getObjectArrayOpt<Journey>("hardSteps", MappingFunction(18) as (JSObject) -> Journey).orEmpty(),
            required = json.getBooleanOpt("isNewPhv") ?: false,
            username = json.getStringOpt("userName").orEmpty(),
            agreementUrl = json.getStringOpt("agreementUrl").orEmpty()
        )
    }

    /**
     * continueHard defaults to false when absent, while repeatPhotoVerification stays nullable.
     */
    val sendPhotoResponse = { json: JSObject ->
        SendPhotoResponse(
            status = json.getStringOpt("status"),
            continueHard = json.getBooleanOpt("continueHard") ?: false,
            repeatPhotoVerification = json.getBooleanOpt("repeatPhotoVerification")
        )
    }

    /**
     * The url key is stored as BridgeValue.value and may be null.
     */
    val bridgeValue = { json: JSObject ->
        BridgeValue(
            value = json.getStringOpt("url")
        )
    }

    val greatUx = { json: String ->
        ""
    }

    val greatUx2 = { json: String ->
        ""
    }

    val historySearchFlow = { scope: FlowScope ->
        // The search flow's start() transaction: the search fragment, under a fresh tag.
        scope.addFragmentWithTag(TransfersHistorySearchFragment())
    }

}
