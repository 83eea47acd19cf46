package app.sheet

import android.view.Window
import app.store.WidgetStore

/**
 * Loading steps on the host's overlay that screens run from Java and from their state collectors.
 * Only the overlay steps are here; the class's other members (the Compose row render, the domestic transfer
 * result mappers) are not written.
 */
class FragmentLoadingHelper {
    companion object {
        /**
         * Shows loading over [window], or over the host activity's window when it is not given. [defaults] is the
         * default-argument mask the Java callers pass (3: no argument given, the plain showLoading).
         */
        @JvmStatic
        fun showLoading(overlay: WidgetStore, window: Window?, defaults: Int) {
            overlay.startLoading(if (defaults and 1 != 0) null else window)
        }

        @JvmStatic
        fun hideLoading(overlay: WidgetStore) = overlay.stopLoading()

        /** Lays the overlay's progress view over a dialog's [window] (the SMS check while the code is verified). */
        @JvmStatic
        fun attachOverlay(overlay: WidgetStore, window: Window) = overlay.showOverlay(window)
    }
}
