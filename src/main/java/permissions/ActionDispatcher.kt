/*
 * Packs many two-argument callbacks into one Function2 whose kind, fixed at construction, selects
 * the branch that invoke runs, with target and extra cast to the types that branch expects. Most
 * kinds treat the first argument as a Compose Composer and call one composable with target and
 * extra. The others handle a rating change, a card-scan result, a transfer dialog result,
 * analytics logging, or copying a size-limited value into a JSON object. Any kind outside 0 to 19
 * renders TrackedContent, every branch returns Unit, and a mismatched argument type throws
 * ClassCastException at its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package permissions

import analytics9.TargetAnalyticData
import app.webconfig.AnalyticsHelper
import app.dispatch3.ActorImpl
import android.view.LayoutInflater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.sheet.ContentItem
import app.sheet.CoverThumbnailAlt
import com.bumptech.glide.StatusIconCard
import layout.ComposeCalls
import androidx.compose.foundation.layout.LayoutWeightElement
import actions.model.AsyncError
import app.flow.base.BaseFlow
import table.ButtonConfig
import tablecompose.ContextUtils
import transfer.bill.ui.ActorCallback
import celldataviews.CellDataViews
import app.model.content.ButtonState
import app.model.content.CellIllustrationUiModel
import cells.CellViews
import cells.IslandViews
import receipt.model.CellData
import receipt.model.ReceiptStatusUiModel
import app.component.AppComponentHolder
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkResolver
import app.blocks3.DialogResultCancelled
import app.blocks3.DialogResultWithPattern
import app.blocks3.ParcelableState
import app.analytics.event2.AnalyticsEvent as ErrorAnalyticsEvent
import app.messages.DisabledMessage
import flowactions.FlowAction
import kk.FlowUtils
import app.base5.BaseFragment
import app.ui.levels.AnalyticsEvent as FraudVectorInfo
import app.chat.dialogs.RatingDialog as HeaderRatingDialog
import ui.island.IslandUiModel
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel
import miniapp.core.RouteDefaults
import org.json.JSONObject
import app.permissions4.PermissionModelUi
import permissionviews.PermissionItemViews
import productcard.ProductCardViews
import ui.product.ProductCardUiModel
import app.profile.ProfileScreen
import profileviews.ProfileScreenViews
import app.transfers.history.TransferReceiptFragment
import app.transfers.history.TransferReceiptFragment2
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult2
import app.transfer.ui.CardScanRequest
import app.ui.separator.PartSeparatorUiModel
import separatorviews.PartSeparatorViews
import app.chat.model2.AppUtils as Links
import helpers.UiHelpers
import startupconfig.FinalStartupConfig
import ui.model.TitleUiModel
import transferevents.TransfersEvent
import app.transfer.model3.TransactionData
import transfers.checkout.handlers.TransferProcessDialog
import app.analytics19.EventUploader as ServerUploader
import weightedtext.WeightedTextViews
import java.util.regex.Pattern

/**
 * kind picks the branch, while target and extra are stored untyped and each branch casts them. A
 * caller must therefore pair a kind with the matching target and extra types: for example, kind 2
 * needs a HeaderRatingDialog target and a LayoutInflater extra.
 */
class ActionDispatcher(val kind: Int, val target: Any, val extra: Any?) : Function2<Any?, Any?, Any> {

    /**
     * Takes target and extra first and kind last, ignores the third argument, and forwards to the
     * primary constructor; on this path extra cannot be null.
     */
    constructor(target: Any, extra: Any, unused: Int, kind: Int) : this(kind, target, extra)

