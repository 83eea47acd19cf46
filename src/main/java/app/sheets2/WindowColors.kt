package app.sheets2

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import java.util.WeakHashMap

/** The merged app utilities' window-color role: a modal flow's status and navigation bar colors (edge to edge). */
class WindowColors private constructor() {

    companion object {
        @JvmStatic
        fun applyWindowColors(host: edgetoedge.EdgeToEdgeHost, context: Context, isDark: Boolean, verticalGuideline: Pair<*, *>) {
            val windowAndRoot = typography.StyleKit.windowAndRoot(host.hostActivity(), host.hostView())
            if (windowAndRoot != null) {
                val window = windowAndRoot.first as Window
                val container = windowAndRoot.second as View
                val controller = host.edgeToEdgeController()
                // Below API 27 the window is left untouched.
                if (Build.VERSION.SDK_INT >= 27) {
                    val logger = controller.logger
                    // In dark mode only the bar appearance flag is set. In light mode an insets
                    // listener is also installed on the container and a log entry is written.
                    if (isDark) {
                        systembars.SystemBars.setLightBars(window, true)
                    } else {
                        systembars.SystemBars.setLightBars(window, false)
                        val insetsListener = helpers.ObjectPairCallback(6, controller, verticalGuideline)
                        val registry: WeakHashMap<*, *> = viewcompat.ViewCompatState.registry
                        viewcompat.ViewCompatImpl.setOnApplyWindowInsetsListener(container, insetsListener)
                        logger.log(shared.LogMessage(25))
                    }
                    // Int.MIN_VALUE is the top bit of the window flags. It is added before the bar
                    // colors are set.
                    window.addFlags(Int.MIN_VALUE)
                    val colorRes = if (isDark) 2131100016 else 2131100591
                    // The status bar and navigation bar always get the same color resource.
                    window.statusBarColor = compat.ContextColors.getColor(context, colorRes)
                    window.navigationBarColor = compat.ContextColors.getColor(context, colorRes)
                    logger.log(colorlog.ColorMessage(colorRes, 3))
                }
            }
        }
    }
}
