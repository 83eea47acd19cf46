/*
 * Builds the cell in code as one horizontal row, with a divider pinned to the bottom: a start
 * column of text lines, an end column of text lines, an end icon, a chevron and, on demand, a
 * switch. Each setter stores its mode or text and then recomputes visibility. A text line shows
 * only while its mode allows it and its text is non-empty. The mode fields are kept so that later
 * text setters and updateView can apply the same rules again. The companion helpers set the
 * enabled look and accessibility, list the visible spoken views and reapply visibility.
 */
package kz.garroro.core.ui.design_system.core_components.cell

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.cell.state.CellAccessoryType
import app.cell.state.CellCheckMode
import app.cell.state.CellIconSize
import app.cell.state.CellRole
import kz.garroro.mobile.R

/**
 * The design system's default cell: a main text (with a caption under it in
 * [CellCheckMode.TEXT_CAPTION]), optional subtitle and badge lines, an end text (with an end caption
 * in [CellIconSize.TEXT_CAPTION]), a right control (none, an icon or a toggle), a chevron (only
 * when there is no right control) and a bottom divider.
 */
class DsCellDefault @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Truncates toward zero: at density 2.75, dp(16) is 44 and dp(1) is 2.
     */
    private val density = resources.displayMetrics.density
    private fun dp(value: Int): Int = (value * density).toInt()

    private val row = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private val startColumn = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val endColumn = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.END
    }
    private val mainTextView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        textSize = 16f
    }
    /**
     * These lines start GONE and appear only through showText or setBadgeVisibility, unlike the
     * main text, which always stays visible.
     */
    private val captionView = textLine(R.color.textColorSecondary, 14f)
    private val subtitleView = textLine(R.color.textColorSecondary, 14f)
    private val badgeView = textLine(R.color.linkTextColor, 12f)
    private val endTextView = textLine(R.color.textColorPrimary, 16f)
    private val endCaptionView = textLine(R.color.textColorSecondary, 14f)
    private val iconView = ImageView(context).apply { visibility = View.GONE }
    /**
     * Starts hidden, and init's setHasChevron(true) then shows it, because rightControl is still
     * NONE.
     */
    private val chevronView = ImageView(context).apply {
        setImageResource(R.drawable.exo_ic_chevron_right)
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textColorSecondary))
        visibility = View.GONE
    }
    private val divider = View(context).apply {
        id = View.generateViewId()
        setBackgroundColor(ContextCompat.getColor(context, R.color.dividerColor))
    }

    /** The toggle, present while the right control is [CellAccessoryType.TOGGLE]. */
    var toggle: SwitchCompat? = null
        /**
         * Non-null only between setRightControl(TOGGLE) and the next call with any other value.
         */
        private set

    /** A product badge a caller attached to the cell (see the cell's badge action), if any. */
    var badge: View? = null

    /**
     * Only setRightControl changes this, and it also keeps the icon, the switch and the chevron in
     * step.
     */
    var rightControl: CellAccessoryType = CellAccessoryType.NONE
        private set

    /**
     * Stored so that a later setCaptionText, setEndText or updateView can reapply the current
     * mode's visibility.
     */
    private var leftContent: CellCheckMode = CellCheckMode.TEXT
    private var rightContent: CellIconSize = CellIconSize.NONE
    /**
     * Keeps the caller's chevron choice while a right control hides the chevron, so switching back
     * to NONE brings it back.
     */
    private var chevronWanted = true
    /**
     * Kept so that a switch created later gets it, and so setToggleCheckSilently can attach it
     * again.
     */
    private var toggleListener: CompoundButton.OnCheckedChangeListener? = null

    var mainText: CharSequence?
        get() = mainTextView.text
        /**
         * Renamed on the JVM because the generated setter would clash with the explicit
         * setMainText of the same signature.
         */
        @JvmName("assignMainText")
        set(value) = setMainText(value)

    var hasChevron: Boolean
        get() = chevronView.visibility == View.VISIBLE
        @JvmName("assignHasChevron")
        set(value) = setHasChevron(value)

    var hasDivider: Boolean
        get() = divider.visibility == View.VISIBLE
        @JvmName("assignHasDivider")
        set(value) = setHasDivider(value)

    init {
        minimumHeight = dp(56)
        setPadding(dp(16), dp(12), dp(16), dp(12))
        startColumn.addView(mainTextView)
        startColumn.addView(captionView)
        startColumn.addView(subtitleView)
        startColumn.addView(badgeView)
        endColumn.addView(endTextView)
        endColumn.addView(endCaptionView)
        // Width 0 with weight 1 gives the start column all the spare width, which pushes the end
        // column, icon and chevron to the end.
        row.addView(startColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(endColumn, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginStart = dp(8) })
        row.addView(iconView, LinearLayout.LayoutParams(dp(24), dp(24)).apply { marginStart = dp(8) })
        row.addView(chevronView, LinearLayout.LayoutParams(dp(24), dp(24)).apply { marginStart = dp(8) })
        addView(row, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        // Half of a dp in pixels, but never zero: density 1 gives max(1, 0) = 1 px, and density 4
        // gives 2 px.
        addView(divider, LayoutParams(0, maxOf(1, dp(1) / 2)).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        // Applies the starting rules: caption and end texts hidden, chevron shown.
        setLeftContent(CellCheckMode.TEXT)
        setRightContent(CellIconSize.NONE)
        setHasChevron(true)
    }

    private fun textLine(colorRes: Int, sizeSp: Float) = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, colorRes))
        textSize = sizeSp
        visibility = View.GONE
    }

    private fun showText(view: TextView, text: CharSequence?, shown: Boolean) {
        view.text = text
        // An empty or null text hides the view even when its mode allows it, so setting "" behaves
        // like clearing the line.
        view.visibility = if (shown && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun setMainText(text: CharSequence?) {
        // Does not change visibility, so the main text line stays visible even when it is empty.
        mainTextView.text = text
    }

    /** Shown in [CellCheckMode.TEXT_CAPTION] only. */
    fun setCaptionText(text: CharSequence?) {
        captionView.text = text
        showText(captionView, text, leftContent == CellCheckMode.TEXT_CAPTION)
    }

    fun setSubtitleText(text: CharSequence?) {
        showText(subtitleView, text, true)
    }

    fun setBadgeText(text: CharSequence?) {
        // Only stores the text; call setBadgeVisibility afterwards to show it.
        badgeView.text = text
    }

    fun setBadgeVisibility(visible: Boolean) {
        // Reads the text already set, so calling this before setBadgeText leaves the badge GONE.
        badgeView.visibility = if (visible && !badgeView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /** Shown unless the right content is [CellIconSize.NONE]. */
    fun setEndText(text: CharSequence?) {
        endTextView.text = text
        // Any right content other than NONE shows the end text, TEXT_CAPTION included.
        showText(endTextView, text, rightContent != CellIconSize.NONE)
    }

    /** Shown in [CellIconSize.TEXT_CAPTION] only. */
    fun setEndCaptionText(text: CharSequence?) {
        endCaptionView.text = text
        showText(endCaptionView, text, rightContent == CellIconSize.TEXT_CAPTION)
    }

    fun setLeftContent(value: CellCheckMode) {
        leftContent = value
        showText(captionView, captionView.text, value == CellCheckMode.TEXT_CAPTION)
    }

    fun setRightContent(value: CellIconSize) {
        rightContent = value
        showText(endTextView, endTextView.text, value != CellIconSize.NONE)
        // For example, TEXT_CAPTION shows both end lines if each has text, and NONE hides both.
        showText(endCaptionView, endCaptionView.text, value == CellIconSize.TEXT_CAPTION)
    }

    /** An icon or a toggle at the end; either one hides the chevron. */
    fun setRightControl(value: CellAccessoryType) {
        rightControl = value
        iconView.visibility = if (value == CellAccessoryType.ICON) View.VISIBLE else View.GONE
        if (value == CellAccessoryType.TOGGLE) {
            // Repeated TOGGLE calls keep the existing switch and its checked state; a new switch
            // is appended after the chevron and gets the stored listener.
            if (toggle == null) {
                val switch = SwitchCompat(context)
                switch.setOnCheckedChangeListener(toggleListener)
                row.addView(switch, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginStart = dp(8) })
                toggle = switch
            }
        } else {
            // Dropping the switch loses its checked state, so a later TOGGLE creates a fresh,
            // unchecked one.
            toggle?.let(row::removeView)
            toggle = null
        }
        // Reapplies the stored chevron choice: with ICON or TOGGLE the chevron hides, and with
        // NONE it returns if it was wanted.
        setHasChevron(chevronWanted)
    }

    fun setEndIcon(resId: Int) {
        iconView.setImageResource(resId)
    }

    /** The chevron shows only while there is no right control. */
    fun setHasChevron(hasChevron: Boolean) {
        chevronWanted = hasChevron
        // The chevron shows only when the caller wants it and there is no right control.
        chevronView.visibility = if (hasChevron && rightControl == CellAccessoryType.NONE) View.VISIBLE else View.GONE
    }

    fun setHasDivider(hasDivider: Boolean) {
        divider.visibility = if (hasDivider) View.VISIBLE else View.GONE
    }

    fun setToggleCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        toggleListener = listener
        // A switch that already exists gets the listener now; one created later picks it up from
        // toggleListener.
        toggle?.setOnCheckedChangeListener(listener)
    }

    fun setToggleCheckChangedListener(listener: (Boolean) -> Unit) {
        // Each call replaces the previous listener rather than adding another one.
        setToggleCheckChangedListener(CompoundButton.OnCheckedChangeListener { _, isChecked -> listener(isChecked) })
    }

    fun setToggleChecked(checked: Boolean) {
        // Does nothing without a switch; with one, the listener fires for a real change.
        toggle?.isChecked = checked
    }

    /** Sets the toggle without telling the listener (a state restored from settings, not a user tap). */
    fun setToggleCheckSilently(checked: Boolean) {
        // Without a switch there is nothing to set; otherwise the listener is detached, the state
        // set, then the stored listener reattached.
        val switch = toggle ?: return
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener(toggleListener)
    }

    /** DISABLED greys the cell out and takes no taps, the toggle included. */
    fun setState(state: CellRole) {
        // Every role other than DEFAULT disables the cell.
        applyState(this, state == CellRole.DEFAULT)
    }

    companion object {
        @JvmStatic
        fun applyState(cell: DsCellDefault, enabled: Boolean): Unit {
            // Disabling the parent does not disable its children, so the switch is disabled
            // explicitly; alpha 0.5 gives the dimmed look.
            cell.isEnabled = enabled
            cell.toggle?.isEnabled = enabled
            cell.alpha = if (enabled) 1.0f else 0.5f
        }

        /** The cell is announced as one element; its parts are then not focusable on their own. */
        @JvmStatic
        fun setAccessibilityFocusable(cell: DsCellDefault, focusable: Boolean): Unit {
            cell.isFocusable = focusable
            // AUTO hands the decision back to the framework instead of forcing NO.
            cell.importantForAccessibility =
                if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }

        /** The views whose text makes up the cell's spoken description, in reading order. */
        @JvmStatic
        fun cellAccessibleViews(cell: DsCellDefault): List<View> =
            listOfNotNull(
                cell.mainTextView, cell.captionView, cell.subtitleView, cell.badgeView,
                cell.endTextView, cell.endCaptionView, cell.toggle,
            ).filter { it.visibility == View.VISIBLE }

        /** Re-applies the visibility rules of the current contents (after a restore or a bulk change). */
        @JvmStatic
        fun updateView(cell: DsCellDefault): Unit {
            // Calling the setters with their stored values reapplies only the caption, end text
            // and chevron rules; subtitle, badge, icon and divider are left as they are.
            cell.setLeftContent(cell.leftContent)
            cell.setRightContent(cell.rightContent)
            cell.setHasChevron(cell.chevronWanted)
        }
    }
}
