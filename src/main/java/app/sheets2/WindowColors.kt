package app.sheets2

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.ui.host.HostWindowProvider

/** The merged app utilities' window-color role: a modal flow's status and navigation bar colors (edge to edge). */
class WindowColors private constructor() {

    companion object {
        @JvmStatic
        fun applyWindowColors(host: HostWindowProvider, context: Context, isDark: Boolean, verticalGuideline: Pair<*, *>) {
            val window: Window? = host.window
            val container: View? = host.rootView
            if (window != null && container != null) {
                val controller = host.overlay
                // Below API 27 the window is left untouched.
                if (Build.VERSION.SDK_INT >= 27) {
                    val logger = controller.logger
                    // With full screen off the window fits the system bars again. Otherwise it is drawn
                    // edge to edge, an insets listener is installed on the container and a log entry is written.
                    if (isDark) {
                        WindowCompat.setDecorFitsSystemWindows(window, true)
                    } else {
                        WindowCompat.setDecorFitsSystemWindows(window, false)
                        // The first commit's listener (R8's merged lambda 6 over the overlay and the pair)
                        // has no body in the tree: the insets pass on to the dialog's views unchanged.
                        ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets -> insets }
                        // The message is ServiceFactory's case 25, the merged lambda this call named.
                        logger.runSafely { "registerListener -> registered setOnApplyWindowInsetsListener" }
                    }
                    // Int.MIN_VALUE is the top bit of the window flags. It is added before the bar
                    // colors are set.
                    window.addFlags(Int.MIN_VALUE)
                    val colorRes = if (isDark) 2131100016 else 2131100591
                    // The status bar and navigation bar always get the same color resource.
                    window.statusBarColor = ContextCompat.getColor(context, colorRes)
                    window.navigationBarColor = ContextCompat.getColor(context, colorRes)
                    logger.runSafely { colorRes }
                }
            }
        }
    }
}
