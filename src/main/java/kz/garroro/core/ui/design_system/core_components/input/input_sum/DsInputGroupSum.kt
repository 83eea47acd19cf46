/*
 * Builds a pair of side-by-side numeric fields with an optional hint line beneath them, and a
 * bottom row chosen by helperType: a helper text, a caption and a link split by a divider at the
 * guideline, both of these, or nothing. Extra views are created on demand, cached in nullable
 * fields and removed when the chosen arrangement no longer needs them. Every rearrangement clones
 * the current constraints, edits them and applies them back. The group-wide state is mapped onto a
 * per-field visual state that sets colors, background and enabled status, and focus changes then
 * move each field between active and default unless it is in error. Instance state is saved as one
 * bundle for the whole group, children included, and restored in a fixed order with child states
 * last.
 */
package kz.garroro.core.ui.design_system.core_components.input.input_sum

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.savedstate.LinkSize
import app.ui.accessibility.AccessibilityCompat
import view.AccessibilityUtils
import constraints.connectBottomToBottom
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToStart
import constraints.connectTopToBottom
import app.ui.dialog.ViewUtils
import layoutparams.Strings as ViewLayouts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import inputsum.state.ActionType
import inputsum.state.InputGroupSumAccessibilityAction
import inputsum.state.InputGroupSumPostfix
import inputsum.state.InputGroupSumSavedState
import inputsum.state.InputState
import inputsum.state.NumericInputState
import java.math.BigDecimal
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault

/**
 * The non-null view vals are assigned in init; properties declared with initializers get their
 * starting values without running their setters.
 */
