package app.scenario3

import android.os.Build
import android.view.View
import android.view.Window
import compat.IntoInt

// AndroidX core's WindowCompat.setDecorFitsSystemWindows (API 35, API 30 and the older system UI
// flags) that R8 merged into the helper file IconBinder.kt, moved out as it stood there: no file calls
// it, so it stays listed.

internal fun setLightStatusBar(window: Window, lightStatusBar: Boolean) {
    if (Build.VERSION.SDK_INT >= 35) {
        IntoInt.applyWindowFlagsApi35(window, lightStatusBar)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        @Suppress("DEPRECATION")
        IntoInt.applyWindowFlagsApi30(window, lightStatusBar)
    } else {
        val decorView = window.decorView
        @Suppress("DEPRECATION")
        var systemUi = decorView.systemUiVisibility
        @Suppress("DEPRECATION")
        systemUi = if (lightStatusBar) {
            systemUi and
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
        } else {
            systemUi or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = systemUi
    }
}
