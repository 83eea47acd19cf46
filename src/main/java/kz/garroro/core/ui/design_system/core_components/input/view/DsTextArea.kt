/*
 * Multi-line text input built as a ConstraintLayout around an inflated frame, a Material text
 * field and a barrier, with an optional hint line and an optional counter line that are added and
 * wired in at runtime. One AreaState drives the text and hint colors, the frame drawable,
 * read-only mode and the accessibility delegate. Setting hasHint or hasCounter rebuilds the
 * constraints from a clone of the current layout, and the counter also owns a length filter on the
 * edit text. The init block inflates the layout and looks up the children before applying styled
 * attributes, and it sets hasHint before hasCounter so the hint can be re-tied to the barrier once
 * the counter exists.
 */
package kz.garroro.core.ui.design_system.core_components.input.view

import view.AccessibilityUtils
import accessibility.AccessibilityCompat
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kotlin.result.AnnotationMarker as DesignSystemView
import app.accessibility.TextInputAccessibilityDelegate
import app.callbacks.SwitchTouchListener
import app.callbacks.TextWatcherDispatcher
import app.ui.dialog.ViewUtils
import app.ui.focus.FocusChangeHandler
import androidx.constraintlayout.widget.ConstraintSet
import colors.SubheadColorUpdater
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import constraints.connectBottomToBottom
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToStart
import constraints.connectTopToBottom
import kz.garroro.core.ui.design_system.core_components.DsTextView
import layoutparams.Strings as LayoutUtils
import kz.garroro.mobile.R.styleable as Styleable
import textarea.AreaSavedState
import textarea.AreaState

@DesignSystemView
class DsTextArea constructor(context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, DEFAULT_INDEX) {

    private val background: FrameLayout
    internal val inputLayout: TextInputLayout
    internal val editText: TextInputEditText
    private val barrier: Barrier

    private val accessibilityDelegate: TextInputAccessibilityDelegate

    /**
     * Created lazily by hasCounter, then removed and nulled when the counter is turned off;
     * hasHint checks it to decide where the hint line ends.
     */
    internal var counterView: DsTextView? = null

    /**
     * Created lazily by hasHint, then removed and nulled when the hint is turned off; hasCounter
     * re-anchors it if present.
     */
    private var hintView: DsTextView? = null

    var onFocusChangedListener: View.OnFocusChangeListener? = null
        set(value) {
            field = value
            editText.onFocusChangeListener = FocusChangeHandler(this, 9)
        }

    var textWatcher: TextWatcher? = null
        set(value) {
            // A non-null watcher is attached to the edit text, while null detaches the one stored
            // before, which is how onDetachedFromWindow removes it.
            value?.let{
                editText.addTextChangedListener(value)
            }?: field?.let {
                editText.removeTextChangedListener(it)
            }
            field = value
        }

