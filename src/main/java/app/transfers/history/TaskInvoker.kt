/*
 * Packs many unrelated deferred actions into one zero-argument function: the selector fixed at
 * construction picks a branch, and that branch casts receiver to the type it needs. A receiver of
 * the wrong type fails with ClassCastException only when invoke runs, not when the object is
 * built. Branches either return a value, such as an alert button, fragment arguments or a scanner
 * client, or perform a side effect and return Unit. HistoryAdapter builds kind 0 as the action of
 * its timeout dialog's button.
 */
package app.transfers.history

import android.graphics.Bitmap
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import backdrops.SubscriptionDetailsBackdrop
import subscription.ui.SubscriptionMenuBackdrop
import subscription.ui.SubscriptionRenameBackdrop
import bundleutil.Bundles
import ui.rangecalendar.RangeCalendarDialogFragment
import ui.rangecalendar.RangeCalendarFragment
import sytarel.SytaRelFragment
import credentials.ChangeCredentialsConfirmFragment
import app.changecredentials.ChangeCredentialsDialogFragment
import app.changecredentials.ChangeCredentialsPasswordFragment
import app.changecredentials.ChangePasswordFragment as ChangeCredentialsPasswordFragment2
import actions.model.Failed
import actions.model.Loading
import actions.model.LoadingMore
import app.json.JSObject
import app.security2.PinInput
import formatters.ItemFormatter
import historycore.SearchPageCallback
import items.ItemModel
import java.util.concurrent.Callable
import kz.garroro.core.ui.design_system.core_components.cell.DsCellTransfer
import app.accessibility.CompoundAccessibilityDelegate
import lazyholders.LazyHolder
import app.lorsaria.LorsaRiaFragment
import app.photo.PhotoCropFragment
import app.model15.ClearRangeResult
import app.bundles.EmptyParcel as ReceiptActionResult // the data-less receipt result ReceiptCallback kind 0 sends under the same key
import app.receipt.dialog.ReceiptDialog
import payments.region.list.RegionListFragment
import payments.region.list.RegionLoadLambda
import scanmodes.ScanMode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions as ScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning as ScannerClients
import searchapi.HistorySearchApi
import app.security4.AbstractDatabaseAdapter as ValueSource // kind 27's receiver: the adapter's lazily compiled statement
import app.transfer8.ProfileInfo as SubscriptionMenuResult // chosen: subscriptions.SubscriptionMenuResult stands nowhere; SubscriptionMenuResultListener kind 0 reads this key as a TransferAction, and ProfileInfo is its one data-less form (as ClickDispatcher kind 5)
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionMenuDialog // the TransferSubscriptionMenuDialog TransfersItemBinding opens
import app.transfer8.ProfileInfo as SubscriptionPopupResult
import app.alert.AlertButton as ToolbarModel // the alert button these kinds build (ChangePasswordFragment adds kind 17 as its error alert's button)
import transferresult.ResultAction
import app.webview.jshandlers.JsHandler

