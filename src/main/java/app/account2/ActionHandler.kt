package app.account2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * The button action of the payments placeholder screens, chosen by [kind]:
 * - 0, PaymentsBumpErrorFragment (the action is unavailable): leaves the screen, as a back press;
 * - 1, PaymentDataFragment (an app update is required): opens the app's store page, as the older
 *   UpdateAppRoute target does.
 * ButtonTextBindingImpl calls [onAction], ActionTextBindingImpl calls [onClick].
 */
class ActionHandler(private val fragment: Fragment, private val kind: Int) {

    fun onClick() = handle()

    fun onAction() = handle()

    private fun handle() {
        val activity = fragment.activity ?: return
        when (kind) {
            1 -> try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                )
            } catch (e: ActivityNotFoundException) {
                // No app can open the store link; the screen stays as it is.
            }
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
