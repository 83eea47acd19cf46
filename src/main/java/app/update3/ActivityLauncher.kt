package app.update3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import kz.garroro.mobile.common.Log

/**
 * Opens the app's store page, where the user installs the update (the accepted update of
 * UpdateController, the OAuth alert's update button).
 */
object ActivityLauncher {

    private const val STORE_URL = "https://play.google.com/store/apps/details?id=kz.garroro.mobile"

    fun launch(activity: Activity?) {
        try {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL)))
        } catch (e: ActivityNotFoundException) {
            Log(this).error(Exception("No Activity found to handle for url $STORE_URL", e))
        }
    }
}
