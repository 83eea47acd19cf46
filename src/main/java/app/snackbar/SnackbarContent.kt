/*
 * Extends Material's transient bottom bar so it can be configured with margins, gravity, an icon
 * flag, text, a caption and a color, and applies all of them only when show() runs. show() first
 * styles the bar's own view: vertical margins and padding, plus gravity and size when the parent
 * uses frame layout params. It then sets the timing and animation mode, copies the stored settings
 * into snackbarView, and hands off to the base show(). margins and snackbarColor are lateinit, so
 * calling show() before assigning both throws.
 */
package app.snackbar

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.snackbar.BaseTransientBottomBar as g_2
import com.google.android.material.snackbar.ContentViewCallback as h
import kotlin.math.roundToInt

class SnackbarContent(
    context: Context,
    parent: ViewGroup,
    content: ViewGroup,
    containedUi: h
) : g_2<SnackbarContent>(context, parent, content, containedUi) {

    lateinit var margins: Pair<Int, Int>
    @JvmField
    var gravity: Int = 0
    @JvmField
    var hasIcon: Boolean = false
    @JvmField
    var text: String? = null
    @JvmField
    var caption: Pair<String, EventStore>? = null
    lateinit var snackbarColor: SnackbarColor
    @JvmField
    var snackbarView: SnackbarLayout? = null
    /**
     * Shorthand for the base class's view. Every layout change in show() goes through it.
     */
    private val c get() = view

    override fun show() {
        (c.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                // Only the top and bottom margins come from margins, so margins = 16 to 24 gives a
                // top margin of 16 and a bottom margin of 24. The side margins are forced to 0.
                setMargins(
                    0,
                    margins.first,
                    0,
                    margins.second
                )
            }
            .also { c.layoutParams = it }

        // Both dimensions are rounded to whole pixels because setPadding takes ints.
        val horizontalPadding = c.resources.getDimension(R.dimen.padding_horizontal).roundToInt()
        val verticalPadding = c.resources.getDimension(R.dimen.padding_vertical).roundToInt()

        c.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )

        (c.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = gravity
            // Builds fresh params from the adjusted ones and assigns them back, so the view gets
            // the new gravity along with full width and wrap-content height.
            val frameLayoutParams = FrameLayout.LayoutParams(it)
            frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            c.layoutParams = frameLayoutParams
        }

        // show for 2000 ms
        duration = 2000

        // Gravity.TOP selects mode 1, and any other value, such as Gravity.BOTTOM, selects mode 0.
        val animationMode =
            if (gravity == Gravity.TOP) 1
            else 0

        this.animationMode = animationMode

        // Does nothing when snackbarView is null. Each assignment runs a setter on SnackbarLayout
        // that builds or tints child views, so this copy must happen before super.show().
        snackbarView?.apply {
            this.hasIcon = this@SnackbarContent.hasIcon
            this.snackbarColor = this@SnackbarContent.snackbarColor
            this.text = this@SnackbarContent.text
            this.caption = this@SnackbarContent.caption
            // Resets the caption listener so the caption has no click action.
            this.captionOnClickListener = null
        }

        super.show()
    }

    companion object {
        const val INITIAL_OFFSET = 0
    }
}
