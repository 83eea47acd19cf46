package deeplink

import android.os.Build
import android.view.View
import app.ui.widget.WidgetBinder
import keyboard.CheckoutInfoCallbacks

/**
 * The soft keyboard controller that R8 merged into DeepLinkHandler (androidx.core's
 * SoftwareKeyboardControllerCompat(view): the API 30 implementation or the older one), split out as
 * it stood there (variant 4). No project file builds it.
 */
class SoftwareKeyboardControllerCompat {

    private val variant: Int
    private var delegate: Any? = null

    constructor(rootView: View) {
        variant = 4
        // From API 30 the view is wrapped in CheckoutInfoCallbacks with view set to the same root;
        // older versions use WidgetBinder.
        if (Build.VERSION.SDK_INT >= 30) {
            val callbacks = CheckoutInfoCallbacks(rootView, 8)
            callbacks.view = rootView
            delegate = callbacks
        } else {
            delegate = WidgetBinder(rootView, 8)
        }
    }
}
