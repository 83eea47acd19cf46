/*
 * Implements a two-argument callback whose behaviour is picked by an integer selector fixed at
 * construction, together with a captured object that each branch casts to the type it needs. One
 * branch is a text search that finds the earliest match of any of several delimiters. Several
 * branches react to dialog or fragment results by resolving a route from a deep link and opening
 * it with the current activity, caller mode and analytics data. Other branches pass a camera photo
 * Uri on, forward a QR action step, open a subscription menu, render a composable, or build
 * instances for a dependency scope. Every call reads the selector first, so the captured object
 * and both arguments must match the types that branch expects.
 */
package kotlin.text

import app.call.status.UiHelpers
import fragments.getCallerMode
import kk.callerModeOf
import app.coroutine.resume.Utils
import app.imagepicker.MediaUriResult
import app.picker.CaptureSource
import app.chooseimage.camera.DetailsBase
import android.net.Uri
import android.os.Bundle
import app.barcode.SubscriptionItem
import app.blocks3.ParcelableState
import app.blocks3.DialogResultWithPattern
import app.receipt.AbstractTransfersReceiptRedesignDialog
import miniapp.core.MiniAppRoute
import miniapp.core.ScanFactory
import app.miniapp4.ServiceLocator
import app.chat.model2.AppUtils
import app.di4.ComponentHolder
import kz.garroro.mobile.core.navigation.NavigationManager
import app.model4.EnablableItem
import analytics9.TargetAnalyticData
import transfer.bill.ui.AbstractTransferBillDialog
import app.transfers.history.TransferReceiptFragment
import app.transfers.history.TransferReceiptFragment2
import api.response.ResponseMapper
import app.parcels.TransferFeatureFlow
import app.receipt.transfer.AbstractTransfersReceiptDialog
import F0.l_2
import F0.ComposerUtils
import com.bumptech.glide.d_2
import app.lanlerex.KoinScope
import gM.a_2
import delegates.DelegatingAdapter
import network.BaseUrlResolver
import org.koin.core.instance.InstanceFactory
import app.connection.ConnectionDependencies
import payments.subscriptions.SubscriptionsFragment
import ui.model.Modification
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.qr_payment.flow.QrPaymentFlow

/**
 * Each instance serves one branch only, because the selector and the captured object are both set
 * in the constructor and never change.
 */
