/*
 * Handles the outcome of an NFC card read for one of two screens, picked by kind. Kind 0 serves
 * NfcScanCardBackdrop and any other kind serves the NfcScanDialog fragment. The screen is cast by
 * kind, so a mismatched pair throws ClassCastException. On failure, two error codes replace the
 * screen's title and subtitle texts. On success, a "card_scan_success" analytics event is logged
 * from the screen's ancestor category, and the card is delivered as a fragment result. The
 * backdrop is dismissed before its result is delivered, while the dialog is closed after its
 * result is delivered.
 */
package app.alert.config

import app.garleto.JsObjectMapper as FlowAction // as app/alert/config/ArrestedListener: its kind 24 works on the ExecuteScope
import analytics9.AnalyticsEventImpl
import analytics9.Params
import android.widget.TextView
import core.AppHolder
import app.dispatch3.ActorContextElement as ScreenHost
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.mobile.GarroroKzApp
import maps.MapUtils
import cardscan.NfcHelper
import results.FragmentResults
import app.callback3.WeakActionHandler
import actions.model.AsyncError as ScanError
import scanview.NfcScanDialog as ScanOptionsFragment
import app.card.CardInfo as ScanResponse
import app.util.date.toSnakeCase
import androidx.fragment.app.DialogFragment as BaseDialogFragment

