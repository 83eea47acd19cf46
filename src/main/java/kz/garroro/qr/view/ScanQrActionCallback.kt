/*
 * Runs one of three actions on a ScanQrFragment by type code: 0 opens this app's system settings
 * page, 1 goes to the main page, and any other value re-enables the camera.
 */
package kz.garroro.qr.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings

class ScanQrActionCallback(private val fragment: ScanQrFragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> with (fragment) {
                // The result comes back through a SystemSettingsCallback bound to actor.
                startActivityForResult(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context?.packageName)
                    ),
                    8,
                    ScanQrFragment.SystemSettingsCallback(actor)
                )
            }

            1 -> with (fragment) {
                flow?.goToMainPage()
            }

            else -> with(fragment) {
                enableCamera()
            }
        }
    }
}
