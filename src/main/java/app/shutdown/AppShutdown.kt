package app.shutdown

import app.keys2.ParcelHelpers

/**
 * The app's close from the host's exit dialog (BaseActivity.close): the activity is finished
 * first, then the closing is announced here, then the session is closed with APP_CLOSE.
 */
object AppShutdown {

    /** Announces in the app's log that the user closed the app. */
    @JvmStatic
    fun notifyClosing() {
        ParcelHelpers.logger(this).info("app closing on the user's request")
    }
}