    var imeOptions: Int? = null
        set(value) {

            value?.let {
                editText.imeOptions = it
                editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }?: field?.let {
                editText.imeOptions = it
                editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            field = value
        }

    @get:JvmName("getSubhead")
    @set:JvmName("setSubhead")
    var subhead: CharSequence?
        get() = inputLayout.hint
        set(value) {
            inputLayout.hint = value
        }

    @get:JvmName("getText")
    @set:JvmName("setText")
    var text: CharSequence?
        get() = editText.text
        set(value) {
            editText.setText(value)
            // The cursor moves to the end only for non-blank text; null or blank text leaves the
            // selection to setText.
            if (value != null && value.isNotBlank()) {
                editText.setSelection(value.length)
            }
        }

    fun setSingleLine(singleLine: Boolean) {
        // Only true is acted on; false leaves the current line mode unchanged.
        if (singleLine) {
            editText.setSingleLine()
        }
    }

    var hint: CharSequence?
        get() = hintView?.text
        set(value) {
            hintView?.text = value
        }

    var state: AreaState = AreaState.DEFAULT
        set(value) {
            // Repeating the current state does nothing, so a DEFAULT state at init skips
            // setComponentState and init has to configure accessibility on its own.
            if (value != field) {
                field = value
                setComponentState(value)
            }
        }

    /**
     * Picks color resources per state; for example ERROR uses the same resource for the subhead
     * and the hint, while DISABLED changes both the text color and the subhead color.
     */
    private fun setComponentState(state: AreaState) {
        val fontColorResId = when (state) {
            AreaState.DISABLED -> 2131099746
            else -> 2131099749
        }
        val subheadColorResId = when (state) {
            AreaState.ACTIVE -> 2131099657
            AreaState.ERROR -> 2131099766
            AreaState.DISABLED -> 2131099746
            else -> 2131099745
        }
        val hintFontColorResId = when (state) {
            AreaState.ERROR -> 2131099766
            else -> 2131099745
        }

        // The subhead color is applied later through the view's message queue, not at once.
        post(SubheadColorUpdater(subheadColorResId, this))
        val colorStateList = ContextCompat.getColorStateList(context, fontColorResId)
        editText.setTextColor(colorStateList)
        hintView?.setTextColor(ContextCompat.getColorStateList(context, hintFontColorResId))

        updateBackground(state)

        // Both DISABLED and READ_ONLY make the edit text read-only, but only READ_ONLY also marks
        // it as not editable for accessibility.
        ViewUtils.setReadOnly(
            editText,
            state == AreaState.DISABLED || state == AreaState.READ_ONLY
        )

        AccessibilityUtils.update(editText) { configureAccessibility(state) }
    }

    /**
     * Sets the delegate flags for the state, then reinstalls the delegate on the layout; ERROR
     * also speaks a string resource as an announcement.
     */
    fun configureAccessibility(state: AreaState) {
        when (state) {
            AreaState.DEFAULT -> {
                accessibilityDelegate.isEditable = true
                accessibilityDelegate.isCounterEnabled = true
            }
            AreaState.ACTIVE -> {
                accessibilityDelegate.isEditable = true
                accessibilityDelegate.isCounterEnabled = true
            }
            AreaState.ERROR -> {
                announceForAccessibility(resources.getString(2131952063))
                accessibilityDelegate.isEditable = true
                accessibilityDelegate.isCounterEnabled = true
            }
            AreaState.DISABLED -> {
                accessibilityDelegate.isEditable = true
                accessibilityDelegate.isCounterEnabled = false
            }
            AreaState.READ_ONLY -> {
                accessibilityDelegate.roleDescription = "  "
                accessibilityDelegate.isEditable = false
                accessibilityDelegate.isCounterEnabled = false
            }
        }
        inputLayout.setTextInputAccessibilityDelegate(accessibilityDelegate)
    }


    var hasHint: Boolean = true
        set(value) {
            field = value
            // The gap between the frame and the line below it; it is also reused as the hint's end
            // inset when there is no counter.
            val bottomMargin = resources.getDimensionPixelSize(2131165279)
            // Turning the hint on reuses the existing view or creates one. The frame's bottom is
            // then detached, and the hint hangs below the frame, starts at its start edge and pins
            // to the parent bottom, which now sets the layout's height.
            if (value) {
                val view = hintView ?: DsTextView(
                    context = this.context,
                ).also {
                    LayoutUtils.setIdAndSize(it, 2131364098, 0, -2)
                    ViewUtils.setTextAppearance(it, 2132018030)
                    it.setTextColor(ContextCompat.getColor(it.context, 2131099745))
                    it.gravity = Gravity.START
                    addView(it)
                    hintView = it
                }

                val margin = resources.getDimensionPixelSize(2131165276)
                val constraintSet = ConstraintSet().apply { clone(this@DsTextArea) }

                constraintSet.clear(background.id, ConstraintSet.BOTTOM)
                constraintSet.connectTopToBottom(view.id, background.id, bottomMargin)
                constraintSet.connectStartToStart(view.id, background.id, margin)

                // With a counter present, the hint ends at the barrier's start so the two lines
                // share the row; otherwise it runs to the frame's end.
                if (counterView != null) {
                    constraintSet.connectEndToStart(view.id, barrier.id, resources.getDimensionPixelSize(2131165277))
                } else {
                    constraintSet.connectEndToEnd(view.id, background.id, bottomMargin)
                }

                // 0 is the ConstraintSet parent id.
                constraintSet.connectBottomToBottom(view.id, 0, margin)
                // Constrained width with a horizontal bias of 0 keeps long hint text within its
                // anchors and aligned to the start.
                constraintSet.constrainedWidth(view.id, true)
                constraintSet.setHorizontalBias(view.id, 0f)
                constraintSet.setVerticalBias(view.id, 0f)

                constraintSet.applyTo(this@DsTextArea)
            } else {
                // Turning the hint off removes its view, and something else takes the bottom edge:
                // the counter is tied below the frame, or, with no counter, the frame is pinned to
                // the parent bottom again.
                hintView?.let {
                    removeView(it)
                    hintView = null
                }

                ConstraintSet().apply {
                    clone(this@DsTextArea)

                    counterView?.let {
                        this.connectTopToBottom(it.id, background.id, bottomMargin)
                    } ?: run {
                        this.connectBottomToBottom(background.id, 0, resources.getDimensionPixelSize(2131165276))
                    }

                    applyTo(this@DsTextArea)
                }
            }
        }

    var hasCounter: Boolean = true
        set(value) {
            field = value

            val margin = resources.getDimensionPixelSize(2131165279)

            if (value) {
                val bottomMargin = resources.getDimensionPixelSize(2131165276)

                // A fixed id lets later constraint changes and the barrier refer to the counter.
                val view = counterView ?: DsTextView(
                    context = this.context
                ).also {
                    it.id = 2131364074
                    ViewUtils.setTextAppearance(it, 2132018030)
                    it.setTextColor(ContextCompat.getColor(it.context, 2131099745))
                    it.gravity = Gravity.END
                    addView(it)
                    counterView = it
                }

                val constraintSet = ConstraintSet()
                constraintSet.clone(this)

                constraintSet.clear(background.id, ConstraintSet.BOTTOM)
                constraintSet.connectTopToBottom(view.id, background.id, resources.getDimensionPixelSize(2131165279))
                // An existing hint is re-targeted to end at the barrier; this matters because init
                // sets hasHint first, while counterView is still null.
                hintView?.let {
                    constraintSet.connectEndToStart(it.id, barrier.id, resources.getDimensionPixelSize(2131165277))
                }
                // The counter spans the frame's width, and horizontal bias 1 below pushes short
                // counter text to the end.
                constraintSet.connectStartToStart(view.id, background.id, bottomMargin)
                constraintSet.connectEndToEnd(view.id, background.id, margin)
                constraintSet.connectBottomToBottom(view.id, 0, bottomMargin)

                constraintSet.constrainedWidth(view.id, true)
                constraintSet.setHorizontalBias(view.id, 1f)
                constraintSet.setVerticalBias(view.id, 0f)

                // The barrier is recreated on its START side with the ids it already references,
                // so the hint's end edge follows it.
                constraintSet.createBarrier(
                    barrier.id,
                    Barrier.START,
                    0,
                    *barrier.referencedIds
                )

                constraintSet.applyTo(this)

            } else {
                counterView?.let {
                    removeView(it)
                    counterView = null
                }

                val constraintSet = ConstraintSet()
                constraintSet.clone(this)

                hintView?.let {
                    // Without a counter the hint may run to the frame's end; if there is no hint
                    // either, the frame is pinned to the parent bottom.
                    constraintSet.connectEndToEnd(it.id, background.id, margin)
                } ?: run {
                    constraintSet.connectBottomToBottom(
                        background.id,
                        0,
                        resources.getDimensionPixelSize(2131165276)
                    )
                }

                constraintSet.applyTo(this)
            }

            // Runs in both branches so the length filter is added or removed to match the flag.
            updateCounter(value)
        }

    var counterMaxLength: Int = 100
        set(value) = run {
            // Zero or negative values fall back to 100, so 0 gives 100 and 250 stays 250; the
            // counter text and filter then refresh.
            field = if (value <= 0) 100 else value
            updateCounter(hasCounter)
        }

    /**
     * Remembers the filter this view added, so a later update can swap it out of the edit text's
     * filter array without touching filters added elsewhere.
     */
    private var lengthFilter: InputFilter.LengthFilter? = null

    fun updateCounter(hasCounter: Boolean) {
        // Shows, for example, 12/100 for 12 characters with the default limit. The counter view is
        // hidden from accessibility, and the same numbers reach the delegate's suffix instead.
        counterView?.text = editText.length().toString() + "/" + counterMaxLength
        counterView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        updateCounterText()

        if (hasCounter) {
            val currentText = editText.text.toString()
            // Text already longer than a new, smaller limit is cut: 120 characters with a limit of
            // 100 keep the first 100, and the cursor goes to 100.
            if (currentText.length > counterMaxLength) {
                editText.setText(currentText.substring(0, counterMaxLength))
                editText.setSelection(counterMaxLength)
            }
            val filter = InputFilter.LengthFilter(counterMaxLength)
            val currentFilters = editText.filters.toMutableList()
            // The previous limit is replaced, not stacked with the new one
            lengthFilter?.let { currentFilters.remove(it) }
            currentFilters.add(filter)
            editText.filters = currentFilters.toTypedArray()
            lengthFilter = filter
        } else {
            // Without a counter the stored filter is taken out of the edit text.
            lengthFilter?.let { filter ->
                val currentFilters = editText.filters.toMutableList()
                currentFilters.remove(filter)
                editText.filters = currentFilters.toTypedArray()
            }
        }
    }

    fun updateCounterText() {
        // Formats a string resource with the current length and the limit, for example 12 and 100.
        val suffix = context.getString(2131951979).format(editText.length(), counterMaxLength)
        accessibilityDelegate.contentSuffix = suffix
    }

    fun updateBackground(state: AreaState) {
        // DISABLED and DEFAULT share the fallback drawable.
        val background = when (state) {
            AreaState.ACTIVE -> 2131231669
            AreaState.ERROR -> 2131231670
            AreaState.READ_ONLY -> 2131231671
            else -> 2131231668
        }

        // this.background is the frame field, so the drawable goes on the inner frame rather than
        // on this layout.
        this.background.setBackgroundResource(background)
    }

    /**
     * Stores the state and both flags together with the children's states, gathered by ViewUtils.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return AreaSavedState(super.onSaveInstanceState()).also {
            it.state = state
            it.hasHint = hasHint
            it.hasCounter = hasCounter
            it.hierarchyState = ViewUtils.saveChildState(this@DsTextArea)
        }
    }

    /**
     * A parcel of another type or null restores only through the superclass. Otherwise the state
     * goes through its setter, so colors, background and accessibility are reapplied. The flags
     * follow in init's order, hint before counter, and the children's states come last, after the
     * hint and counter views exist again.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? AreaSavedState
        super.onRestoreInstanceState(savedState?.superState)
        savedState?.state?.let { areaState ->
            this.state = areaState
        }
        savedState?.hasHint?.let { value ->
            hasHint = value
        }
        savedState?.hasCounter?.let { value ->
            hasCounter = value
        }
        savedState?.hierarchyState?.let {
            ViewUtils.restoreChildState(this@DsTextArea, it)
        }
    }

    // Child views are saved as part of this view's own state
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Because children are frozen only through this view's own state, two instances with the
        // same inner ids do not overwrite each other in the shared container.
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Restoring mirrors saving: children are thawed from this view's own state, not from the
     * shared container.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // The frame drawable is reapplied on every layout pass, before the children are laid out.
        updateBackground(state)
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing through the setters detaches the stored watcher from the edit text.
        onFocusChangedListener = null
        textWatcher = null
    }

    companion object {
        /**
         * Passed as defStyleAttr, so no theme attribute supplies a default style.
         */
        internal const val DEFAULT_INDEX = 0
    }