class DsInputGroupSum(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    internal val leftInput: DsNumericInput
    internal val rightInput: DsNumericInput
    private val guideline: Guideline
    private val barrier: Barrier
    /**
     * Exists only while hasHint is true. Both fields' states recolor this single view, so they
     * share it.
     */
    internal var hintView: DsTextView? = null
    /**
     * This field, helperView, linkView and dividerView are filled by the get*View helpers and
     * cleared by updateLayout. Null means the view is not in the layout, and text set while it is
     * null is not kept.
     */
    private var captionView: DsTextView? = null
    private var helperView: DsTextView? = null
    private var linkView: DsLinkDefault? = null
    private var dividerView: View? = null
    // Last value applied to the right input's minimum fraction digits
    private var rightMinFractionCache: Int = 0
    private var leftFocusListener: ((Boolean) -> Unit)? = null
    private var rightFocusListener: ((Boolean) -> Unit)? = null
    private var leftValueCallback: ((String) -> Unit)? = null
    private var rightValueCallback: ((String) -> Unit)? = null
    /**
     * Each field's current visual state, kept so its focus wrapper can tell whether it is in ERROR
     * and leave it there.
     */
    private var leftState: NumericInputState = NumericInputState.DEFAULT
    private var rightState: NumericInputState = NumericInputState.DEFAULT

    /**
     * Both fields always receive the same mapped state, and READ_ONLY looks the same as DISABLED.
     * ERROR is the one value that also pushes an accessibility update.
     */
    var state: InputState = InputState.DEFAULT
        set(value) {
            field = value
            val numericState = when (value) {
                InputState.DEFAULT -> NumericInputState.DEFAULT
                InputState.ERROR -> {
                    AccessibilityUtils.update(this, InputGroupSumAccessibilityAction(this, 0))
                    NumericInputState.ERROR
                }
                InputState.DISABLED, InputState.READ_ONLY -> NumericInputState.DISABLED
                // Chosen: the design-system ACTIVE (no `state` attribute value gives it) maps to the numeric ACTIVE of the same name.
                InputState.ACTIVE -> NumericInputState.ACTIVE
            }
            setLeftNumericState(numericState)
            setRightNumericState(numericState)
        }

    /**
     * The field starts as true without running the setter, so no hint view exists until init
     * assigns hasHint from the attributes.
     */
    var hasHint: Boolean = true
        set(value) {
            field = value
            if (value) {
                // An existing hint view is reused, so setting true twice does not add a second
                // one.
                val hint = hintView ?: run {
                    val tv = DsTextView(context).apply {
                        ViewLayouts.setIdAndSize(this, R.id.input_group_sum_hint, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
                        ViewUtils.setTextAppearance(this, 2132018030)
                        setTextColor(ContextCompat.getColor(context, 2131099745))
                        gravity = android.view.Gravity.CENTER
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        addView(this)
                    }
                    hintView = tv
                    tv
                }

                // The fields' bottoms are cleared so the hint can sit below them. It is placed
                // below the barrier with the small gap, spans from the left field's start to the
                // right field's end, and is biased to the top.
                ConstraintSet().apply {
                    clone(this@DsInputGroupSum)
                    clear(leftInput.id, ConstraintSet.BOTTOM)
                    clear(rightInput.id, ConstraintSet.BOTTOM)
                    createBarrier(barrier.id, 3, 0, *barrier.referencedIds)
                    connectStartToStart(hint.id, leftInput.id, 0)
                    connectTopToBottom(hint.id, barrier.id, resources.getDimensionPixelSize(2131165277))
                    connectEndToEnd(hint.id, rightInput.id, 0)
                    constrainedWidth(hint.id, true)
                    setVerticalBias(hint.id, 0f)
                    applyTo(this@DsInputGroupSum)
                }
                // Both fields get the same talkback prefix while a hint is shown, and lose it when
                // the hint is removed.
                setLeftContentDescriptionPrefix(context.getString(2131952063))
                setRightContentDescriptionPrefix(context.getString(2131952063))
            } else {
                // Removing the view also drops its text, so a later true creates an empty hint.
                hintView?.let { removeView(it); hintView = null }
                setLeftContentDescriptionPrefix(null)
                setRightContentDescriptionPrefix(null)
            }
            // The bottom row was attached to the old hint or to the barrier, so it is re-anchored
            // for the current helperType.
            updateLayout(helperType)
        }

    /**
     * The text lives only on hintView. With hasHint false the getter returns null and a set value
     * is dropped, although the accessibility postfix is still updated with it. Indexes 0, 1 and 2
     * tell hint, caption and helper apart in those updates.
     */
    var hint: CharSequence?
        get() = hintView?.text
        set(value) {
            hintView?.text = value
            AccessibilityUtils.update(this, InputGroupSumPostfix(this, value, 0))
        }

    var caption: CharSequence?
        get() = captionView?.text
        set(value) {
            captionView?.text = value
            AccessibilityUtils.update(this, InputGroupSumPostfix(this, value, 1))
        }

    var helper: CharSequence?
        get() = helperView?.text
        set(value) {
            helperView?.text = value
            AccessibilityUtils.update(this, InputGroupSumPostfix(this, value, 2))
        }

    var link: CharSequence?
        get() = linkView?.text
        set(value) {
            linkView?.text = value
        }

    /**
     * Every assignment rebuilds the bottom row, even when the value is unchanged.
     */
    var helperType: ActionType = ActionType.HELPER
        set(value) {
            field = value
            updateLayout(value)
        }

    fun setLinkOnClickListener(listener: View.OnClickListener?) {
        linkView?.setOnClickListener(listener)
    }

    /**
     * These properties keep no copy of their own. They read and write the fields directly, so the
     * fields own the formats and digit counts.
     */
    var leftDecimalFormat: String
        get() = leftInput.getDecimalFormat()
        set(value) { leftInput.setDecimalFormat(value) }
    var leftDecimalSymbolsCount: Int
        get() = leftInput.decimalSymbolsCount
        set(value) { leftInput.decimalSymbolsCount = value }
    var leftIntegralSymbolsCount: Int
        get() = leftInput.integralSymbolsCount
        set(value) { leftInput.integralSymbolsCount = value }
    var leftMaximumFractionDigits: Int
        get() = leftInput.maximumFractionDigits
        set(value) { leftInput.maximumFractionDigits = value }
    var leftMinimumFractionDigits: Int
        get() = leftInput.minimumFractionDigits
        set(value) { leftInput.minimumFractionDigits = value }
    /**
     * True when the field or one of its descendants holds focus.
     */
    val leftNumericInputFocus: Boolean get() = leftInput.hasFocus()
    val rightNumericInputFocus: Boolean get() = rightInput.hasFocus()
    var rightDecimalFormat: String
        get() = rightInput.getDecimalFormat()
        set(value) { rightInput.setDecimalFormat(value) }
    var rightDecimalSymbolsCount: Int
        get() = rightInput.decimalSymbolsCount
        set(value) { rightInput.decimalSymbolsCount = value }
    var rightIntegralSymbolsCount: Int
        get() = rightInput.integralSymbolsCount
        set(value) { rightInput.integralSymbolsCount = value }
    var rightMaximumFractionDigits: Int
        get() = rightInput.maximumFractionDigits
        set(value) { rightInput.maximumFractionDigits = value }
    var rightMinimumFractionDigits: Int
        get() = rightInput.minimumFractionDigits
        set(value) {
            // Values equal to the cache are skipped. Assigning 0 before any other value therefore
            // never reaches the right field, while the getter keeps reporting the field's own
            // value.
            if (rightMinFractionCache != value) {
                rightMinFractionCache = value
                rightInput.minimumFractionDigits = value
            }
        }
    /**
     * Setting any of the four listener properties runs updateFocusListeners, which reinstalls the
     * wrappers and callbacks on both fields.
     */
    var leftNumericOnFocusChangeListener: ((Boolean) -> Unit)?
        get() = leftFocusListener
        set(value) { leftFocusListener = value; updateFocusListeners() }
    var leftNumericOnValueChangedCallback: ((String) -> Unit)?
        get() = leftValueCallback
        set(value) { leftValueCallback = value; updateFocusListeners() }
    var leftPlaceHolder: CharSequence?
        get() = leftInput.hint
        set(value) { leftInput.hint = value }
    var leftSuffix: String
        get() = leftInput.suffix
        set(value) { leftInput.suffix = value }
    /**
     * Null is passed straight to the field; init relies on this for attribute text that does not
     * parse.
     */
    var leftValue: BigDecimal?
        get() = leftInput.getFieldValue()
        set(value) { leftInput.setFieldValue(value) }
    var rightNumericOnFocusChangeListener: ((Boolean) -> Unit)?
        get() = rightFocusListener
        set(value) { rightFocusListener = value; updateFocusListeners() }
    var rightNumericOnValueChangedCallback: ((String) -> Unit)?
        get() = rightValueCallback
        set(value) { rightValueCallback = value; updateFocusListeners() }
    var rightPlaceHolder: CharSequence?
        get() = rightInput.hint
        set(value) { rightInput.hint = value }
    var rightSuffix: String
        get() = rightInput.suffix
        set(value) { rightInput.suffix = value }
    var rightValue: BigDecimal?
        get() = rightInput.getFieldValue()
        set(value) { rightInput.setFieldValue(value) }

    /**
     * Stored on the field as its talkback prefix. Every assignment to hasHint overwrites both
     * prefixes.
     */
    fun setLeftContentDescriptionPrefix(prefix: String?) {
        leftInput.talkBackPrefix = prefix
    }

    fun setRightContentDescriptionPrefix(prefix: String?) {
        rightInput.talkBackPrefix = prefix
    }

    /**
     * The listener properties are cleared first because each of their setters reinstalls the focus
     * wrappers. The direct assignments after them then remove the wrappers and callbacks from the
     * fields. Afterwards nothing is attached until a listener property is set again.
     */
    override fun onDetachedFromWindow() {
        leftNumericOnValueChangedCallback = null
        rightNumericOnValueChangedCallback = null
        leftNumericOnFocusChangeListener = null
        rightNumericOnFocusChangeListener = null
        leftInput.onValueChangedCallback = null
        rightInput.onValueChangedCallback = null
        leftInput.onFocusChangeListener = null
        rightInput.onFocusChangeListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Only this view's own state goes through the container. Children are restored from
     * childStates in onRestoreInstanceState rather than by their ids, so groups whose children
     * share the inflated ids do not overwrite each other.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Freezes only this view; the children's states travel inside its bundle instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * A null or foreign state still reaches super with a null super state and restores nothing
     * else. Each field is applied only when it is non-null. The order is state first, then
     * suffixes, formats and digit counts, then hasHint and helperType, which rebuild the hint and
     * bottom row, and finally the child states on top of that setup.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? InputGroupSumSavedState
        super.onRestoreInstanceState(savedState?.superState)
        // Saved-state fields are matched by position, not by name: badgeData holds state, text and
        // hint hold the suffixes, suffix and error hold the formats, and so on. This mapping must
        // match onSaveInstanceState field for field.
        savedState?.badgeData?.let { this.state = it }
        savedState?.text?.let { leftSuffix = it }
        savedState?.hint?.let { rightSuffix = it }
        savedState?.suffix?.let { leftDecimalFormat = it }
        savedState?.error?.let { rightDecimalFormat = it }
        savedState?.inputType?.let { leftMinimumFractionDigits = it }
        savedState?.gravity?.let { leftMaximumFractionDigits = it }
        savedState?.paddingStart?.let { rightMinimumFractionDigits = it }
        savedState?.paddingEnd?.let { rightMaximumFractionDigits = it }
        savedState?.minLength?.let { leftIntegralSymbolsCount = it }
        savedState?.maxLength?.let { leftDecimalSymbolsCount = it }
        savedState?.lineCount?.let { rightIntegralSymbolsCount = it }
        savedState?.lineSpacing?.let { rightDecimalSymbolsCount = it }
        savedState?.checked?.let { hasHint = it }
        savedState?.icon?.let { helperType = it }
        savedState?.childStates?.let { ViewUtils.restoreChildStates(this, it) }
    }

    /**
     * Writes each property into the same saved-state field that onRestoreInstanceState reads it
     * from, so adding a property means adding it in both places.
     */
    override fun onSaveInstanceState(): Parcelable {
        val savedState = InputGroupSumSavedState(super.onSaveInstanceState())
        savedState.badgeData = state
        savedState.text = leftSuffix
        savedState.hint = rightSuffix
        savedState.suffix = leftDecimalFormat
        savedState.error = rightDecimalFormat
        savedState.inputType = leftMinimumFractionDigits
        savedState.gravity = leftMaximumFractionDigits
        savedState.paddingStart = rightMinimumFractionDigits
        savedState.paddingEnd = rightMaximumFractionDigits
        savedState.minLength = leftIntegralSymbolsCount
        savedState.maxLength = leftDecimalSymbolsCount
        savedState.lineCount = rightIntegralSymbolsCount
        savedState.lineSpacing = rightDecimalSymbolsCount
        savedState.checked = hasHint
        savedState.icon = helperType
        // Collected here because dispatchSaveInstanceState freezes only this view, so the children
        // save nothing on their own.
        savedState.childStates = ViewUtils.saveChildStates(this)
        return savedState
    }

    /**
     * The wrappers read leftFocusListener and rightFocusListener when they run, so the latest
     * listener is called without another reinstall. Value callbacks, by contrast, are copied onto
     * the fields at this point.
     */
    private fun updateFocusListeners() {
        leftInput.onValueChangedCallback = leftValueCallback
        leftInput.onFocusChangeListener = { hasFocus: Boolean ->
            if (leftState != NumericInputState.ERROR) {
                setLeftNumericState(if (hasFocus) NumericInputState.ACTIVE else NumericInputState.DEFAULT)
            }
            leftFocusListener?.invoke(hasFocus)
        }

        rightInput.onValueChangedCallback = rightValueCallback
        rightInput.onFocusChangeListener = { hasFocus: Boolean ->
            if (rightState != NumericInputState.ERROR) {
                setRightNumericState(if (hasFocus) NumericInputState.ACTIVE else NumericInputState.DEFAULT)
            }
            rightFocusListener?.invoke(hasFocus)
        }
    }

    /**
     * Both fields share one hint view, so its color reflects whichever field was updated last. The
     * state setter updates left, then right, so right decides. ERROR changes only the hint color;
     * DISABLED also changes the text color and disables the field. When there is no hint view,
     * only the field is touched.
     */
    private fun applyNumericColors(state: NumericInputState, input: DsNumericInput) {
        var hintRes = 2131099745
        var fgRes = 2131099749
        when (state) {
            NumericInputState.DEFAULT, NumericInputState.ACTIVE -> {}
            NumericInputState.ERROR -> {
                hintRes = 2131099766
                fgRes = 2131099749
            }
            NumericInputState.DISABLED -> {
                hintRes = 2131099746
                fgRes = 2131099746
            }
        }
        hintView?.setTextColor(ContextCompat.getColorStateList(context, hintRes))
        input.setTextColor(ContextCompat.getColorStateList(context, fgRes))
        ViewUtils.setDisabled(input, state == NumericInputState.DISABLED)
    }

    /**
     * The only place leftState is assigned, which keeps the focus wrapper's ERROR check in step
     * with what is shown.
     */
    private fun setLeftNumericState(value: NumericInputState) {
        leftState = value
        applyNumericColors(value, leftInput)
        leftInput.setBackgroundResource(getStateBackgroundRes(value))
    }

    private fun setRightNumericState(value: NumericInputState) {
        rightState = value
        applyNumericColors(value, rightInput)
        rightInput.setBackgroundResource(getStateBackgroundRes(value))
    }

    /**
     * Creates the 1 dp wide divider once, adds it and caches it. Its height of 0 lets its top and
     * bottom constraints size it, and its fixed id lets ConstraintSet address it.
     */
    private fun getDividerView(): View = dividerView ?: View(context).apply {
        id = R.id.input_group_sum_divider
        layoutParams = ConstraintLayout.LayoutParams(ViewUtils.numberDpToPx(1), 0)
        setBackgroundColor(ContextCompat.getColor(context, 2131099698))
        addView(this)
    }.also { dividerView = it }

    /**
     * Same create-once pattern. Width 0 lets the start and end constraints from updateLayout set
     * the width. The helper text is centered, the caption is right-aligned and the link is
     * left-aligned, so caption and link text sit next to the divider from either side.
     */
    private fun getHelperView(): DsTextView = helperView ?: DsTextView(context).apply {
        ViewLayouts.setIdAndSize(this, R.id.input_group_sum_helper, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        ViewUtils.setTextAppearance(this, 2132018032)
        setTextColor(ContextCompat.getColor(context, 2131099745))
        gravity = android.view.Gravity.CENTER
        text = helper
        addView(this)
    }.also { helperView = it }

    private fun getCaptionView(): DsTextView = captionView ?: DsTextView(context).apply {
        ViewLayouts.setIdAndSize(this, R.id.input_group_sum_caption, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
        ViewUtils.setTextAppearance(this, 2132018032)
        setTextColor(ContextCompat.getColor(context, 2131099745))
        gravity = android.view.Gravity.RIGHT
        text = caption
        addView(this)
    }.also { captionView = it }

    private fun getLinkView(): DsLinkDefault = linkView ?: DsLinkDefault(context).apply {
        id = R.id.input_group_sum_link
        layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        size = LinkSize.M
        gravity = android.view.Gravity.LEFT
        text = link
        addView(this)
    }.also { linkView = it }

    /**
     * Each branch removes the views its arrangement does not use, creates the missing ones, then
     * edits a clone of the current constraints and applies it. Rows anchor below the hint when one
     * exists, otherwise below the barrier, and the lowest row is pinned to the bottom of the
     * layout.
     */
    private fun updateLayout(type: ActionType) {
        val smallPadding = resources.getDimensionPixelSize(2131165277)
        val mediumPadding = resources.getDimensionPixelSize(2131165279)

        when (type) {
            ActionType.HELPER -> {
                captionView?.let { removeView(it); captionView = null }
                dividerView?.let { removeView(it); dividerView = null }
                linkView?.let { removeView(it); linkView = null }

                val helper = getHelperView()
                ConstraintSet().apply {
                    clone(this@DsInputGroupSum)
                    // Clearing the fields' bottoms drops any pin left by NONE, so the helper row
                    // can become the bottom.
                    clear(leftInput.id, ConstraintSet.BOTTOM)
                    clear(rightInput.id, ConstraintSet.BOTTOM)
                    connectBottomToBottom(helper.id, 0, 0)
                    hintView?.let { hint ->
                        clear(hint.id, ConstraintSet.BOTTOM)
                        connectStartToStart(helper.id, hint.id, 0)
                        connectTopToBottom(helper.id, hint.id, smallPadding)
                        connectEndToEnd(helper.id, hint.id, 0)
                    } ?: run {
                        connectStartToStart(helper.id, leftInput.id, 0)
                        connectTopToBottom(helper.id, barrier.id, smallPadding)
                        connectEndToEnd(helper.id, rightInput.id, 0)
                    }
                    constrainedWidth(helper.id, true)
                    createBarrier(barrier.id, 3, 0, *barrier.referencedIds)
                    applyTo(this@DsInputGroupSum)
                }
            }

            // The caption ends mediumPadding before the guideline, the divider is centered on it,
            // and the link starts mediumPadding after it, giving two columns split at the
            // guideline. All three share one top anchor, offset by smallPadding.
            ActionType.CAPTION_LINK -> {
                helperView?.let { removeView(it); helperView = null }
                val caption = getCaptionView()
                val divider = getDividerView()
                val link = getLinkView()

                ConstraintSet().apply {
                    clone(this@DsInputGroupSum)
                    clear(leftInput.id, ConstraintSet.BOTTOM)
                    clear(rightInput.id, ConstraintSet.BOTTOM)
                    hintView?.let { hint ->
                        clear(hint.id, ConstraintSet.BOTTOM)
                        connectStartToStart(caption.id, hint.id, 0)
                        connectTopToBottom(caption.id, hint.id, smallPadding)
                        connectTopToBottom(divider.id, hint.id, smallPadding)
                        connectTopToBottom(link.id, hint.id, smallPadding)
                        connectEndToEnd(link.id, hint.id, 0)
                    } ?: run {
                        connectStartToStart(caption.id, leftInput.id, 0)
                        connectTopToBottom(caption.id, barrier.id, smallPadding)
                        connectTopToBottom(divider.id, barrier.id, smallPadding)
                        connectTopToBottom(link.id, barrier.id, smallPadding)
                        connectEndToEnd(link.id, rightInput.id, 0)
                    }
                    connectEndToStart(caption.id, guideline.id, mediumPadding)
                    connectBottomToBottom(caption.id, 0, 0)
                    connectStartToStart(divider.id, guideline.id, 0)
                    connectBottomToBottom(divider.id, 0, 0)
                    connectEndToEnd(divider.id, guideline.id, 0)
                    connectStartToStart(link.id, guideline.id, mediumPadding)
                    connectBottomToBottom(link.id, 0, 0)
                    constrainedWidth(caption.id, true)
                    constrainedWidth(link.id, true)
                    setVerticalBias(caption.id, 0f)
                    setVerticalBias(divider.id, 0f)
                    setVerticalBias(link.id, 0f)
                    createBarrier(barrier.id, 3, 0, *barrier.referencedIds)
                    applyTo(this@DsInputGroupSum)
                }
            }

            // Keeps all four views. The helper row sits under the hint or barrier, and the
            // caption, divider and link row sits under the helper, starting and ending with it and
            // pinned to the bottom. The helper's top bias of 0 holds it at its top anchor.
            ActionType.CAPTION_HELPER_LINK -> {
                val helper = getHelperView()
                val caption = getCaptionView()
                val divider = getDividerView()
                val link = getLinkView()

                ConstraintSet().apply {
                    clone(this@DsInputGroupSum)
                    clear(leftInput.id, ConstraintSet.BOTTOM)
                    clear(rightInput.id, ConstraintSet.BOTTOM)
                    hintView?.let { hint ->
                        clear(hint.id, ConstraintSet.BOTTOM)
                        connectStartToStart(helper.id, hint.id, 0)
                        connectTopToBottom(helper.id, hint.id, smallPadding)
                        connectEndToEnd(helper.id, hint.id, 0)
                    } ?: run {
                        connectStartToStart(helper.id, leftInput.id, 0)
                        connectTopToBottom(helper.id, barrier.id, smallPadding)
                        connectEndToEnd(helper.id, rightInput.id, 0)
                    }
                    connectEndToStart(caption.id, guideline.id, mediumPadding)
                    connectStartToStart(link.id, guideline.id, mediumPadding)
                    connectStartToStart(caption.id, helper.id, 0)
                    connectTopToBottom(caption.id, helper.id, smallPadding)
                    connectStartToStart(divider.id, guideline.id, 0)
                    connectTopToBottom(divider.id, helper.id, smallPadding)
                    connectBottomToBottom(divider.id, 0, 0)
                    connectEndToEnd(divider.id, guideline.id, 0)
                    connectTopToBottom(link.id, helper.id, smallPadding)
                    connectEndToEnd(link.id, helper.id, 0)
                    connectBottomToBottom(caption.id, 0, 0)
                    connectBottomToBottom(divider.id, 0, 0)
                    connectBottomToBottom(link.id, 0, 0)
                    constrainedWidth(helper.id, true)
                    constrainedWidth(caption.id, true)
                    constrainedWidth(link.id, true)
                    setVerticalBias(helper.id, 0f)
                    setVerticalBias(caption.id, 0f)
                    setVerticalBias(divider.id, 0f)
                    setVerticalBias(link.id, 0f)
                    createBarrier(barrier.id, 3, 0, *barrier.referencedIds)
                    applyTo(this@DsInputGroupSum)
                }
            }

            // Removes every bottom-row view and pins the hint, or both fields when there is no
            // hint, to the bottom of the layout. Earlier bottom pins are not cleared here; the
            // other branches clear them when they take over.
            ActionType.NONE -> {
                helperView?.let { removeView(it); helperView = null }
                captionView?.let { removeView(it); captionView = null }
                dividerView?.let { removeView(it); dividerView = null }
                linkView?.let { removeView(it); linkView = null }

                ConstraintSet().apply {
                    clone(this@DsInputGroupSum)
                    hintView?.let { hint ->
                        connectBottomToBottom(hint.id, 0, 0)
                    } ?: run {
                        connectBottomToBottom(leftInput.id, 0, 0)
                        connectBottomToBottom(rightInput.id, 0, 0)
                    }
                    applyTo(this@DsInputGroupSum)
                }
            }
        }
    }

    private companion object {
        /**
         * DEFAULT and DISABLED share one background; ACTIVE and ERROR each have their own.
         */
        fun getStateBackgroundRes(state: NumericInputState): Int = when (state) {
            NumericInputState.ACTIVE -> 2131231669
            NumericInputState.ERROR -> 2131231670
            else -> 2131231668
        }

        /**
         * Base look applied once per field in init, including a 64 dp minimum height. Later state
         * changes replace only the text color, background and enabled status.
         */
        fun styleNumericInput(state: NumericInputState, view: DsNumericInput) {
            ViewUtils.setTextAppearance(view, 2132018024)
            view.setTextColor(ContextCompat.getColorStateList(view.context, 2131099749))
            view.setHintTextColor(ContextCompat.getColorStateList(view.context, 2131099745))
            val horizontal = view.resources.getDimensionPixelSize(2131165279)
            val vertical = view.resources.getDimensionPixelSize(2131165276)
            view.setPadding(horizontal, vertical, horizontal, vertical)
            view.setBackgroundResource(getStateBackgroundRes(state))
            view.setMinimumHeight(ViewUtils.dpToPx(64))
        }
    }

    /**
     * Runs after the property initializers, so state and hasHint already hold their defaults but
     * their setters have not run yet.
     */
    init {
        View.inflate(context, 2131558691, this)
        leftInput = findViewById(R.id.input_group_sum_left)
        findViewById<ImageView>(R.id.input_group_sum_arrow)
        rightInput = findViewById(R.id.input_group_sum_right)
        guideline = findViewById(R.id.input_group_sum_guideline)
        barrier = findViewById(R.id.input_group_sum_barrier)

        // The fields are styled and their focus wrappers installed before any attribute is
        // applied.
        styleNumericInput(leftState, leftInput)
        styleNumericInput(rightState, rightInput)
        updateFocusListeners()

        context.obtainStyledAttributes(attrs, R.styleable.DsInputSumGroup, 0, 0).apply {
            getString(11)?.let {
                // Text that does not parse as a number gives a null value.
                leftValue = it.toBigDecimalOrNull()
            }
            getString(10)?.let {
                leftSuffix = it
            }
            getString(9)?.let {
                leftPlaceHolder = it
            }
            // Each getInt falls back to the field's current value, so a missing attribute leaves
            // the field as it is.
            leftMinimumFractionDigits = getInt(
                8, leftMinimumFractionDigits
            )
            leftMaximumFractionDigits = getInt(
                7, leftMaximumFractionDigits
            )
            leftIntegralSymbolsCount = getInt(
                6, leftIntegralSymbolsCount
            )
            leftDecimalSymbolsCount = getInt(
                5, leftDecimalSymbolsCount
            )
            getString(20)?.let {
                // Sets the right field directly, with the same effect as the rightValue and
                // rightSuffix setters.
                rightInput.setFieldValue(it.toBigDecimalOrNull())
            }
            getString(19)?.let {
                rightInput.suffix = it
            }
            getString(18)?.let {
                rightPlaceHolder = it
            }
            rightMinimumFractionDigits = getInt(
                17, rightMinimumFractionDigits
            )
            rightMaximumFractionDigits = getInt(
                16, rightMaximumFractionDigits
            )
            rightIntegralSymbolsCount = getInt(
                15, rightIntegralSymbolsCount
            )
            rightDecimalSymbolsCount = getInt(
                14, rightDecimalSymbolsCount
            )
            // Attribute value 1 gives ERROR, 2 gives DISABLED and anything else gives DEFAULT.
            // This runs before hasHint, so no hint view exists yet to take the state's hint color.
            this@DsInputGroupSum.state = when (getInt(21, 0)) {
                1 -> InputState.ERROR
                2 -> InputState.DISABLED
                else -> InputState.DEFAULT
            }
            // When true, creates the hint view and runs updateLayout with the default HELPER type;
            // the helperType line below may rebuild that layout.
            hasHint = getBoolean(1, hasHint)
            // The hint text is put on the view directly, bypassing the hint setter and its
            // accessibility update. It is dropped when hasHint is false.
            getString(3)?.let {
                hintView?.let { view -> view.text = it }
            }
            // 1 gives CAPTION_LINK, 2 gives CAPTION_HELPER_LINK, 3 gives NONE, and 0 or any other
            // value gives HELPER.
            helperType = when (getInt(2, 0)) {
                1 -> ActionType.CAPTION_LINK
                2 -> ActionType.CAPTION_HELPER_LINK
                3 -> ActionType.NONE
                else -> ActionType.HELPER
            }
            // Caption and link are set after helperType because their setters only reach views
            // that the chosen arrangement has created.
            getString(0)?.let { caption = it }
            getString(12)?.let { link = it }
            recycle()
        }

        val sPadding = resources.getDimensionPixelSize(2131165198)
        val xsPadding = resources.getDimensionPixelSize(2131165279)
        val xxsPadding = resources.getDimensionPixelSize(2131165276)
        setPadding(sPadding, xsPadding, sPadding, xxsPadding)
        // Saving also needs an id on this view; without one, Android skips onSaveInstanceState.
        isSaveEnabled = true
        AccessibilityCompat.setUp(this)
    }
}