// Runs one of several deferred actions on [receiver], chosen by [selector].
class TaskInvoker(
    private val receiver: Any,
    private val selector: Int
) : () -> Any? {

    public override fun invoke(): Any? {
        when (selector) {
            // Only clears the dialog gate; the adapter's state and rows are left as they are.
            0 -> (receiver as HistoryAdapter).errorShown = false
            // Nothing happens unless the search view has a non-blank query and a pager is set;
            // each null step along the chain ends the call.
            1 -> (receiver as AppSearchState).let {
                (it.searchView?.query?.toString())?.let { query ->
                    it.searchPager?.let { pager ->
                        if (!query.isBlank()) {
                            val holder = pager.stateHolder
                            if (holder.store.current() !is Loading<*>) {
                                val store = holder.store
                                // Skipped while the store is Loading, LoadingMore or Failed, when
                                // the pager reports no more pages, or when no items are loaded
                                // yet.
                                if (store.current() !is LoadingMore<*> && store.current() !is Failed<*> && pager.hasMore &&
                                    store.current().items.isNotEmpty()
                                ) {
                                    // Pager page 2 requests page 3.
                                    val page = pager.page + 1
                                    val items = store.current().items
                                    // LoadingMore, carrying the current items, is posted before
                                    // the request starts, so a second call during the request
                                    // fails the check above and sends no duplicate.
                                    holder.post(LoadingMore(items))
                                    HistorySearchApi.search(page, query)
                                        .execute(pager.scope, SearchPageCallback(pager, 0))
                                }
                            }
                        }
                    }
                }
            }
            // Goes through the fragment's flow result, not a FragmentManager fragment result like
            // kinds 4 and 5.
            2 -> (receiver as TransferReceiptFragment).sendFlowResult(
                Bundles.of(
                    "FLOW_RESULT_TRANSFER_RECEIPT_ACTION" to ReceiptActionResult
                )
            )
            // Builds a ToolbarModel from one of the fragment's strings; kinds 16 to 18 do the same
            // for three credential fragments with one shared string.
            3 -> return ToolbarModel(
                (receiver as TransferDialogFragment2).getString(2131951866)
            )
            // A listener registered under this request key receives the bundle; the result is a
            // fixed object with no data.
            4 -> (receiver as SubscriptionMenuDialog).setFragmentResult(
                "kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#requestKey",
                Bundles.of(
                    "kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#resultSubscriptionMenu" to SubscriptionMenuResult
                )
            )
            // Chosen, not given: SubscriptionPopupResult stands nowhere; it is taken to be ProfileInfo, the
            // object ClickDispatcher kind 5 sends from this dialog under the same request and result keys.
            5 -> (receiver as SubscriptionPopupMenuDialog).setFragmentResult(
                "kz.garroro.mobile.SubscriptionPopupMenuDialog#requestKey",
                Bundles.of(
                    "kz.garroro.mobile.SubscriptionPopupMenuDialog#resultKey" to SubscriptionPopupResult
                )
            )
            6 -> return (receiver as OfferedFragment).getArgs()
            // DsCellTransfer's one lazy value is its accessibility helper, built as every DsCell builds it.
            7 -> return (receiver as DsCellTransfer).let { CompoundAccessibilityDelegate() }
            8 -> (receiver as ResultAction).invoke()
            // QrScanData (the one caller of kind 9, through safeParse) reads its call's JSON parameters;
            // null parameters are still wrapped (an empty object), so this branch always returns one.
            9 -> return (receiver as JsHandler).jsData?.jsonParams.let { message ->
                JSObject(message)
            }
            // Does nothing when the backdrop is not attached to an activity.
            10 -> (receiver as SubscriptionMenuBackdrop).activity?.onBackPressed()
            // requireParentFragment throws IllegalStateException when the backdrop has no parent
            // fragment; kind 12 behaves the same.
            11 -> return (receiver as SubscriptionDetailsBackdrop).requireParentFragment()
            12 -> return (receiver as SubscriptionRenameBackdrop).requireParentFragment()
            // Kinds 13 and 14 both clear a calendar range: the dialog delivers ClearRangeResult
            // under its request key, the embedded fragment receives it directly.
            13 -> (receiver as RangeCalendarDialogFragment).deliverResult(
                "kz.garroro.mobile.calendar.view.RangeCalendarDialog#requestKey",
                Bundles.of(
                    "kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey" to ClearRangeResult
                )
            )
            14 -> (receiver as RangeCalendarFragment).onRangeResult(ClearRangeResult)
            // A null flow skips the cancel.
            15 -> (receiver as ChangeCredentialsDialogFragment).flow?.onFingerprintSetConfirm(PinInput.Cancelled)
            16 -> return ToolbarModel(
                (receiver as ChangeCredentialsPasswordFragment).getString(2131952636)
            )
            17 -> return ToolbarModel(
                (receiver as ChangeCredentialsPasswordFragment2).getString(2131952636)
            )
            18 -> return ToolbarModel(
                (receiver as ChangeCredentialsConfirmFragment).getString(2131952636)
            )
            19 -> return (receiver as LazyHolder).owner.lazyValue.value
            // Chosen: SytaRelFragment's activity-result callback runs requestCharging(true).
            20 -> (receiver as SytaRelFragment).requestCharging(true)
            21 -> (receiver as RegionListFragment).let {
                // launchWhenResumed holds the region load until the fragment's lifecycle is at
                // least resumed.
                it.lifecycleScope.launchWhenResumed(RegionLoadLambda(it, false, null))
            }
            22 -> return (receiver as ScanMode).let {
                ScannerClients.getClient(
                    ScannerOptions.Builder().setBarcodeFormats(
                        // bit mask of the barcode formats to scan for
                        when (it.ordinal) {
                            // 256 or 4096 or 16 or 2048 folds to 6416.
                            0 -> intArrayOf(4096, 16, 2048).fold(256) { acc, format -> acc or format }
                            // Starting from 1, the eight values fold to 1775.
                            1 -> intArrayOf(2, 4, 8, 32, 64, 128, 512, 1024).fold(1) { acc, format -> acc or format }
                            // 1 or 32 gives 33; an ordinal above 2 throws
                            // NoWhenBranchMatchedException.
                            2 -> intArrayOf(1)[0] or 32
                            else -> throw NoWhenBranchMatchedException()
                        }
                    ).build()
                )
            }
            // popBackStack is asynchronous: the pop is queued and runs when the app returns to its
            // event loop.
            23 -> (receiver as ReceiptDialog).parentFragmentManager.popBackStack()
            24 -> return (receiver as PhotoCropFragment).getArgs()
            // The description starts with a space and reads both allocationByteCount and byteCount
            // along with the dimensions.
            25 -> return (receiver as Bitmap).let {
                " allocationByteCount = ${it.allocationByteCount}, ByteCount = ${it.byteCount}, width = ${it.width}, height = ${it.height}"
            }
            // Any exception thrown by call propagates out of invoke.
            26 -> return (receiver as Callable<*>).call()
            27 -> return (receiver as ValueSource).compileStatement()
            // Chosen: LorsaRiaFragment builds kind 28 as its pull-to-refresh, which reloads parkings.
            28 -> (receiver as LorsaRiaFragment).loadParkings(true)
            else -> return (receiver as ItemModel).let {
                // Every selector not listed above, negative ones and any above 28 included, lands
                // here and treats receiver as an ItemModel.
                ItemFormatter.format(it)
            }
        }
        // Side-effect branches end here and return Unit; branches with a value return earlier.
        return Unit
    }
}