    /**
     * The meaning of o and o1 depends on kind: composable kinds read a Composer from o and ignore
     * o1, kinds 3 and 4 read only o1, and kinds 8, 9 and 15 read both.
     */
    override fun invoke(o: Any?, o1: Any?): Any {
        val payload = extra
        val subject = target
        when (kind) {
            0 -> {
                val composer = o as Composer
                // updateChangedFlags(1) gives the changed-flags value passed as the composable's
                // last argument; every composer kind from 0 to 18 uses the literal 1, kind 19 uses
                // 65 and the fallback uses 9.
                val flags = updateChangedFlags(1)
                // The item's model comes from target and the Function2 from extra, each passed
                // straight through to PermissionItem.
                PermissionItemViews.PermissionItem(subject as PermissionModelUi, payload as Function2<*, *, *>, composer, flags)
                return Unit
            }
            1 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                ProfileScreenViews.ProfileScreenContent(subject as Modifier.Companion, payload as ProfileScreen, composer, flags)
                return Unit
            }
            2 -> {
                // o is the new star count and o1 is unused.
                val intValue = o as Int
                val dialog = subject as HeaderRatingDialog
                val info = dialog.info
                // The rating is written into a copy of info before bindHeader, so the refreshed
                // state and the redrawn rating both see the new value.
                dialog.info = info.copy(filledStars = intValue)
                dialog.bindHeader()
                // Tags are re-rendered after the header, inflating their views with the
                // LayoutInflater held in extra.
                dialog.renderTags(payload as LayoutInflater)
                return Unit
            }
            3 -> {
                // Only the second argument carries the scan result; the first is ignored. It goes back
                // through the activity under the scan request's tag (the platform request entry).
                val result = o1 as ScanResult2
                (subject as BaseFragment).baseActivity?.deliverPlatformResult(result, (payload as CardScanRequest).tag)
                return Unit
            }
            4 -> {
                // o1 is the dialog result; a result that is neither DialogResultWithPattern nor
                // DialogResultCancelled reaches the final return with no effect.
                val result = o1 as ParcelableState
                val hasPattern = result is DialogResultWithPattern
                val dialog = subject as TransferProcessDialog
                // The view model is read lazily, so the pattern-mismatch and non-confirm paths
                // never touch it; only the confirm and cancelled paths force it.
                val viewModelLazy = lazy { dialog.viewModel }
                if (hasPattern) {
                    val patternResult = (result as DialogResultWithPattern)
                    // The result carries its own pattern, compiled on each call, and matches()
                    // needs the whole value to match. Group 1 then picks the action: pattern
                    // "(\w+):.*" with value "confirm:42" yields "confirm", and a pattern with no
                    // capturing group makes group(1) throw.
                    val pattern = Pattern.compile(patternResult.pattern)
                    val value = patternResult.value
                    val matcher = pattern.matcher(value)
                    if (matcher.matches()) {
                        // Only a group 1 equal to "confirm" acts; any other captured text ends the
                        // branch without doing anything.
                        if (matcher.group(1) == "confirm") {
                            val transaction = (viewModelLazy.value as TransferProcessViewModel).transaction

                            // Verification needs both a current transaction value and an operation
                            // on transferState; if either is missing, the result is dropped and
                            // nothing is shown.
                            val transactionValue = transaction.getValue()
                            val transactionData = transactionValue as TransactionData?
                            if (transactionData == null) {
                                return Unit
                            }
                            if (dialog.transferState?.operation() == null) {
                                return Unit
                            }
                            // Chosen: the first commit's confirmTransfer is handleVerification, whose
                            // body (SMS -> showSmsCodeDialog, else a launched task) is the twin
                            // VectorSelectDialog.confirmTransfer's.
                            dialog.handleVerification(transactionData, payload as String)
                        }
                    } else {
                        // A value that does not match the pattern is treated as a deep link.
                        // Nothing happens when the dialog has no activity or the parsed link
                        // resolves to no handler.
                        val baseActivity = dialog.baseActivity
                        if (baseActivity != null) {
                            val component = AppComponentHolder.get()
                            val link = Links.parseDeepLink(value)
                            val deepLinkHandler = (component.targetProvider as DeepLinkResolver).resolve(link)
                            if (deepLinkHandler != null) {
                                val flow = dialog.flow
                                // The caller mode comes from the dialog's flow when there is one,
                                // else RouteDefaults.defaultOptions; analytics data likewise falls
                                // back to a fresh TargetAnalyticData when the flow or its data is
                                // null.
                                val screenInfo = if (flow != null) {
                                    FlowUtils.callerModeOf(flow)
                                } else null
                                val screenInfo2 = screenInfo
                                    ?: RouteDefaults.defaultOptions
                                val flow2 = dialog.flow
                                val targetAnalyticData: TargetAnalyticData = (if (flow2 != null) {
                                    flow2.targetAnalyticData
                                } else null) ?: TargetAnalyticData()

                                deepLinkHandler.open(baseActivity, false, screenInfo2, targetAnalyticData, null)
                            }
                        }
                    }
                } else if (result is DialogResultCancelled) {
                    val viewModel = viewModelLazy.value as TransferProcessViewModel
                    val errorValue = viewModel.error.getValue()
                    val asyncError = errorValue as AsyncError?
                    if (asyncError != null) {
                        // The error's ext, when present, is turned into fraud-vector info by
                        // FraudVectorInfo.FACTORY. Only screenName IRIS continues, so a null
                        // error, null ext or any other screen name leaves the dialog's flow
                        // untouched.
                        val fraudVector = asyncError.ext
                        val fraudInfo = fraudVector?.let { FraudVectorInfo.FACTORY.invoke(it) }
                        if (fraudInfo?.screenName == "IRIS") {
                            val flow = dialog.flow
                            if (flow != null) {
                                val flowManager = flow.flowManager
                                if (flowManager != null) {
                                    // FlowAction(14) is dispatched to the flow manager before the
                                    // flow's cancel handler runs. Each step is skipped on its own
                                    // when flow or flowManager is null.
                                    flowManager.dispatch(FlowAction(14))
                                }
                            }
                            val processFlow = dialog.flow
                            if (processFlow != null) {
                                processFlow.onCancelFraudVectorDialog(asyncError, dialog.actor)
                            }
                        }
                    }
                }
                return Unit
            }
            5 -> {
                // o is the event name and o1 is ignored. The disabled message's analyticsData is
                // cast to a Map and logged with that name through the dialog's flow; nothing is
                // logged when the flow is null.
                val name = o as String
                val event = TransfersEvent(name, (subject as DisabledMessage).analyticsData as Map<*, *>)
                (payload as TransferProcessDialog).flow?.logTransfersEvent(event)
                return Unit
            }
            6 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                // Kinds 6, 10, 13, 14 and 18 wrap their composable in a lambda given to
                // ComposeCalls.compose rather than passing the composer and flags to it directly.
                ComposeCalls.compose(composer) { ContextUtils.renderTable(subject as Modifier, payload as ButtonConfig) }
                return Unit
            }
            7 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                val col = payload as LayoutWeightElement
                WeightedTextViews.WeightedText(subject as String, col, composer, flags)
                return Unit
            }
            8 -> {
                // o is the pressed button's name and o1 an optional action. The click is logged as
                // type 0 on every call, but the fragment callback is posted only when an action is
                // present.
                val name = o as String
                val action = o1 as String?
                val error = (subject as AsyncException).error
                // The alert_click event (type 0): the error's code as the alert text, the pressed
                // button's name and the error's analyticData (chosen: the fragment logs the alert's
                // view with the same event class, type 1; details is the ext JSObject, no map).
                val event = ErrorAnalyticsEvent(error.code, name, error.analyticData, 0)
                val fragment = payload as TransferReceiptFragment
                fragment.flow?.logAnalyticsEvent(event)
                // ActorCallback with code 1 is posted to the fragment's actor, which must be an
                // ActorImpl, instead of being called directly here.
                if (action != null) {
                    (fragment.actor as ActorImpl).post(ActorCallback(fragment, 1))
                }
                return Unit
            }
            9 -> {
                // Same steps as kind 8, but the extra is a TransferReceiptFragment2, whose flow
                // and actor are used instead.
                val name = o as String
                val action = o1 as String?
                val error = (subject as AsyncException).error
                val event = ErrorAnalyticsEvent(error.code, name, error.analyticData, 0)
                val fragment = payload as TransferReceiptFragment2
                fragment.flow?.logAnalyticsEvent(event)
                if (action != null) {
                    (fragment.actor as ActorImpl).post(ActorCallback(fragment, 1))
                }
                return Unit
            }
            10 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                val titleModel = payload as TitleUiModel
                ComposeCalls.compose(composer) { StatusIconCard(subject as Modifier, titleModel) }
                return Unit
            }
            11 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                ProductCardViews.ProductCard(subject as ProductCardUiModel, payload as Modifier.Companion, composer, flags)
                return Unit
            }
            12 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                val config = payload as FinalStartupConfig
                CellViews.StartupConfigCell(subject as Modifier.Companion, config, composer, flags)
                return Unit
            }
            13 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                val illustration = payload as CellIllustrationUiModel
                ComposeCalls.compose(composer) { CoverThumbnailAlt(subject as Modifier.Companion, illustration) }
                return Unit
            }
            14 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                ComposeCalls.compose(composer) { ContentItem(subject as Modifier, payload as ButtonState) }
                return Unit
            }
            15 -> {
                // Copies one entry into the JSONObject held in target: the key comes from o and
                // the value from o1, limited by the uploader in extra. A later put with the same
                // key replaces the earlier value.
                val key = o as String
                val json = subject as JSONObject
                val uploader = payload as ServerUploader
                // JSON object values are run through the uploader's limitProperties; strings are cut to
                // maxEventSize, so with a limit of 5 "abcdefg" is stored as "abcde". Values of
                // any other type are not put at all.
                if (o1 is JSONObject) {
                    json.put(key, uploader.limitProperties(o1))
                } else if (o1 is String) {
                    var text: String = o1
                    val maxLength = uploader.maxEventSize
                    // The strict greater-than check leaves a string of exactly maxEventSize
                    // characters unchanged, e.g. "abcde" with a limit of 5.
                    if (text.length > maxLength) {
                        text = text.substring(0, maxLength)
                    }
                    json.put(key, text)
                }
                return Unit
            }
            16 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                val modifier = payload as Modifier
                PartSeparatorViews.PartSeparator(subject as PartSeparatorUiModel, modifier, composer, flags)
                return Unit
            }
            17 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                val cellData = payload as CellData
                CellDataViews.CellDataRow(subject as Modifier.Companion, cellData, composer, flags)
                return Unit
            }
            18 -> {
                val composer = o as Composer
                val flags = updateChangedFlags(1)
                val receiptStatusUiModel = payload as ReceiptStatusUiModel
                ComposeCalls.compose(composer) { UiHelpers.ReceiptStatus(subject as Modifier.Companion, receiptStatusUiModel) }
                return Unit
            }
            19 -> {
                val composer = o as Composer
                // Kind 19 passes 65 rather than 1 to updateChangedFlags before calling Island.
                val flags = updateChangedFlags(65)
                val islandUiModel = payload as IslandUiModel
                IslandViews.Island(subject as Modifier, islandUiModel, composer, flags)
                return Unit
            }
        }
        // This point is reached only when kind matched none of 0 to 19, since every listed branch
        // returns first. TrackedContent gets the flow from target and a Function1 from extra.
        val composer = o as Composer
        val flags = updateChangedFlags(9)
        AnalyticsHelper.TrackedContent(subject as BaseFlow, payload as Function1<*, *>, composer, flags)
        return Unit
    }
}