class NfcScanResultCallback(
    val screen: BaseDialogFragment,
    host: ScreenHost,
    val kind: Int,
) : WeakActionHandler<Any?>(host) {

    /** A card handed over through test() is taken as a card read, as the dialog's NfcResultCallback takes it. */
    override fun onSuccess(value: Any?) {
        // A value that is not a CardInfo throws ClassCastException here.
        onEvent(value as ScanResponse)
    }

    override fun onFailure(error: ScanError) {
        when (kind) {
            0 -> {
                val code = error.code
                // Only "ERROR_WARNING" and "ERROR_UNKNOWN_CARD" change any text. Any other code
                // leaves the screen as it was.
                val isWarning = code == "ERROR_WARNING"
                val backdrop = screen as NfcScanCardBackdrop
                if (isWarning) {
                    // binding is null once the backdrop's view is destroyed, so a late failure
                    // changes nothing.
                    val binding = backdrop.binding
                    if (binding != null) {
                        // The title and the subtitle are set one after the other, each behind its
                        // own null check on the binding.
                        val titleView: TextView? = binding.titleView as DsTextView?
                        if (titleView != null) {
                            titleView.setText(backdrop.getString(2131951983))
                        }
                    }
                    val binding1 = backdrop.binding
                    if (binding1 != null) {
                        val subtitleView: TextView? = binding1.subtitleView as DsTextView?
                        if (subtitleView != null) {
                            subtitleView.setText(backdrop.getString(2131951975))
                        }
                    }
                } else if (code == "ERROR_UNKNOWN_CARD") {
                    val binding = backdrop.binding
                    if (binding != null) {
                        val titleView: TextView? = binding.titleView as DsTextView?
                        if (titleView != null) {
                            titleView.setText(backdrop.getString(2131953308))
                        }
                    }
                    val binding1 = backdrop.binding
                    if (binding1 != null) {
                        val subtitleView: TextView? = binding1.subtitleView as DsTextView?
                        if (subtitleView != null) {
                            subtitleView.setText(backdrop.getString(2131953309))
                        }
                    }
                }
                return
            }
            else -> {
                val code = error.code
                val isWarning = code == "ERROR_WARNING"
                // The dialog's fields differ from the backdrop's: textViewW2 gets the title string
                // and textViewW1 gets the subtitle string, the same resources the backdrop uses.
                val fragment = screen as ScanOptionsFragment
                if (isWarning) {
                    val binding = fragment.binding
                    if (binding != null) {
                        val view: TextView? = binding.textViewW2
                        if (view != null) {
                            view.setText(fragment.getString(2131951983))
                        }
                    }
                    val binding1 = fragment.binding
                    if (binding1 != null) {
                        val view: TextView? = binding1.textViewW1
                        if (view != null) {
                            view.setText(fragment.getString(2131951975))
                        }
                    }
                } else if (code == "ERROR_UNKNOWN_CARD") {
                    // The unknown-card case uses the same fields as the warning case but different
                    // strings, the same pair the backdrop shows.
                    val binding = fragment.binding
                    if (binding != null) {
                        val view: TextView? = binding.textViewW2
                        if (view != null) {
                            view.setText(fragment.getString(2131953308))
                        }
                    }
                    val binding1 = fragment.binding
                    if (binding1 != null) {
                        val view: TextView? = binding1.textViewW1
                        if (view != null) {
                            view.setText(fragment.getString(2131953309))
                        }
                    }
                }
                return
            }
        }
    }

    override fun onEvent(response: ScanResponse) {
        when (kind) {
            0 -> {
                val backdrop = screen as NfcScanCardBackdrop
                // The flow comes from the backdrop's FlowDelegate. With no flow or logger, only
                // the analytics is skipped; the result is still delivered and the sheet dismissed.
                val flow = backdrop.flowDelegate.delegate(backdrop)
                if (flow != null) {
                    val logger = flow.logger
                    if (logger != null) {
                        // A missing "process" becomes an empty string, but the other four keys
                        // become null. For example, a category holding only "startedFrom" logs an
                        // empty process, a snake-cased startedFrom, and null for innerSource,
                        // transferType and transferCategory.
                        val process = MapUtils.toMap(backdrop.ancestorCategory.values)["process"] as String?
                        val processValue = process?.let { it.toSnakeCase() } ?: ""
                        // The Boolean from isNfcAvailable is sent as its text, "true" or "false".
                        // The application context must be a GarroroKzApp, or the cast throws.
                        val nfcState = NfcHelper.isNfcAvailable(AppHolder.get().context as GarroroKzApp).toString().toSnakeCase()
                        // The scan method is always the snake-cased form of "nfc". Both branches
                        // log only NFC reads.
                        val scanMethod = "nfc".toSnakeCase()
                        val innerSource = MapUtils.toMap(backdrop.ancestorCategory.values)["innerSource"] as String?
                        val innerSourceValue = if (innerSource != null) innerSource.toSnakeCase() else null
                        val startedFrom = MapUtils.toMap(backdrop.ancestorCategory.values)["startedFrom"] as String?
                        val startedFromValue = if (startedFrom != null) startedFrom.toSnakeCase() else null
                        val transferType = MapUtils.toMap(backdrop.ancestorCategory.values)["transferType"] as String?
                        val transferTypeValue = if (transferType != null) transferType.toSnakeCase() else null
                        val transferCategory = MapUtils.toMap(backdrop.ancestorCategory.values)["transferCategory"] as String?
                        val transferCategoryValue = if (transferCategory != null) transferCategory.toSnakeCase() else null
                        // The event's own params start empty. The ancestor category only supplies
                        // the named fields above.
                        val params = Params()
                        // The event's arguments follow a different order from the reads above:
                        // process, transferType, innerSource, transferCategory, scanMethod,
                        // startedFrom, nfcState. Keep this order when adding a field.
                        logger.onResult(
                            AnalyticsEventImpl(
                                "card_scan_success",
                                processValue,
                                transferTypeValue,
                                innerSourceValue,
                                transferCategoryValue,
                                scanMethod,
                                startedFromValue,
                                nfcState,
                                params,
                            )
                        )
                    }
                }
                // The card goes out under the backdrop's own result key before the sheet is
                // dismissed. A listener on that key gets it even though the sheet then closes.
                FragmentResults.deliver(backdrop, "kz.garroro.mobile.DsNfcScanCardBackdrop#NFC_CARD_SCANNER", response)
                backdrop.dismissSheet()
                return
            }
            else -> {
                val fragment = screen as ScanOptionsFragment
                // The dialog exposes its flow directly, with no delegate. A null flow skips the
                // logging here and changes how the screen is closed below.
                val flow = fragment.flow
                if (flow != null) {
                    val logger = flow.logger
                    if (logger != null) {
                        val process = MapUtils.toMap(fragment.ancestorCategory.values)["process"] as String?
                        val processValue = process?.let { it.toSnakeCase() } ?: ""
                        val nfcState = NfcHelper.isNfcAvailable(AppHolder.get().context as GarroroKzApp).toString().toSnakeCase()
                        val scanMethod = "nfc".toSnakeCase()
                        val innerSource = MapUtils.toMap(fragment.ancestorCategory.values)["innerSource"] as String?
                        val innerSourceValue = if (innerSource != null) innerSource.toSnakeCase() else null
                        val startedFrom = MapUtils.toMap(fragment.ancestorCategory.values)["startedFrom"] as String?
                        val startedFromValue = if (startedFrom != null) startedFrom.toSnakeCase() else null
                        val transferType = MapUtils.toMap(fragment.ancestorCategory.values)["transferType"] as String?
                        val transferTypeValue = if (transferType != null) transferType.toSnakeCase() else null
                        val transferCategory = MapUtils.toMap(fragment.ancestorCategory.values)["transferCategory"] as String?
                        val transferCategoryValue = if (transferCategory != null) transferCategory.toSnakeCase() else null
                        val params = Params()
                        logger.onResult(
                            AnalyticsEventImpl(
                                "card_scan_success",
                                processValue,
                                transferTypeValue,
                                innerSourceValue,
                                transferCategoryValue,
                                scanMethod,
                                startedFromValue,
                                nfcState,
                                params,
                            )
                        )
                    }
                }
                val flow1 = fragment.flow
                if (flow1 != null) {
                    // With a flow, the screen is closed through a transaction on the flow's
                    // manager. Without one, the base activity closes its screen, and if there is
                    // no activity nothing is closed.
                    flow1.flowManager.executeTransaction(FlowAction(24) as app.fragment3.ExecuteScope.() -> Unit)
                } else {
                    val baseActivity = fragment.baseActivity
                    if (baseActivity != null) {
                        baseActivity.closeScreen()
                    }
                }
                // The dialog uses its own result key, not the backdrop's. Its result is delivered
                // only after the close has been requested.
                FragmentResults.deliver(fragment, "kz.garroro.mobile.ScanOptionsCallback#NFC_CARD_SCANNER", response)
                return
            }
        }
    }
}
