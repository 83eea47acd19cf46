/*
 * Runs one of several UI actions chosen by the type code: 0 opens this app's system settings page,
 * 1 goes to the main page, 2 to 4 re-enable the camera, and any other value runs a flow
 * transaction.
 */
package kz.garroro.qr.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda

internal class QrActionCallback(private val fragment: Fragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> with (fragment as ScanQrCameraXFragment) {
                // The result comes back through a SystemSettingsCallback bound to the fragment's
                // actor.
                startActivityForResult(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context?.packageName)
                    ),
                    8,
                    ScanQrCameraXFragment.SystemSettingsCallback(actor)
                )
            }

            1 -> with (fragment as ScanQrCameraXFragment) {
                flow?.goToMainPage()
            }

            2,3,4 -> with(fragment as ScanQrCameraXFragment) {
                enableCamera()
            }
            else 
            -> with(fragment as QrBillDialog) {
                flow?.flowManager?.executeTransaction(HistorySearchLambda(3)::invoke)
            }
        }
    }
}
