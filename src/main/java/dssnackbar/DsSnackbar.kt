package dssnackbar

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.snackbar.SnackbarColor
import app.ui.bridge2.StatusIconSize
import app.ui.bridge2.StatusIconStatus
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon

/**
 * The design-system snackbar: a short message shown at the top of the screen, below the status
 * bar, with an optional status icon before the text and an optional button after it.
 *
 * The fields are read when [show] is called, as in the app's own snackbar content
 * ([app.snackbar.SnackbarContent]): [verticalMargin] is (top, bottom), [hasIcon] adds a
 * [DsStatusIcon] of status [icon], [snackbarColor] tints the background, and a [closable]
 * snackbar is dismissed by a tap on it.
 */
class DsSnackbar(private val snackbar: Snackbar) {

    var verticalMargin: Pair<Int, Int> = 0 to 0
    var hasIcon: Boolean = true
    var icon: StatusIconStatus = StatusIconStatus.SUCCESS
    var snackbarColor: SnackbarColor? = null
    var closable: Boolean = true

    /** Adds the button after the text; a tap on it dismisses the snackbar. */
    fun setButton(text: String, type: SnackbarButtonType) {
        snackbar.setAction(text) { }
        snackbar.contentLayout?.actionView?.let { button ->
            // A LINK button is drawn as an underlined link, a DEFAULT one as plain text.
            button.paintFlags = when (type) {
                SnackbarButtonType.LINK -> button.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                else -> button.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
    }

    fun show() {
        val view = snackbar.view
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            // Only the vertical margins are set; the snackbar spans the width of its parent.
            params.setMargins(0, verticalMargin.first, 0, verticalMargin.second)
            when (params) {
                is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP
                is CoordinatorLayout.LayoutParams -> params.gravity = Gravity.TOP
            }
            view.layoutParams = params
        }
        snackbarColor?.let { snackbar.setBackgroundTint(ContextCompat.getColor(view.context, it.color)) }
        if (hasIcon) {
            snackbar.contentLayout?.let { content ->
                content.addView(DsStatusIcon(view.context).apply {
                    size = StatusIconSize.S
                    status = icon
                }, 0)
            }
        }
        if (closable) {
            view.setOnClickListener { snackbar.dismiss() }
        }
        // A top snackbar fades in and out instead of sliding up from the bottom.
        snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
        snackbar.show()
    }

    private val Snackbar.contentLayout: SnackbarContentLayout?
        get() = (view as? ViewGroup)?.getChildAt(0) as? SnackbarContentLayout

    companion object {
        /** Shown for 2000 ms, as the app's snackbar content. */
        const val DURATION_MS: Int = 2000

        @JvmStatic
        fun make(view: View, text: CharSequence): DsSnackbar =
            DsSnackbar(Snackbar.make(view, text, DURATION_MS))
    }
}
