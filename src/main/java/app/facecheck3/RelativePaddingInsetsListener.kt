package app.facecheck3

import android.view.View
import insets.InsetsListener
import insets.WindowInsetsWrapper
import insetsutil.InitialPadding
import insetsutil.InsetsPaddingListener

/**
 * The window insets listener that R8 merged into CameraCallbackAdapter (Material Components'
 * ViewUtils.doOnApplyWindowInsets: the insets handed on with a copy of the view's initial relative
 * padding), split out as it stood there. No file builds it over a padding listener; it stands on
 * copies of Material internals that are not built, so it stays listed.
 */
class RelativePaddingInsetsListener(
    @JvmField val kind: Int,
    @JvmField var secondary: Any?,
    @JvmField var primary: Any?,
) : InsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val padding = InitialPadding()
        // The stored initial padding is copied, so the listener can change the copy without
        // altering the saved values.
        val initial = secondary as InitialPadding
        padding.start = initial.start
        padding.top = initial.top
        padding.end = initial.end
        padding.bottom = initial.bottom
        return (primary as InsetsPaddingListener).onApplyWindowInsets(view, insets, padding)
    }
}
