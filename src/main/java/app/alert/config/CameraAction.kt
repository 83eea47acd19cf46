/*
 * Runs one of three UI actions on the fragment that hosts a CardScanRequest, picked by kind when
 * the object is invoked as a function. Kind 0 adds the NFC scan dialog made by
 * NfcScanDialog.historyHelper to the fragment's child fragment manager. Kind 1 shows the settings
 * alert prepared by PermissionAlerts. Any other kind shows an alert with a title and two buttons.
 * Each branch returns Unit and does nothing when the request has no host or the host has no
 * fragment.
 */
package app.alert.config

import app.alert.AlertBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import core.AppHolder
import app.flow.base.BaseFlow
import app.base5.BaseFragment
import app.dispatch3.ActivityTaskScheduler
import kz.garroro.mobile.GarroroKzApp
import listeners.ClickListener
import permissions.PermissionAlerts
import presenter.AlertPresenter
import scanview.NfcScanDialog
import app.transfer.ui.CardScanRequest

class CameraAction(
    val component: CardScanRequest,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val request = component
                val host = request.host
                if (host != null) {
                    // The host must be an ActivityTaskScheduler, or this cast throws
                    // ClassCastException; the same holds in the other two branches.
                    val fragment: Fragment? = (host as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        val childFragmentManager: FragmentManager? = fragment.childFragmentManager
                        if (childFragmentManager != null) {
                            val transaction = childFragmentManager.beginTransaction()
                            val historyHelper = NfcScanDialog.historyHelper
                            // The dialog gets the request's category and source, plus the mini app
                            // name of the host fragment's flow. That name is read again through
                            // request.host and is null when there is no host, fragment or flow.
                            val category = request.ancestorCategory
                            val currentHost = request.host
                            val baseFragment: BaseFragment? =
                                if (currentHost != null) (currentHost as ActivityTaskScheduler).fragment else null
                            val flow: BaseFlow? = baseFragment?.getFlow()
                            val miniAppName: String? = flow?.getMiniAppName()
                            transaction.add(historyHelper.create(category, request.source, miniAppName), null)
                            // Because the transaction is on the back stack, the back button
                            // removes the dialog again.
                            transaction.addToBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag")
                            transaction.commit()
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val host = component.host
                if (host != null) {
                    val fragment: Fragment? = (host as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        val builder = AlertBuilder()
                        // Kind 1 shows the settings alert set up by PermissionAlerts. The
                        // application context must be a GarroroKzApp, or the cast throws.
                        PermissionAlerts.setupSettingsAlert(builder, null, AppHolder.get().context as GarroroKzApp, true, 8)
                        // Both alert branches build with the same request key "alert_request_key",
                        // so they share it with whoever listens for that key.
                        val alert = builder.build("alert_request_key")
                        val childFragmentManager = fragment.childFragmentManager
                        AlertPresenter.show(alert, childFragmentManager)
                    }
                }
                return Unit
            }
            else -> {
                val host = component.host
                if (host != null) {
                    val fragment: Fragment? = (host as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        val childFragmentManager: FragmentManager? = fragment.childFragmentManager
                        if (childFragmentManager != null) {
                            val builder = AlertBuilder()
                            // The title is passed as a function, not a string. ArrestedListener(0)
                            // reads its string resource from the application context only when the
                            // builder calls it.
                            builder.setTitle(ArrestedListener(0) as () -> String)
                            // Buttons are added in this order, 26 then 27, and that order is kept
                            // in the built alert.
                            AlertBuilder.addButton(builder, ClickListener(26))
                            AlertBuilder.addButton(builder, ClickListener(27))
                            AlertPresenter.show(builder.build("alert_request_key"), childFragmentManager)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