class t_2(context: Any?, kernel: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke; values 0 to 10 have their own branches, and any other value
     * falls through to the last branch.
     */
    @JvmField
    val `$kernel`: Int = kernel

    /**
     * Holds the object that each branch casts to its own type, such as a delimiter list, a
     * fragment, a dialog or a flow; a mismatch fails with ClassCastException inside invoke.
     */
    @JvmField
    val target: Any? = context

    // The composable variant always dispatches to case 9; the second argument is ignored.
    constructor(non_symmetric: Modification, start: Int) : this(non_symmetric as Any?, 9)

    /**
     * Both arguments are cast without checks, so wrong types throw ClassCastException; branches 0,
     * 3, 10 and the last return a value, and every other branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only branches 6 and 7 assign this, to carry the caller mode derived from the fragment's
        // flow.
        var result: EnablableItem? = null
        when (this.`$kernel`) {
            0 -> {
                val sequence = p1 as CharSequence
                var intValue = p2 as Int
                @Suppress("UNCHECKED_CAST")
                val collection = target as List<String>
                var pair: Pair<Int, String>? = null
                // A single delimiter is searched with indexOf directly, which skips the
                // per-position loop below.
                if (collection.size == 1) {
                    val s1 = collection.single() as String
                    val i = sequence.indexOf(s1, intValue)
                    if (i >= 0) {
                        pair = Pair(i, s1)
                    }
                } else {
                    // Clamps a negative start to 0 so the range and regionMatches never start
                    // before the text.
                    intValue = if (intValue < 0) 0 else intValue
                    // Tries every delimiter at each position and keeps the first one that matches
                    for (index in intValue..sequence.length) {
                        // List order breaks ties at the same position: for delimiters ["ab", "a"]
                        // on "abc" from 0, "ab" wins and the result is Pair(0, 2).
                        val s3 = collection.firstOrNull {
                            it.regionMatches(0, sequence, index, it.length, false)
                        }
                        if (s3 != null) {
                            pair = Pair(index, s3)
                            break
                        }
                    }
                }
                // Returns the match position and the matched delimiter's length, e.g. "a,b;c" with
                // [";", ","] from 0 gives Pair(1, 1) because "," at index 1 comes before ";" at
                // index 3.
                return if (pair != null) Pair(pair.first, pair.second.length) else null
            }
            1 -> {
                val context = p1 as String
                // Reads the photo Uri stored in the bundle under the picture overview result key;
                // the cast throws if the stored value is not a Uri.
                val uri = Utils.getBundleValue(context,
                    "<unused var>",
                    p2 as Bundle,
                    "bundle",
                    "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#resultPhotoUri") as Uri
                (target as DetailsBase).handleMediaResult(
                    MediaUriResult(
                        uri,
                        CaptureSource.CAMERA
                    )
                )
                return Unit
            }
            2 -> {
                val context3 = p1 as String
                val dialogResult: ParcelableState = p2 as ParcelableState
                // Only results carrying a link are handled; any other result type is ignored and
                // the branch returns Unit.
                if (dialogResult is DialogResultWithPattern) {
                    val context4 = (target as AbstractTransfersReceiptRedesignDialog).getBaseActivity()
                    // With no base activity there is nothing to open the route from, so the link
                    // is dropped.
                    if (context4 != null) {
                        // Resolves a ScanFactory from the configuration holder and asks it to turn
                        // the parsed deep link into a route; a null route means the link is not
                        // handled.
                        val miniAppRoute =
                            (ServiceLocator.getAnalyticsService().sharedClient.configHolder.resolve(
                                null,
                                null,
                                ScanFactory::class
                            ) as ScanFactory).createScanner(
                                AppUtils.parseDeepLink(dialogResult.link)
                            )
                        if (miniAppRoute != null) {
                            val target2 = target.getCallerMode()
                            val stateHolder = target.getStateHolder()
                            // Opens the route with the dialog's caller mode and the state holder's
                            // analytics data, or a fresh TargetAnalyticData when no state holder
                            // is present.
                            miniAppRoute.open(
                                context4,
                                false,
                                target2,
                                stateHolder?.getTargetAnalyticData() ?: TargetAnalyticData(),
                                null
                            )
                        }
                    }
                }
                return Unit
            }
            3 -> {
                // Passes both strings straight to the QR payment flow and returns whatever that
                // step returns.
                return (target as QrPaymentFlow).processActionUrlStep(
                    p1 as String, p2 as String
                )
            }
            4 -> {
                val context5 = p1 as String
                val dialogResult: ParcelableState = p2 as ParcelableState
                if (dialogResult is DialogResultWithPattern) {
                    val context6 =
                        (target as AbstractTransferBillDialog).getBaseActivity()
                    if (context6 != null) {
                        val component = ComponentHolder.getComponent()
                        val deepLink = AppUtils.parseDeepLink(dialogResult.link)
                        // Unlike branch 2, the route comes from the component's navigation manager
                        // rather than from a scanner factory.
                        val miniAppScanner =
                            (component.targetProvider as NavigationManager).resolve(deepLink)
                        if (miniAppScanner != null) {
                            val flowTarget = target.getCallerMode()
                            val flow = target.getFlow()
                            // Falls back to an empty TargetAnalyticData when the dialog has no
                            // flow, so opening never waits on analytics.
                            val targetAnalyticData =
                                flow?.getTargetAnalyticData() ?: TargetAnalyticData()
                            miniAppScanner.open(
                                context6,
                                false,
                                flowTarget,
                                targetAnalyticData,
                                null
                            )
                        }
                    }
                }
                return Unit
            }
            5 -> {
                val subscriptionItem = p1 as SubscriptionItem?
                val context2 = p2 as Int
                // A null item is ignored; otherwise the menu opens only if the fragment currently
                // has a flow, with the position argument passed through.
                if (subscriptionItem != null) {
                    val subscriptionsFragment = target as SubscriptionsFragment
                    subscriptionsFragment.getFlow()?.showSubscriptionMenuDialog(
                        subscriptionItem,
                        context2
                    )
                }
                return Unit
            }
            6 -> {
                val context16 = (p1 as String?)
                val context7 = p2 as String?
                val companion2 = TransferReceiptFragment.sharedHelper
                // Only a non-null second string triggers the reaction; the first argument is not
                // used.
                if (context7 != null) {
                    val transferReceiptFragment = target as TransferReceiptFragment
                    // Sends a ResponseMapper(1) transaction through the flow manager before
                    // checking for an activity, so this step runs even when the route cannot be
                    // opened.
                    transferReceiptFragment.getFlow()?.getFlowManager()?.executeTransaction(
                        ResponseMapper(1)
                    )
                    // Each resource string falls back to an empty string when the fragment has no
                    // context.
                    val string = transferReceiptFragment.getContext()?.getString(2131953253)
                        ?: ""
                    val string2 = transferReceiptFragment.getContext()?.getString(2131952602)
                        ?: ""
                    val context8 = transferReceiptFragment.getBaseActivity()
                    if (context8 != null) {
                        val miniAppScanner2 = transferReceiptFragment.receiptDetails
                        val miniAppScanner3: MiniAppRoute =
                            TransferFeatureFlow(string, string2, context7, miniAppScanner2?.payload)
                        val this_target = transferReceiptFragment.getFlow()
                        // The caller mode is null when the fragment has no flow, and the route is
                        // opened with that null value.
                        result = if (this_target != null) callerModeOf(
                            this_target
                        ) else null
                        val bool = false
                        val target3 = result
                        val flow2 = transferReceiptFragment.getFlow()
                        val targetAnalyticData2 =
                            flow2?.getTargetAnalyticData() ?: TargetAnalyticData()
                        miniAppScanner3.open(
                            context8,
                            bool,
                            target3,
                            targetAnalyticData2,
                            null
                        )
                    }
                }
                return Unit
            }
            7 -> {
                val context13 = (p1 as String?)
                val context9 = p2 as String?
                val companion3 = TransferReceiptFragment2.CONFIG
                if (context9 != null) {
                    val transferReceiptFragment2 = target as TransferReceiptFragment2
                    // Mirrors branch 6 for the second receipt fragment, but sends
                    // ResponseMapper(3) and takes the payload from transferDetails.
                    transferReceiptFragment2.getFlow()?.getFlowManager()?.executeTransaction(
                        ResponseMapper(3)
                    )
                    val string3 = transferReceiptFragment2.getContext()?.getString(2131953253)
                        ?: ""
                    val string4 = transferReceiptFragment2.getContext()?.getString(2131952602)
                        ?: ""
                    val context10 = transferReceiptFragment2.getBaseActivity()
                    if (context10 != null) {
                        val miniAppScanner4 = transferReceiptFragment2.transferDetails
                        val miniAppScanner5: MiniAppRoute =
                            TransferFeatureFlow(string3, string4, context9, miniAppScanner4?.payload)
                        val this_target2 = transferReceiptFragment2.getFlow()
                        result = if (this_target2 != null) callerModeOf(
                            this_target2
                        ) else null
                        val bool2 = false
                        val target4 = result
                        val flow3 = transferReceiptFragment2.getFlow()
                        val targetAnalyticData3 =
                            flow3?.getTargetAnalyticData() ?: TargetAnalyticData()
                        miniAppScanner5.open(
                            context10,
                            bool2,
                            target4,
                            targetAnalyticData3,
                            null
                        )
                    }
                }
                return Unit
            }
            8 -> {
                val context17 = (p1 as String)
                val dialogResult: ParcelableState = p2 as ParcelableState
                // Handles the same link result as branch 4, but for the receipt dialog, whose
                // analytics data comes from its state saver.
                if (dialogResult is DialogResultWithPattern) {
                    val context11 =
                        (target as AbstractTransfersReceiptDialog).getBaseActivity()
                    if (context11 != null) {
                        val component = ComponentHolder.getComponent()
                        val deepLink = AppUtils.parseDeepLink(dialogResult.link)
                        val miniAppScanner6 =
                            (component.targetProvider as NavigationManager).resolve(deepLink)
                        if (miniAppScanner6 != null) {
                            val target5 = target.getCallerMode()
                            val stateSaver = target.getStateSaver()
                            val targetAnalyticData4 =
                                stateSaver?.getTargetAnalyticData() ?: TargetAnalyticData()
                            miniAppScanner6.open(
                                context11,
                                false,
                                target5,
                                targetAnalyticData4,
                                null
                            )
                        }
                    }
                }
                return Unit
            }
            9 -> {
                val composer = p1 as l_2
                val intValue2 = p2 as Int
                // Delegates rendering of the captured Modification to d_2.g, passing a fixed
                // changed-flags value of 7 instead of the incoming int.
                d_2.g(
                    target as Modification,
                    composer,
                    ComposerUtils.changedFlags(7)
                )
                return Unit
            }
            10 -> {
                val scope = p1 as KoinScope
                val parameters = p2 as a_2
                // Calls the adapter's stored provider function and returns the BaseUrlResolver it
                // produces, so each invocation yields the provider's result again.
                val logger = ((target as DelegatingAdapter).`$serviceLocator` as () -> BaseUrlResolver).invoke() as BaseUrlResolver
                return logger
            }
            else -> {
                // Both casts still run and throw on wrong argument types before the instance is
                // created.
                val scope = p1 as KoinScope
                val parameters = p2 as a_2
                val arg = (target as ConnectionDependencies).webSocketApi
                val loggerFactory = GarroroKzApp.actor
                // The returned instance comes from InstanceFactory.create() alone and does not use
                // either argument.
                return InstanceFactory.create()
            }
        }
    }
}
