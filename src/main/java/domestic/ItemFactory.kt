/*
 * Top-level lambdas that map JSObject nodes into transfer-screen models, plus small predicates
 * over Feature, WorkflowStep and File. Each JSON factory chooses get* or opt* accessors per key
 * and passes the values in constructor order. A nested object is parsed through the target type's
 * parser. Explicit JSException throws cover a missing or unknown currency and an unknown transfer
 * type.
 */
package domestic

import app.currency2.Currency
import app.json.JSObject
import app.model4.Feature
import app.transfer8.HistoryItem
import app.transfer8.HistoryItemError
import app.transfer8.HistorySearchItem
import app.transfer8.HistorySearchItemError
import app.transfer.LengthRange
import app.transfer8.LinkItem
import app.transfer8.SingleLinkItem
import app.transfer8.SubscriptionItem
import app.transfer8.TransferLinkItem
import kz.garroro.mobile.modules.transfers.main.model.TransferType
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.entrance.user_delete.ui.UserDeleteFlowV2
import app.serializers.ProcessingState
import workflow.WorkflowStep
import java.io.File

/**
 * In a link item, only description is read with an opt accessor.
 */
val linkItemFactory: (JSObject) -> LinkItem = {
    LinkItem(
        it.getString("name"),
        it.getString("title"),
        it.optString("description"),
        it.getString("iconUrl"),
        it.getString("launchUrl")
    )
}

/**
 * The amount is read as a BigDecimal. A missing or unrecognised processingState falls back to
 * PROCESSED. A nested "error" object is parsed with HistoryItemError.parser.
 */
val historyItemFactory: (JSObject) -> HistoryItem = {
    HistoryItem(
        it.optString("iconUrl"),
        it.getString("sourceTitle"),
        it.getString("targetTitle"),
        it.getString("categoryTitle"),
        it.optString("note"),
        it.getBigDecimal("transferAmount"),
        it.optObject("transferCurrency", Currency.parser)
            ?: throw JSException("transferCurrency", "Cannot find value for key: 'transferCurrency' in Currency enum"),
        ProcessingState.fromValue(it.optString("processingState")) ?: ProcessingState.PROCESSED,
        JSObject.getDate(it, "createDateTime"),
        it.getBigDecimalOpt("foreignAmount"),
        it.optObject("foreignAmountCurrency", Currency.parser),
        it.optObject("error", HistoryItemError.parser),
        it.optString("receiptLaunchUrl")
    )
}

val historyItemErrorFactory: (JSObject) -> HistoryItemError = {
    HistoryItemError(
        it.getString("title"),
        it.optString("description")
    )
}

/**
 * Same keys as historyItemFactory, but both amounts stay strings, and the nested error uses
 * HistorySearchItemError.parser.
 */
val historySearchItemFactory: (JSObject) -> HistorySearchItem = {
    HistorySearchItem(
        it.optString("iconUrl"),
        it.getString("sourceTitle"),
        it.getString("targetTitle"),
        it.getString("categoryTitle"),
        it.optString("note"),
        it.getString("transferAmount"),
        it.optObject("transferCurrency", Currency.parser)
            ?: throw JSException("transferCurrency", "Cannot find value for key: 'transferCurrency' in Currency enum"),
        ProcessingState.fromValue(it.optString("processingState")) ?: ProcessingState.PROCESSED,
        JSObject.getDate(it, "createDateTime"),
        it.optString("foreignAmount"),
        it.optObject("foreignAmountCurrency", Currency.parser),
        it.optObject("error", HistorySearchItemError.parser),
        it.optString("receiptLaunchUrl")
    )
}

/**
 * Unlike historyItemErrorFactory, this reads description with getString rather than optString.
 */
val historySearchItemErrorFactory: (JSObject) -> HistorySearchItemError = {
    HistorySearchItemError(
        it.getString("title"),
        it.getString("description")
    )
}

val transferLinkItemFactory: (JSObject) -> TransferLinkItem = {
    TransferLinkItem(
        it.getString("sourceIconUrl"),
        it.getString("targetIconUrl"),
        it.getString("sourceToTargetLaunchUrl"),
        it.getString("targetToSourceLaunchUrl"),
        it.optString("sourceAccountLabel"),
        it.optString("targetAccountLabel")
    )
}

val singleLinkItemFactory: (JSObject) -> SingleLinkItem = {
    SingleLinkItem(it.getString("launchUrl"))
}

/**
 * The "type" key is read twice. The first read throws JSException when the value is not in
 * TransferType, so the when-branch below runs only for a known type.
 */
val subscriptionItemFactory: (JSObject) -> SubscriptionItem = {
    SubscriptionItem(
        it.getString("id"),
        it.getString("category"),
        it.getString("title"),
        it.optString("description"),
        it.getString("iconUrl"),
        TransferType.fromStringValue(it.getString("type"))
            ?: throw JSException("type", "Cannot find 'type' in TransferType enum"),
        // The shape of "ext" depends on the transfer type.
        when (TransferType.fromStringValue(it.getString("type"))) {
            TransferType.SIMPLE -> it.getObject("ext", SingleLinkItem.parser)
            else -> it.getObject("ext", TransferLinkItem.parser)
        },
        it.getDateOpt("lastTransferDate", "yyyy-MM-dd'T'HH:mm:ss.SSS")
    )
}

/**
 * A missing bound falls back to its default. For example, {"maxLength": 30} gives LengthRange(2,
 * 30), and {} gives LengthRange(2, 50).
 */
val lengthRangeFactory: (JSObject) -> LengthRange = {
    LengthRange(
        it.optInt("minLength") ?: 2,
        it.optInt("maxLength") ?: 50
    )
}

/**
 * Each Feature predicate here is true only for an exact, case-sensitive match on the feature's
 * name.
 */
val isNameAnyTransferItemEnabledFactory: (Feature) -> Boolean = {
    it.name == "SmsRedesign" }
val isNameNameLengthItemEnabledFactory: (Feature) -> Boolean = {
    it.name == "TransfersCardToGoldCardScanEnabled" }
val isNameAnyFavouriteItemEnabledFactory: (Feature) -> Boolean = {
    it.name == "ReceiptRedesignFeature" }
/**
 * Passes the step to UserDeleteFlowV2.handleStep and returns whatever it yields.
 */
val isNameDeleteUserFactory: (WorkflowStep) -> Any? = {
    UserDeleteFlowV2.handleStep(it) }
val isReadyReceiptItemFactory: (File) -> Boolean = { item: File ->
    item.isDirectory }
val isPendingReceiptItemFactory: (File) -> Boolean = { item: File ->
    item.isFile }
/**
 * A file that does not exist reports lastModified() as 0, so this predicate is also true for it.
 */
val isResumeReceiptItemFactory: (File) -> Boolean = { item: File ->
    item.lastModified() < System.currentTimeMillis() }
val isNameLengthRangeFactory: (Feature) -> Boolean = { feature: Feature ->
    feature.name == "newCameraEnabled" }