    init {
        // Inflates the layout into this view; the lookups below depend on it.
        inflate(context, 2131559127, this)
        val padding = resources.getDimensionPixelSize(2131165198)
        val verticalPadding = resources.getDimensionPixelSize(2131165279)
        setPadding(padding, verticalPadding, padding, resources.getDimensionPixelSize(2131165276))

        background = findViewById(2131362951)
        inputLayout = findViewById(2131362958)
        editText = findViewById(2131362955)
        barrier = findViewById(2131362030)

        accessibilityDelegate = TextInputAccessibilityDelegate(inputLayout, null)

        // Zero stroke widths and no box background leave the frame's drawable as the only visible
        // box around the field.
        with(inputLayout) {
            boxStrokeWidth = 0
            boxStrokeWidthFocused = 0
            setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE)
            setTypeface(ResourcesCompat.getFont(this.context, 2131296258))
            setErrorTextColor(ContextCompat.getColorStateList(this.context, 2131099766))
            setHintTextAppearance(2132018030)
            defaultHintTextColor = ColorStateList.valueOf(ContextCompat.getColor(this.context, 2131099745))
            hintTextColor = ColorStateList.valueOf(ContextCompat.getColor(this.context, 2131099745))
        }

        with(editText) {
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            onFocusChangeListener = FocusChangeHandler(this@DsTextArea, 9)
            setOnTouchListener(SwitchTouchListener(6))
            addTextChangedListener(TextWatcherDispatcher(this@DsTextArea, 19))
            textWatcher?.let { addTextChangedListener(it) }
        }

        updateBackground(state)

        val typedArray = context.obtainStyledAttributes(attrs, Styleable.DsTextArea, 0, 0)
        // The initial text is set on the edit text directly, not through the text setter, so the
        // cursor is not moved.
        editText.setText(typedArray.getString(1))

        with(typedArray) {
            // Order matters: the hint is created first, and hasCounter then re-ties it to the
            // barrier.
            hasHint = getBoolean(6, true)
            hasCounter = getBoolean(5, true)

            // An attribute value of 0, or any value outside 1 to 4, gives DEFAULT.
            state = when (getInt(8, 0)) {
                1 -> AreaState.ACTIVE
                2 -> AreaState.ERROR
                3 -> AreaState.DISABLED
                4 -> AreaState.READ_ONLY
                else -> AreaState.DEFAULT
            }

            recycle()
        }

        // Enables the onSaveInstanceState path that stores the state, the flags and the children
        // together.
        isSaveEnabled = true
        AccessibilityCompat.configure(this)
        // Runs even when the state stayed DEFAULT and setComponentState was skipped.
        AccessibilityUtils.update(this) { configureAccessibility(state) }
    }

}
