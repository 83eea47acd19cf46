/*
 * Builds a money-amount input from an inflated layout that holds an inner DsNumericInput and a
 * vertical guideline, and forwards value, formatting and listener properties straight to that
 * inner field. A label under the field and a helper row (caption, divider, link) are optional
 * child views: they are created when switched on and removed when switched off, and each switch
 * rebuilds the ConstraintSet links. The helper row anchors to the label when one exists, so the
 * label flag is set before the helper flag, both in init and in state restore. The state property
 * recolors the field and swaps its background. Instance state keeps children out of the shared
 * container and stores their states inside its own InputSumSavedState.
 */
package kz.garroro.core.ui.design_system.core_components.input.input_sum

import accessibility.AccessibilityCompat
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import kotlin.result.AnnotationMarker as ViewComponent
import inputsum.state.FilterKind
import inputsum.state.InputSumSavedState
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import layoutparams.Strings as LayoutParamsUtils
import app.savedstate.LinkSize
import view.AccessibilityUtils
import app.ui.dialog.ViewUtils
import java.math.BigDecimal

/**
 * Input field for entering the money value.
 * */
@ViewComponent
public class DsInputSum(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * The inner field that receives nearly every property below; it is found by id in init right
     * after inflation, so it is set before any setter runs.
     */
    @JvmField internal val numericInput: DsNumericInput
    /**
     * Vertical guideline from the layout; the helper row splits at it, with the caption ending at
     * its start, the divider sitting on it and the link starting after it.
     */
    private val guideline: Guideline

    /**
     * The four optional views below are null until the hasHint or hasHelperText setter creates
     * them, and they return to null when those flags are turned off.
     */
    private var captionView: DsTextView? = null
    private var dividerView: View? = null
    private var linkView: DsLinkDefault? = null
    private var hintView: DsTextView? = null

    /**
     * The current value of the field.
     */
    public var value: BigDecimal?
        get() = numericInput.getFieldValue()
        set(value) {
            // A null value is passed through unchanged to the inner field.
            numericInput.setFieldValue(value)
        }

    /**
     * The contents of the "helper text" field.
     */
    public var caption: CharSequence?
        get() = captionView?.text
        set(value) {
            // The safe call drops the text silently when the helper row is off, because
            // captionView is null then; in init the caption attribute is applied only after
            // hasHelperText, so the view exists by then.
            captionView?.text = value
            // A null caption becomes an empty postfix, which clears the previous postfix on the
            // inner field.
            AccessibilityUtils.update(this) { setAccessibilityValuePostfix(value?.toString().orEmpty()) }
        }

    /**
     * The content of the link in the "helper text" field.
     */
    public var link: CharSequence?
        get() = linkView?.text
        set(value) {
            // Like caption, the text is lost when the helper row is off, and a later re-enable
            // creates a new empty link view.
            linkView?.text = value
        }

    /**
     * The content of the label of the input field.
     */
    public var hint: CharSequence?
        get() = hintView?.text
        set(value) {
            // The label text is mirrored into the accessibility prefix even when hintView is null,
            // so a spoken prefix can exist without a visible label.
            hintView?.text = value
            AccessibilityUtils.update(this) { setContentDescriptionPrefix(value?.toString()) }
        }

    /**
     * Placeholder of the input field.
     */
    public var placeHolder: CharSequence?
        get() = numericInput.hint
        set(value) {
            numericInput.hint = value
        }

    /**
     * Numerical formatting template.
     */
    public var decimalFormat: String
        get() = numericInput.getDecimalFormat()
        set(value) {
            numericInput.setDecimalFormat(value)
        }

    /**
     * A suffix text that will be attached to the input value.
     * */
    public var suffix: String
        get() = numericInput.suffix
        set(value) {
            numericInput.suffix = value
        }

    /**
     * A minimum allowed number of decimal places.
     * */
    public var minimumFractionDigits: Int
        get() = numericInput.minimumFractionDigits
        set(value) {
            numericInput.minimumFractionDigits = value
        }


    /**
     * A maximum allowed number of decimal places.
     * */
    public var maximumFractionDigits: Int
        get() = numericInput.maximumFractionDigits
        set(value) {
            numericInput.maximumFractionDigits = value
        }

    /**
     * The number of integer symbols.
     * */
    public var integralSymbolsCount: Int
        get() = numericInput.integralSymbolsCount
        set(value) {
            numericInput.integralSymbolsCount = value
        }

    /**
     * The number of decimal symbols.
     * */
    public var decimalSymbolsCount: Int
        get() = numericInput.decimalSymbolsCount
        set(value) {
            numericInput.decimalSymbolsCount = value
        }

    public var inputType: Int
        get() = numericInput.inputType
        set(value) {
            numericInput.inputType = value
        }

    /**
     * Field status.
     * @see [FilterKind]
     */
    public var state: FilterKind = FilterKind.DEFAULT
        set(state) {
            // The field is stored before restyling, so code that reads state during
            // setComponentState sees the new value.
            field = state
            setComponentState(state)
        }


    public val hasFocus: Boolean
        get() = numericInput.hasFocus()

    /**
     * Whether the control has a placeholder label.
     */
    public var hasHint: Boolean = true
        set(hasHint) {
            // The field is stored first because the hasHelperText setter reads hintView, not this
            // flag, to choose its anchors.
            field = hasHint
            val topMargin = resources.getDimensionPixelSize(R.dimen.dsMarginS)
            val rightMargin = resources.getDimensionPixelSize(R.dimen.dsMarginM)
            val currentInputSum = this.numericInput
            if (hasHint) {
                // An existing label is reused, so repeating true adds no second view; a new one
                // takes the fixed id ds_input_label and joins the layout before the ConstraintSet
                // clone below, which needs it to be a child.
                val currentHintView = hintView ?: DsTextView(context).apply {
                    LayoutParamsUtils.setIdAndSize(
                        this,
                        R.id.ds_input_label,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    )
                    ViewUtils.applyTextAppearance(this, R.style.TextViewAppearanceInput)
                    setTextColor(ContextCompat.getColor(context, R.color.ds_input_hint_state_color))
                    gravity = Gravity.START
                    isFocusableInTouchMode = false
                    // The label is hidden from accessibility because its text reaches the inner
                    // field as the spoken prefix instead.
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    addView(this)
                    hintView = this
                }
                // The set is cloned from the current children, so every constraint not reconnected
                // here stays as it was.
                val set = ConstraintSet()
                set.clone(this@DsInputSum)
                // The label sits below the field and is inset by the dsMarginM value on both sides
                // relative to the field's start and end.
                set.connect(
                    currentHintView.id,
                    ConstraintSet.START,
                    currentInputSum.id,
                    ConstraintSet.START,
                    rightMargin,
                )
                set.connect(
                    currentHintView.id,
                    ConstraintSet.TOP,
                    currentInputSum.id,
                    ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(R.dimen.dsMarginMS),
                )
                set.connect(
                    currentHintView.id,
                    ConstraintSet.END,
                    currentInputSum.id,
                    ConstraintSet.END,
                    rightMargin,
                )
                // Wrap-content width here replaces the match-constraint width given when the view
                // was created.
                set.constrainWidth(currentHintView.id, ConstraintSet.WRAP_CONTENT)
                set.constrainHeight(currentHintView.id, ConstraintSet.WRAP_CONTENT)
                // When the helper row already exists, its three views move their top anchor from
                // the field's bottom to the label's bottom, so the row stays below the new label.
                if (hasHelperText) {
                    set.connect(
                        R.id.ds_input_note_text_view,
                        ConstraintSet.TOP,
                        currentHintView.id,
                        ConstraintSet.BOTTOM,
                        topMargin,
                    )
                    set.connect(
                        R.id.ds_input_final_divider,
                        ConstraintSet.TOP,
                        currentHintView.id,
                        ConstraintSet.BOTTOM,
                        topMargin,
                    )
                    set.connect(
                        R.id.ds_input_link_view,
                        ConstraintSet.TOP,
                        currentHintView.id,
                        ConstraintSet.BOTTOM,
                        topMargin,
                    )
                }
                // applyTo writes the links back into each child's layout params, so nothing moves
                // until this call.
                set.applyTo(this)

                // The prefix and postfix are sent again, because the label's text may already be
                // set.
                AccessibilityUtils.update(this) { configureAccessibility() }
            } else {
                // The label is removed and forgotten, so a later hint assignment only updates the
                // accessibility prefix until hasHint is true again.
                hintView?.let {
                    removeView(it)
                    hintView = null
                }
                setContentDescriptionPrefix(null)
                val set = ConstraintSet()
                set.clone(this)
                // With the label gone, the helper views are re-anchored to the field's bottom;
                // otherwise they would keep links to the removed label's id.
                if (hasHelperText) {
                    set.connect(
                        R.id.ds_input_note_text_view,
                        ConstraintSet.START,
                        currentInputSum.id,
                        ConstraintSet.START,
                        rightMargin,
                    )
                    set.connect(
                        R.id.ds_input_note_text_view,
                        ConstraintSet.TOP,
                        currentInputSum.id,
                        ConstraintSet.BOTTOM,
                        topMargin,
                    )
                    set.connect(
                        R.id.ds_input_final_divider,
                        ConstraintSet.TOP,
                        currentInputSum.id,
                        ConstraintSet.BOTTOM,
                        topMargin,
                    )
                    set.connect(
                        R.id.ds_input_link_view,
                        ConstraintSet.TOP,
                        currentInputSum.id,
                        ConstraintSet.BOTTOM,
                        topMargin,
                    )
                    set.connect(
                        R.id.ds_input_link_view,
                        ConstraintSet.END,
                        currentInputSum.id,
                        ConstraintSet.END,
                        rightMargin,
                    )
                }
                set.applyTo(this)
                AccessibilityUtils.update(this) { configureAccessibility() }
            }
        }

    /**
     * Whether the control has helper text.
     */
    public var hasHelperText: Boolean = false
        set(hasNoteText) {
            // Stored first so that reads of hasHelperText during the layout below already return
            // the new value.
            field = hasNoteText

            val currentInputSum = this.numericInput
            if (hasNoteText) {
                // Each of the three helper views is reused when present, so setting true twice
                // adds no duplicates; new ones get fixed ids that the hasHint setter targets by
                // id.
                val currentCaptionView = captionView ?: DsTextView(context).apply {
                    LayoutParamsUtils.setIdAndSize(
                        this,
                        R.id.ds_input_note_text_view,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    )
                    ViewUtils.applyTextAppearance(this, R.style.TextViewAppearanceParagraphLight)
                    setTextColor(ContextCompat.getColor(context, R.color.ds_input_hint_state_color))
                    // Right gravity pushes the caption text toward the guideline side of its
                    // column.
                    gravity = Gravity.RIGHT
                    addView(this)
                    captionView = this
                }
                // The divider is a plain view one dp wide, painted with the divider color and
                // hidden from accessibility.
                val currentDivider = dividerView ?: View(context).apply {
                    id = R.id.ds_input_final_divider
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewUtils.dpToPx(1),
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    )
                    setBackgroundColor(ContextCompat.getColor(context, R.color.ds_input_divider_color))
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    addView(this)
                    dividerView = this
                }
                val currentLinkView = linkView ?: DsLinkDefault(context).apply {
                    id = R.id.ds_input_link_view
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    )
                    // The link view is given size M and start gravity on creation.
                    size = LinkSize.M
                    gravity = Gravity.START
                    addView(this)
                    linkView = this
                }

                val normalMargin = resources.getDimensionPixelSize(R.dimen.dsMarginS)
                val m_sm = resources.getDimensionPixelSize(R.dimen.dsMarginM)

                val set = ConstraintSet()
                set.clone(this)
                // The field's bottom link to the parent is cleared because the helper row now pins
                // to the parent's bottom instead; the false branch reconnects it.
                set.clear(currentInputSum.id, ConstraintSet.BOTTOM)
                val currentHintView = hintView
                // With a label, the caption starts at the label's start and sits below it; without
                // one, it starts dsMarginM inside the field's start and sits below the field.
                if (currentHintView != null) {
                    set.connect(
                        currentCaptionView.id,
                        ConstraintSet.START,
                        currentHintView.id,
                        ConstraintSet.START,
                        0,
                    )
                    set.connect(
                        currentCaptionView.id,
                        ConstraintSet.TOP,
                        currentHintView.id,
                        ConstraintSet.BOTTOM,
                        normalMargin,
                    )
                } else {
                    set.connect(
                        currentCaptionView.id,
                        ConstraintSet.START,
                        currentInputSum.id,
                        ConstraintSet.START,
                        m_sm,
                    )
                    set.connect(
                        currentCaptionView.id,
                        ConstraintSet.TOP,
                        currentInputSum.id,
                        ConstraintSet.BOTTOM,
                        normalMargin,
                    )
                }
                // The caption's right edge stops dsMarginM before the guideline, so it fills the
                // column left of the divider.
                set.connect(
                    currentCaptionView.id,
                    ConstraintSet.END,
                    guideline.id,
                    ConstraintSet.START,
                    m_sm,
                )
                // Each helper view is pinned to the parent's bottom with dsMarginS, which sets how
                // tall the component is when the row is shown.
                set.connect(
                    currentCaptionView.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    normalMargin,
                )
                set.constrainWidth(
                    currentCaptionView.id,
                    ConstraintSet.WRAP_CONTENT,
                )
                set.constrainHeight(
                    currentCaptionView.id,
                    ConstraintSet.WRAP_CONTENT,
                )

                // Linking both the start and end of the divider to the guideline centers the thin
                // line on it.
                set.connect(
                    currentDivider.id,
                    ConstraintSet.START,
                    guideline.id,
                    ConstraintSet.START,
                    0,
                )
                if (currentHintView != null) {
                    set.connect(
                        currentDivider.id,
                        ConstraintSet.TOP,
                        currentHintView.id,
                        ConstraintSet.BOTTOM,
                        normalMargin,
                    )
                } else {
                    set.connect(
                        currentDivider.id,
                        ConstraintSet.TOP,
                        currentInputSum.id,
                        ConstraintSet.BOTTOM,
                        normalMargin,
                    )
                }
                set.connect(
                    currentDivider.id,
                    ConstraintSet.END,
                    guideline.id,
                    ConstraintSet.END,
                    0,
                )
                set.connect(
                    currentDivider.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    normalMargin,
                )
                // Wrap-content height here replaces the match-constraint height given to the
                // divider when it was created.
                set.constrainHeight(
                    currentDivider.id,
                    ConstraintSet.WRAP_CONTENT,
                )

                // The link starts dsMarginM after the guideline and ends at the label's end, or
                // dsMarginM inside the field's end when there is no label.
                set.connect(
                    currentLinkView.id,
                    ConstraintSet.START,
                    guideline.id,
                    ConstraintSet.START,
                    m_sm,
                )
                if (currentHintView != null) {
                    set.connect(
                        currentLinkView.id,
                        ConstraintSet.TOP,
                        currentHintView.id,
                        ConstraintSet.BOTTOM,
                        normalMargin,
                    )
                    set.connect(
                        currentLinkView.id,
                        ConstraintSet.END,
                        currentHintView.id,
                        ConstraintSet.END,
                        0,
                    )
                } else {
                    set.connect(
                        currentLinkView.id,
                        ConstraintSet.TOP,
                        currentInputSum.id,
                        ConstraintSet.BOTTOM,
                        normalMargin,
                    )
                    set.connect(
                        currentLinkView.id,
                        ConstraintSet.END,
                        currentInputSum.id,
                        ConstraintSet.END,
                        m_sm,
                    )
                }
                set.connect(
                    currentLinkView.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    normalMargin,
                )
                set.constrainWidth(
                    currentLinkView.id,
                    ConstraintSet.WRAP_CONTENT,
                )
                set.constrainHeight(
                    currentLinkView.id,
                    ConstraintSet.WRAP_CONTENT,
                )

                set.applyTo(this)
            } else {
                // Each helper view is removed and nulled, so text and click listeners set on them
                // are lost and must be set again after re-enabling.
                captionView?.let {
                    removeView(it)
                    captionView = null
                }
                dividerView?.let {
                    removeView(it)
                    dividerView = null
                }
                linkView?.let {
                    removeView(it)
                    linkView = null
                }
                val set = ConstraintSet()
                set.clone(this)
                // The field's bottom is pinned to the parent again, the link cleared in the true
                // branch.
                set.connect(
                    currentInputSum.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    0,
                )
                set.applyTo(this)
            }
        }

    /**
     * A listener for entering values into the input field.
     */
    public var onValueChangedCallback: ((String) -> Unit)? = null
        set(handler) {
            // The value callback and a focus wrapper are both installed; the wrapper reads
            // onFocusChangeListener when a focus change fires, so a later change of that property
            // takes effect without reinstalling.
            field = handler
            numericInput.onValueChangedCallback = handler
            numericInput.onFocusChangeListener = { hasFocus -> onFocusChangeListener?.invoke(hasFocus) }
        }

    /**
     * A listener for focus changes of the input field.
     */
    public var onFocusChangeListener: ((Boolean) -> Unit)? = null
        set(handler) {
            field = handler
            // The setter reinstalls both listeners on the inner field, the same way as the value
            // callback setter, so setting either one leaves the inner field with the current pair.
            numericInput.onValueChangedCallback = onValueChangedCallback
            numericInput.onFocusChangeListener = { hasFocus -> onFocusChangeListener?.invoke(hasFocus) }
        }


    override fun onDetachedFromWindow() {
        // Assigning null through these setters installs a fresh focus wrapper on the inner field,
        // so the next two lines must run after them to leave the inner field with no listeners.
        onValueChangedCallback = null
        onFocusChangeListener = null
        numericInput.onValueChangedCallback = null
        numericInput.onFocusChangeListener = null
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of any other type gives null here, so super receives null and every field below
        // is skipped.
        val ss = state as? InputSumSavedState
        super.onRestoreInstanceState(ss?.superState)
        // Values go through the property setters so recoloring and view creation run; the label
        // flag is restored before the helper flag so the helper row anchors to an existing label.
        ss?.state?.let { this.state = it }
        ss?.text?.let { this.suffix = it }
        ss?.hint?.let { this.decimalFormat = it }
        ss?.inputType?.let { this.minimumFractionDigits = it }
        ss?.maxLength?.let { this.maximumFractionDigits = it }
        ss?.minLength?.let { this.integralSymbolsCount = it }
        ss?.gravity?.let { this.decimalSymbolsCount = it }
        ss?.clearable?.let { this.hasHint = it }
        ss?.readOnly?.let { this.hasHelperText = it }
        // Child states are applied last, after the setters above have re-created the optional
        // views that receive them.
        ss?.childStates?.let { ViewUtils.restoreChildStates(this, it) }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The parent's state is wrapped so the View-level state still round-trips through super on
        // restore.
        val superState = super.onSaveInstanceState()
        val resultState = InputSumSavedState(superState)
        resultState.maxLength = 2
        resultState.minLength = 9
        resultState.gravity = 2
        resultState.state = state
        resultState.text = suffix
        resultState.clearable = hasHint
        resultState.readOnly = hasHelperText
        // Children are saved into this object rather than the shared container, which
        // dispatchSaveInstanceState below keeps them out of.
        resultState.childStates = ViewUtils.saveChildStates(this)
        return resultState
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Only this view is thawed from the container; child states come back through
        // onRestoreInstanceState instead.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are not frozen into the container, so the fixed inner ids from the inflated
        // layout are not written there for each instance.
        dispatchFreezeSelfOnly(container)
    }

    init {
        // Inflation must come first, because the two lookups below and later ConstraintSet links
        // use ids from this layout.
        View.inflate(context, R.layout.ds_input_sum, this)
        numericInput = findViewById(R.id.ds_input_rounded_field)
        guideline = findViewById(R.id.ds_input_width_guideline)
        ViewUtils.applyTextAppearance(numericInput, R.style.TextViewAppearanceInputSuggest)
        numericInput.setTextColor(ContextCompat.getColorStateList(numericInput.context, R.color.ds_input_field_state_color))
        // Nothing is registered yet at this point, so the value callback is null here; later
        // assignments go through the property setters.
        numericInput.onValueChangedCallback = onValueChangedCallback
        numericInput.onFocusChangeListener = { hasFocus -> onFocusChangeListener?.invoke(hasFocus) }

        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.dsMarginM)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.dsMarginMS)
        numericInput.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )
        // The state field already holds DEFAULT from its initializer, which skips the setter, so
        // the default background is applied here directly.
        setBackground(state)
        numericInput.minimumHeight = ViewUtils.dpToPx(64)
        val topPadding = resources.getDimensionPixelSize(R.dimen.dsMarginS)
        val sidePadding = resources.getDimensionPixelSize(R.dimen.dsMarginL)
        setPadding(
            sidePadding,
            topPadding,
            sidePadding,
            resources.getDimensionPixelSize(R.dimen.dsMarginMS),
        )

        // Attributes are read by styleable index, and each found value goes through its property
        // setter.
        val a = context.obtainStyledAttributes(attrs, R.styleable.DsInputSum, 0, 0)
        // A string that does not parse as a number gives null, so "12.50" sets 12.50 and a
        // non-numeric string leaves the field empty.
        a.getString(0)?.let { value = it.toBigDecimalOrNull() }
        a.getString(13)?.let { suffix = it }
        a.getString(2)?.let { decimalFormat = it }
        // Missing integer attributes fall back to the field's current value, so defaults come from
        // the inner field.
        minimumFractionDigits = a.getInt(10, minimumFractionDigits)
        maximumFractionDigits = a.getInt(9, maximumFractionDigits)
        integralSymbolsCount = a.getInt(7, integralSymbolsCount)
        decimalSymbolsCount = a.getInt(3, decimalSymbolsCount)
        // Attribute values 1, 2 and 3 select ACTIVE, ERROR and DISABLED; 0, a missing attribute or
        // any other value gives DEFAULT.
        state = when (a.getInt(12, 0)) {
            1 -> FilterKind.ACTIVE
            2 -> FilterKind.ERROR
            3 -> FilterKind.DISABLED
            else -> FilterKind.DEFAULT
        }
        // This always runs the setter, so the label view is created even when no attribute is
        // given, because the default is true; it runs before hasHelperText, which anchors to the
        // label.
        hasHint = a.getBoolean(5, hasHint)
        a.getString(6)?.let { hint = it }
        a.getString(11)?.let { placeHolder = it }
        // Caption and link are applied only after this line, because their setters write to views
        // that exist only when the helper row is on.
        hasHelperText = a.getBoolean(4, hasHelperText)
        a.getString(1)?.let { caption = it }
        a.getString(8)?.let { link = it }
        a.recycle()

        // Enabling saving lets onSaveInstanceState run, provided the view has an id.
        isSaveEnabled = true
        AccessibilityCompat.setup(this)
        // Runs after hint and caption are set so both attribute values reach the inner field's
        // accessibility prefix and postfix.
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    /**
     * Sets the click event handler for the link in the helper text.
     * @param listener listener for link clicks
     */
    public fun setLinkOnClickListener(listener: View.OnClickListener?) {
        // The listener attaches only to the current link view; with the helper row off it is
        // dropped, and a re-created link view starts without it.
        linkView?.setOnClickListener(listener)
    }

    private fun setComponentState(state: FilterKind) {
        // Resource ids chosen per state: titleColor for the entered text, hintColor for the inner
        // placeholder and captionColor for the label view; the helper caption is not recolored
        // here.
        var hintColor: Int
        var titleColor: Int
        var captionColor: Int
        when (state) {
            // DEFAULT and ACTIVE share colors, so only the background tells them apart.
            FilterKind.DEFAULT, FilterKind.ACTIVE -> {
                titleColor = R.color.ds_input_field_state_color
                hintColor = R.color.ds_input_hint_state_color
                captionColor = hintColor
            }

            // DISABLED gives both the text and the placeholder the disabled color, while the label
            // keeps the regular hint color.
            FilterKind.DISABLED -> {
                titleColor = R.color.ds_input_disabled_state_color
                hintColor = R.color.ds_input_disabled_state_color
                captionColor = R.color.ds_input_hint_state_color
            }

            // ERROR keeps the normal text color but colors the placeholder and label with the
            // caption state color.
            FilterKind.ERROR -> {
                titleColor = R.color.ds_input_field_state_color
                hintColor = R.color.ds_input_caption_state_color
                captionColor = hintColor
            }
        }
        val hintColorState = ContextCompat.getColorStateList(context, hintColor)
        numericInput.setHintTextColor(hintColorState)
        numericInput.setTextColor(ContextCompat.getColorStateList(context, titleColor))
        hintView?.setTextColor(ContextCompat.getColorStateList(context, captionColor))
        setBackground(state)
        // Only DISABLED turns the inner field off; every other state turns it back on.
        numericInput.isEnabled = state != FilterKind.DISABLED
        numericInput.isEnabled = state != FilterKind.DISABLED
    }

    private fun setBackground(state: FilterKind) {
        // DISABLED falls to the else branch and so shows the default background; its disabled look
        // comes from the colors and the disabled field instead.
        val drawableRes = when (state) {
            FilterKind.DEFAULT -> R.drawable.ds_input_background_offset_default
            FilterKind.ACTIVE -> R.drawable.ds_input_background_offset_active
            FilterKind.ERROR -> R.drawable.ds_input_background_offset_error
            else -> R.drawable.ds_input_background_offset_default
        }
        numericInput.setBackgroundResource(drawableRes)
    }

    // Passes the label and the helper text to the accessibility description of the inner field.
    private fun configureAccessibility() {
        // The prefix is always reset, to null when there is no label text, while the postfix is
        // changed only when a caption exists, so a null caption leaves the earlier postfix in
        // place.
        setContentDescriptionPrefix(hint?.toString())
        caption?.let { setAccessibilityValuePostfix(it.toString()) }
    }

    /**
     * A prefix to be added to the content description
     * (appended at the beginning of the content description).
     *
     * @param prefix - prefix text
     * */
    public fun setContentDescriptionPrefix(prefix: String?) {
        // Stored on the inner field, which is the view that accessibility services read.
        numericInput.talkBackPrefix = prefix
    }

    /**
     * A postfix to be added to the content description
     * (appended at the end of the content description).
     *
     * @param postfix - postfix text
     * */
    public fun setAccessibilityValuePostfix(postfix: String) {
        numericInput.talkBackPostfix = postfix
    }

    /**
     * Forwards to the inner field, so length is a cursor position in that field's formatted text,
     * suffix included if the field shows one.
     */
    public fun setSelection(length: Int) {
        numericInput.setSelection(length)
    }

    /**
     * Sets the options for the virtual keyboard ([EditorInfo.imeOptions])
     * for the inner field.
     *
     * @param imeOption the value of the IME options flag.
     * */
    public fun setImeOption(imeOption: Int) {
        // Applied to the inner field only; the container itself takes no IME options.
        numericInput.setImeOptions(imeOption)
    }

    /**
     * Default values.
     */
    public companion object {
        public const val DEFAULT_ZERO: Int = 0
    }
}
