/*
 * Builds a list-row view on ConstraintLayout from an inflated layout holding a main text and a
 * leading icon, then adds or removes optional children (caption, subhead, end text, end caption,
 * chevron, divider, end icon, toggle) as its configuration properties change. Each setter creates
 * the children it needs on demand, clones the current constraints into a ConstraintSet, rewires
 * them and applies the set back. Right-side content and right-side control exclude each other:
 * setting one resets the other, and a control also turns the chevron off. XML attributes are read
 * once at the end of construction. Accessibility goes through one CompoundAccessibilityDelegate,
 * and saved state is a single CellIconSavedState holding the properties plus the child states.
 */
package kz.garroro.core.ui.design_system.core_components.cell

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import app.accessibility.CompoundAccessibilityDelegate
import cellstate.CellLeftContent
import cellstate.CellRightContent
import cellstate.CellRightControl
import app.cell.state.CellIconSavedState
import compat.AccessibilityCompat
import constraints.connectBottomToBottom
import constraints.connectBottomToTop
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import constraints.connectTopToTop
import extensions.applyTextAppearance
import util.dpToPx
import extensions.loadImage
import extensions.restoreChildViewStates as restoreViewState
import extensions.saveChildViewStates as saveViewState
import kz.garroro.core.ui.design_system.R
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.DsToggle
import layoutparams.applyLayoutParams
import view.AccessibilityUtils
import kotlin.math.roundToInt

class DsCellIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This block runs before the property initializers below it, so the layout is inflated and its
     * children exist when findViewById fills mainText, icon, contentAnchor and barrier. Moving it
     * below them would make those non-null lookups fail.
     */
    init {
        inflate(context, R.layout.component_cell, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_neutral))
    }

    private val mainText: DsTextView = findViewById(R.id.cell_main_text)
    private val icon: DsIcon = findViewById(R.id.cell_icon)
    /**
     * Optional children start as null and are created by the setters that need them. Null means
     * the view is not attached, and every removal sets the field back to null so a later setter
     * builds a fresh view.
     */
    private var captionText: DsTextView? = null
    private var subheadText: DsTextView? = null
    private var endText: DsTextView? = null
    private var endIcon: DsIcon? = null
    private var endCaptionText: DsTextView? = null
    /**
     * This is a fixed view from the layout; both end texts start after it.
     */
    private val contentAnchor: View = findViewById(R.id.cell_content_anchor)
    private var chevron: DsIcon? = null
    private var divider: DsDivider? = null
    private var toggle: DsToggle? = null

    /**
     * The helper is created on first use. All accessibility state (role, checkable, checked, child
     * views) is kept here rather than on the child views.
     */
    private val accessibilityHelper: CompoundAccessibilityDelegate by lazy {
        CompoundAccessibilityDelegate()
    }

    /**
     * This barrier sits at the start of the right-side views, and the left caption and subhead end
     * space_8 before it. Each ConstraintSet that places a right-side view re-declares it with the
     * ids it already references.
     */
    private val barrier: Barrier = findViewById(R.id.cell_right_barrier)

    /**
     * Changing compact re-runs both layout passes, because the caption, subhead and end-caption
     * variants take margin_16 when compact and margin_24 otherwise. onMeasure also reads it for
     * the minimum height. The plain TEXT variants on both sides use margin_24 either way. The
     * initializer does not run this setter.
     */
    var compact: Boolean = false
        set(value) {
            field = value
            applyLeftContentLayout(leftContent)
            applyRightContentLayout(rightContent)
            requestLayout()
        }

    /**
     * true reuses the existing divider or creates a full-width one with id R.id.divider, hidden
     * from accessibility, and anchors its bottom with connectBottomToBottom. false removes it and
     * clears the field. field is written last, so the setter acts even when the value is
     * unchanged.
     */
    var hasDivider: Boolean = true
        set(value) {
            if (value) {
                val divider = divider ?: DsDivider(context).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    id = R.id.divider
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    addView(this)
                    divider = this
                }

                ConstraintSet().run {
                    clone(this@DsCellIcon)
                    connectBottomToBottom(divider.id)
                    applyTo(this@DsCellIcon)
                }
            } else {
                divider?.let {
                    removeView(it)
                    divider = null
                }
            }
            field = value
        }

    /**
     * A chevron is only added while rightControl is NONE. With ICON or TOGGLE set, true falls into
     * the removal branch, so the stored value can be true with no chevron present. Example: with
     * rightControl = TOGGLE, hasChevron = true removes any chevron and re-runs
     * applyRightContentLayout.
     */
    var hasChevron: Boolean = true
        set(value) {
            if (value && rightControl == CellRightControl.NONE) {
                val chevron = chevron ?: DsIcon(context).apply {
                    id = R.id.chevron
                    setImageResource(R.drawable.ic_arrow_right_24)
                    imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.primary_principal))
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    addView(this)
                    chevron = this
                }

                ConstraintSet().run {
                    clone(this@DsCellIcon)
                    connectTopToTop(chevron.id)
                    connectBottomToBottom(chevron.id)
                    connectEndToEnd(chevron.id)
                    // An existing end text was attached to the parent end. It is cleared and
                    // reattached to the chevron's start with a space_8 gap, so the text ends
                    // before the arrow.
                    endText?.let {
                        clear(it.id, ConstraintSet.END)
                        connectEndToStart(
                            it.id,
                            chevron.id,
                            resources.getDimensionPixelSize(R.dimen.space_8),
                        )
                    }
                    // The barrier is re-declared with its START direction, zero margin and current
                    // referenced ids before the set is applied.
                    createBarrier(
                        R.id.cell_right_barrier,
                        Barrier.START,
                        0,
                        *this@DsCellIcon.barrier.referencedIds,
                    )
                    applyTo(this@DsCellIcon)
                }
            } else {
                chevron?.let {
                    removeView(it)
                    chevron = null
                }
                // Re-running the right-content layout reconnects an existing end text and caption
                // to the parent end, because applyRightContentLayout checks chevron, which is now
                // null.
                applyRightContentLayout(rightContent)
            }
            field = value
        }

    /**
     * The layout is applied before the field is stored, so applyLeftContentLayout works from the
     * argument. Assigning the same value again rebuilds the constraints anyway.
     */
    var leftContent: CellLeftContent = CellLeftContent.TEXT
        set(value) {
            applyLeftContentLayout(value)
            field = value
        }

    /**
     * Any value other than NONE also resets rightControl to NONE inside applyRightContentLayout,
     * which removes an end icon or toggle.
     */
    var rightContent: CellRightContent = CellRightContent.NONE
        set(value) {
            applyRightContentLayout(value)
            field = value
        }

    /**
     * At most one of endIcon and toggle exists at a time. Each branch removes the other kind
     * before creating or reusing its own, then pins the control to the cell's top, bottom and end.
     */
    var rightControl: CellRightControl = CellRightControl.NONE
        set(value) {
            when (value) {
                CellRightControl.NONE -> {
                    endIcon?.let {
                        removeView(it)
                        endIcon = null
                    }
                    toggle?.let {
                        removeView(it)
                        toggle = null
                    }
                }

                CellRightControl.ICON -> {
                    toggle?.let {
                        removeView(it)
                        toggle = null
                    }
                    // The end icon is size_40 square and tinted with primary_link_regular. It is
                    // its own accessibility target announced as a Button, unlike the toggle, whose
                    // checked state is reported through accessibilityHelper.
                    val prefix = endIcon ?: DsIcon(context).apply {
                        id = R.id.cell_icon_end
                        layoutParams = LayoutParams(
                            resources.getDimensionPixelSize(R.dimen.size_40),
                            resources.getDimensionPixelSize(R.dimen.size_40),
                        )
                        imageTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.primary_link_regular))
                        isFocusableInTouchMode = true
                        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                        setAccessibilityComponentName(Button::class.java.name)
                        addView(this)
                        endIcon = this
                    }
                    ConstraintSet().run {
                        clone(this@DsCellIcon)
                        connectBottomToBottom(prefix.id)
                        connectEndToEnd(prefix.id)
                        connectTopToTop(prefix.id)
                        createBarrier(
                            barrier.id,
                            Barrier.START,
                            0,
                            *this@DsCellIcon.barrier.referencedIds,
                        )
                        applyTo(this@DsCellIcon)
                    }
                }

                CellRightControl.TOGGLE -> {
                    endIcon?.let {
                        removeView(it)
                        endIcon = null
                    }
                    // The toggle is built with a ContextThemeWrapper over
                    // Theme_PresentDS_Toggle_AppBar, so its styling comes from that theme. It
                    // takes no focus in touch mode and is hidden from accessibility.
                    val currentToggle = toggle ?: DsToggle(
                        context = ContextThemeWrapper(context, R.style.Theme_PresentDS_Toggle_AppBar),
                    ).apply {
                        id = R.id.cell_toggle
                        isFocusableInTouchMode = false
                        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                        addView(this)
                        toggle = this
                    }
                    ConstraintSet().run {
                        clone(this@DsCellIcon)
                        connectBottomToBottom(currentToggle.id)
                        connectEndToEnd(currentToggle.id)
                        connectTopToTop(currentToggle.id)
                        createBarrier(
                            barrier.id,
                            Barrier.START,
                            0,
                            *this@DsCellIcon.barrier.referencedIds,
                        )
                        applyTo(this@DsCellIcon)
                    }
                }
            }
            // ICON or TOGGLE clears rightContent and the chevron. Trace for TOGGLE: rightContent =
            // NONE leads to applyRightContentLayout(NONE), which removes the end texts and leaves
            // rightControl alone. Then hasChevron = false removes the chevron. field is assigned
            // last, so these nested setters still see the previous rightControl.
            if (value != CellRightControl.NONE) {
                rightContent = CellRightContent.NONE
                hasChevron = false
            }
            // The accessibility role follows the control: TOGGLE makes the cell checkable, while
            // NONE and ICON describe it as a button.
            AccessibilityUtils.update(this) {
                setComponentName(value)
            }
            field = value
        }

    // Child views are not saved separately; their state is kept in the cell's own saved state.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Freezing and thawing only this view keeps children that share ids from component_cell
        // out of the hierarchy-wide container. Otherwise several cells in one screen would write
        // to the same slots; the child states travel in childStates instead.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: compact = true gives a 56dp minimum, false gives 64dp. It is set on every
        // measure pass before ConstraintLayout measures, so a compact change applies at the next
        // layout.
        val minHeight = if (compact) 56.dpToPx() else 64.dpToPx()
        setMinHeight(minHeight)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setMainText(text: CharSequence?) {
        // Any later leftContent assignment or compact change overwrites maxLines: TEXT sets 2
        // lines, and the other variants set 1.
        mainText.text = text
    }

    fun setMainTextMaxLines(maxLines: Int) {
        mainText.maxLines = maxLines
    }

    /**
     * These setters do nothing while the matching view is absent, so text set before choosing
     * leftContent or rightContent is dropped. Select the content type first.
     */
    fun setCaptionText(text: CharSequence?) {
        captionText?.text = text
    }

    fun setSubheadText(text: CharSequence?) {
        subheadText?.text = text
    }

    fun setEndText(text: CharSequence?) {
        endText?.text = text
    }

    fun setEndCaptionText(text: CharSequence?) {
        endCaptionText?.text = text
    }

    fun setIconColorTint(colorStateList: ColorStateList) {
        icon.imageTintList = colorStateList
    }

    fun setEndIconColorTint(colorStateList: ColorStateList) {
        // The same rule holds for endIcon and toggle: they exist only while rightControl is ICON
        // or TOGGLE. A tint or listener set earlier is lost when the view is removed and
        // recreated.
        endIcon?.imageTintList = colorStateList
    }

    fun setEndIconClickListener(listener: OnClickListener) {
        endIcon?.setOnClickListener(listener)
    }

    fun setToggleCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        toggle?.setOnCheckedChangeListener(listener)
    }

    fun setToggleChecked(isChecked: Boolean) {
        // Both the toggle and accessibilityHelper.isChecked are updated, so screen readers report
        // the same state the view shows.
        toggle?.isChecked = isChecked
        AccessibilityUtils.update(this) {
            setAccessibilityFlag(isChecked)
        }
    }

    /**
     * Each branch removes the left-side views it does not use, creates or reuses the one it needs,
     * sets mainText's line limit and rewrites vertical constraints. TEXT allows two lines with
     * margin_24 above and below. The caption and subhead variants cap mainText at one line and
     * stack it with the second text in a packed vertical chain.
     */
    private fun applyLeftContentLayout(contentType: CellLeftContent) {
        when (contentType) {
            CellLeftContent.TEXT -> {
                captionText?.let {
                    removeView(it)
                    captionText = null
                }
                subheadText?.let {
                    removeView(it)
                    subheadText = null
                }
                mainText.maxLines = 2
                mainText.ellipsize = TextUtils.TruncateAt.END
                ConstraintSet().run {
                    clone(this@DsCellIcon)
                    val margin = resources.getDimension(R.dimen.margin_24).roundToInt()
                    connectTopToTop(R.id.cell_main_text, margin = margin)
                    connectBottomToBottom(R.id.cell_main_text, margin = margin)
                    applyTo(this@DsCellIcon)
                }
            }

            CellLeftContent.TEXT_CAPTION -> {
                subheadText?.let {
                    removeView(it)
                    subheadText = null
                }
                // The caption is MATCH_CONSTRAINT wide, so its width comes from its constraints:
                // its start aligns with mainText and its end sits space_8 before the right
                // barrier.
                val textCaption = captionText ?: DsTextView(context).apply {
                    applyLayoutParams(R.id.cell_caption_text, LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                    applyTextAppearance(R.style.Text200Regular)
                    setTextColor(ContextCompat.getColor(context, R.color.neutral_text_secondary))
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                    addView(this)
                    captionText = this
                }
                mainText.maxLines = 1
                mainText.ellipsize = TextUtils.TruncateAt.END
                // Example with compact = true: mainText's top gets margin_16, and the caption's
                // bottom gets margin_16. The two are joined mainText.bottom to caption.top and
                // caption.top to mainText.bottom with space_2. CHAIN_PACKED on the chain head,
                // mainText, keeps them together as one block.
                ConstraintSet().run {
                    clone(this@DsCellIcon)
                    val verticalMargin = if (compact) {
                        resources.getDimensionPixelSize(R.dimen.margin_16)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.margin_24)
                    }
                    val space8 = resources.getDimensionPixelSize(R.dimen.space_8)
                    connectBottomToTop(mainText.id, textCaption.id)
                    connectTopToTop(mainText.id, margin = verticalMargin)
                    connectBottomToBottom(textCaption.id, margin = verticalMargin)
                    connectStartToStart(textCaption.id, mainText.id)
                    connectTopToBottom(
                        textCaption.id,
                        mainText.id,
                        resources.getDimensionPixelSize(R.dimen.space_2),
                    )
                    connectEndToStart(
                        textCaption.id,
                        barrier.id,
                        space8,
                    )
                    setVerticalChainStyle(mainText.id, ConstraintSet.CHAIN_PACKED)
                    applyTo(this@DsCellIcon)
                }
            }

            // This mirrors TEXT_CAPTION with the order flipped: the subhead sits above mainText
            // and heads the chain. The outer margins go on the subhead's top and mainText's
            // bottom.
            CellLeftContent.SUBHEAD_TEXT -> {
                captionText?.let {
                    removeView(it)
                    captionText = null
                }
                val view = subheadText ?: DsTextView(
                    context = context,
                ).apply {
                    applyLayoutParams(R.id.cell_subhead_text, LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                    applyTextAppearance(R.style.Text200Regular)
                    setTextColor(ContextCompat.getColor(context, R.color.neutral_text_secondary))
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                    addView(this)
                    subheadText = this
                }
                mainText.maxLines = 1
                mainText.ellipsize = TextUtils.TruncateAt.END
                ConstraintSet().run {
                    clone(this@DsCellIcon)
                    val verticalMargin = if (compact) {
                        resources.getDimensionPixelSize(R.dimen.margin_16)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.margin_24)
                    }
                    val space8 = resources.getDimensionPixelSize(R.dimen.space_8)
                    connectTopToBottom(mainText.id, view.id)
                    connectBottomToBottom(R.id.cell_main_text, margin = verticalMargin)
                    connectTopToTop(view.id, margin = verticalMargin)

                    connectStartToStart(view.id, mainText.id)
                    connectBottomToTop(
                        view.id,
                        mainText.id,
                        margin = resources.getDimension(R.dimen.space_2).roundToInt(),
                    )
                    connectEndToStart(
                        view.id,
                        barrier.id,
                        space8,
                    )
                    setVerticalChainStyle(view.id, ConstraintSet.CHAIN_PACKED)
                    applyTo(this@DsCellIcon)
                }
            }
        }
    }

    /**
     * The right side takes one of three shapes: nothing, an end text alone, or an end text with a
     * caption below it. The end text starts after contentAnchor and ends space_8 before the
     * chevron when one exists, otherwise at the parent end. constrainedWidth with weight 1 lets it
     * wrap its content without exceeding that span.
     */
    private fun applyRightContentLayout(
        contentType: CellRightContent,
    ) {
        when (contentType) {
            CellRightContent.NONE -> {
                endText?.let {
                    removeView(it)
                    endText = null
                }
                endCaptionText?.let {
                    removeView(it)
                    endCaptionText = null
                }
            }

            CellRightContent.TEXT -> {
                endCaptionText?.let {
                    removeView(it)
                    endCaptionText = null
                }
                val currentEndText = getOrCreateEndText()
                ConstraintSet().run {
                    clone(this@DsCellIcon)
                    val verticalMargin = resources.getDimensionPixelSize(R.dimen.margin_24)
                    val space8 = resources.getDimensionPixelSize(R.dimen.space_8)
                    connectTopToTop(currentEndText.id, margin = verticalMargin)
                    connectBottomToBottom(currentEndText.id, margin = verticalMargin)
                    connectStartToEnd(currentEndText.id, contentAnchor.id)
                    // The end the text attaches to depends on whether a chevron exists now. Later
                    // hasChevron changes redo this link themselves.
                    val currentChevron = chevron
                    if (currentChevron != null) {
                        connectEndToStart(currentEndText.id, currentChevron.id, space8)
                    } else {
                        connectEndToEnd(currentEndText.id)
                    }
                    constrainedWidth(currentEndText.id, true)
                    setHorizontalWeight(currentEndText.id, 1f)
                    createBarrier(
                        barrier.id,
                        Barrier.START,
                        0,
                        *barrier.referencedIds,
                    )
                    applyTo(this@DsCellIcon)
                }
            }

            // An existing endText is kept and the caption is added below it. The caption's end
            // aligns with the end text's end, and both use end text alignment, so they line up on
            // the right. The outer margins follow compact here, unlike in the TEXT branch.
            CellRightContent.TEXT_CAPTION -> {
                val currentEndText = getOrCreateEndText()
                val textCaption = endCaptionText ?: DsTextView(context).apply {
                    applyLayoutParams(R.id.cell_end_caption, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    applyTextAppearance(R.style.Text200Regular)
                    setTextColor(ContextCompat.getColor(context, R.color.neutral_text_secondary))
                    setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                    addView(this)
                    endCaptionText = this
                }

                ConstraintSet().run {
                    clone(this@DsCellIcon)
                    val verticalMargin = if (compact) {
                        resources.getDimensionPixelSize(R.dimen.margin_16)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.margin_24)
                    }
                    val space8 = resources.getDimensionPixelSize(R.dimen.space_8)

                    connectTopToTop(currentEndText.id, margin = verticalMargin)
                    connectStartToEnd(currentEndText.id, contentAnchor.id)
                    val currentChevron = chevron
                    if (currentChevron != null) {
                        connectEndToStart(currentEndText.id, currentChevron.id, space8)
                    } else {
                        connectEndToEnd(currentEndText.id)
                    }
                    constrainedWidth(currentEndText.id, true)
                    setHorizontalWeight(currentEndText.id, 1f)
                    connectBottomToTop(
                        currentEndText.id,
                        textCaption.id,
                    )
                    connectBottomToBottom(textCaption.id, margin = verticalMargin)
                    connectTopToBottom(
                        textCaption.id,
                        currentEndText.id,
                        resources.getDimension(R.dimen.space_2).roundToInt(),
                    )
                    connectStartToEnd(textCaption.id, contentAnchor.id)
                    connectEndToEnd(textCaption.id, currentEndText.id)
                    constrainedWidth(textCaption.id, true)
                    setHorizontalWeight(textCaption.id, 1f)
                    setVerticalChainStyle(currentEndText.id, ConstraintSet.CHAIN_PACKED)
                    createBarrier(
                        barrier.id,
                        Barrier.START,
                        0,
                        *barrier.referencedIds,
                    )
                    applyTo(this@DsCellIcon)
                }
            }
        }
        // Setting any right content clears the control. rightControl's NONE branch never touches
        // rightContent, so this does not loop back.
        if (contentType != CellRightContent.NONE) {
            rightControl = CellRightControl.NONE
        }
    }

    /**
     * TEXT and TEXT_CAPTION share this, so switching between them keeps the same end text view and
     * its text.
     */
    private fun getOrCreateEndText(): DsTextView {
        return endText ?: DsTextView(context).apply {
            applyLayoutParams(R.id.cell_end_text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            applyTextAppearance(R.style.Text200Medium)
            setTextColor(ContextCompat.getColor(context, R.color.neutral_text_heavy))
            setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
            includeFontPadding = false
            isFocusableInTouchMode = false
            addView(this)
            endText = this
        }
    }

    /**
     * The accessibility click action is routed to the cell's own performClick, and the helper is
     * attached to the cell. This runs from the end of init through AccessibilityUtils.update and
     * from the companion's updateView.
     */
    private fun configureAccessibility() {
        accessibilityHelper.run {
            onActionClick = {
                performClick()
            }
            AccessibilityUtils.attach(this@DsCellIcon, this)
        }
    }

    /**
     * For TOGGLE, the role description is the ds_accessibility_state_on string rather than a class
     * name, and the cell is marked checkable. NONE and ICON reset it to non-checkable.
     */
    private fun setComponentName(rightControl: CellRightControl) {
        when (rightControl) {
            CellRightControl.NONE,
            CellRightControl.ICON -> {
                accessibilityHelper.roleDescription = Button::class.java.name
                accessibilityHelper.isCheckable = false
            }

            CellRightControl.TOGGLE -> {
                accessibilityHelper.roleDescription =
                    context.getString(R.string.ds_accessibility_state_on)
                accessibilityHelper.isCheckable = true
            }
        }
    }

    private fun setAccessibilityFlag(isEnable: Boolean) {
        with(accessibilityHelper) {
            isChecked = isEnable
        }
    }

    /**
     * After each layout the helper receives the text views that are present, in the order subhead,
     * main, caption, end, end caption, with removed (null) ones dropped. Reading them here picks
     * up content-type changes without the setters having to tell the helper.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        AccessibilityUtils.update(this) {
            val views = listOfNotNull(subheadText, mainText, captionText, endText, endCaptionText)
            accessibilityHelper.setChildViews(views)
        }
    }

    /**
     * The saved-state fields are reused under other names: isChecked holds compact, isSelected
     * holds hasDivider, firstState, secondState and thirdState hold left content, right content
     * and right control, and isEnabled holds hasChevron. Child states come from saveViewState,
     * because dispatchSaveInstanceState above skips the children.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return CellIconSavedState(superState).apply {
            isChecked = compact
            isSelected = hasDivider
            firstState = leftContent
            secondState = rightContent
            thirdState = rightControl
            isEnabled = hasChevron
            childStates = saveViewState()
        }
    }

    /**
     * Foreign state goes straight to the superclass. Setters run in the order compact, divider,
     * left, right content, right control, chevron, so a saved control wins over saved right
     * content. hasChevron, applied last, re-adds the chevron only when rightControl is NONE.
     * Children are rebuilt before restoreViewState, so their saved states have targets. A null
     * field keeps the current value.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is CellIconSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        state.isChecked?.let { compact = it }
        state.isSelected?.let { hasDivider = it }
        state.firstState?.let { leftContent = it }
        state.secondState?.let { rightContent = it }
        state.thirdState?.let { rightControl = it }
        state.isEnabled?.let { hasChevron = it }

        state.childStates?.let { restoreViewState(it) }
    }

    /**
     * Attributes are read after every property initializer has run, so barrier and the views found
     * above are available. Each content type is assigned before its texts, because the setter
     * creates the caption, subhead, end text or end caption that the text goes into.
     */
    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.DsCellIcon,
                0,
                0,
            )

        hasDivider = typedArray.getBoolean(R.styleable.DsCellIcon_cellIconHasDivider, true)
        hasChevron = typedArray.getBoolean(R.styleable.DsCellIcon_cellIconHasChevron, true)
        compact = typedArray.getBoolean(R.styleable.DsCellIcon_cellIconCompact, false)
        // Attribute integers map as follows: 1 gives TEXT_CAPTION, 4 gives SUBHEAD_TEXT, and
        // anything else, including a missing attribute (default 0), gives TEXT.
        leftContent = when (typedArray.getInt(R.styleable.DsCellIcon_cellIconLeftContentType, 0)) {
            1 -> CellLeftContent.TEXT_CAPTION
            4 -> CellLeftContent.SUBHEAD_TEXT
            else -> CellLeftContent.TEXT
        }
        when (leftContent) {
            CellLeftContent.TEXT -> {
                typedArray.getString(R.styleable.DsCellIcon_cellIconMainText)
                    ?.let {
                        if (mainText != null) {
                            mainText.text = it
                        }
                    }
            }

            CellLeftContent.TEXT_CAPTION -> {
                typedArray.getString(R.styleable.DsCellIcon_cellIconCaptionText)
                    ?.let {
                        if (captionText != null) {
                            captionText?.text = it
                        }
                    }
                typedArray.getString(R.styleable.DsCellIcon_cellIconMainText)
                    ?.let {
                        if (mainText != null) {
                            mainText.text = it
                        }
                    }
            }

            CellLeftContent.SUBHEAD_TEXT -> {
                typedArray.getString(R.styleable.DsCellIcon_cellIconSubheadText)
                    ?.let {
                        if (subheadText != null) {
                            subheadText?.text = it
                        }
                    }
                typedArray.getString(R.styleable.DsCellIcon_cellIconMainText)
                    ?.let {
                        mainText.text = it
                    }
            }
        }

        // Here 1 gives TEXT, 2 gives TEXT_CAPTION, and any other value gives NONE.
        rightContent = when (typedArray.getInt(R.styleable.DsCellIcon_cellIconRightContentType, 0)) {
            1 -> CellRightContent.TEXT
            2 -> CellRightContent.TEXT_CAPTION
            else -> CellRightContent.NONE
        }
        when (rightContent) {
            CellRightContent.NONE -> {

            }

            CellRightContent.TEXT -> {
                typedArray.getString(R.styleable.DsCellIcon_cellIconEndText)
                    ?.let {
                        if (endText != null) {
                            endText?.text = it
                        }
                    }
            }

            CellRightContent.TEXT_CAPTION -> {
                typedArray.getString(R.styleable.DsCellIcon_cellIconEndText)
                    ?.let {
                        if (endText != null) {
                            endText?.text = it
                        }
                    }
                typedArray.getString(R.styleable.DsCellIcon_cellIconEndCaptionText)
                    ?.let {
                        if (endCaptionText != null) {
                            endCaptionText?.text = it
                        }
                    }
            }
        }

        // Here 2 gives ICON, 4 gives TOGGLE, and any other value gives NONE. This runs after
        // rightContent, so a control declared in XML clears the right content and the chevron set
        // earlier.
        rightControl = when (typedArray.getInt(R.styleable.DsCellIcon_cellIconRightControlType, 0)) {
            2 -> CellRightControl.ICON
            4 -> CellRightControl.TOGGLE
            else -> CellRightControl.NONE
        }
        when (rightControl) {
            CellRightControl.NONE -> {

            }

            CellRightControl.ICON -> {
                // The end icon already exists here, because the rightControl setter created it.
                // Its image and tint come straight from the attributes.
                typedArray.getResourceId(R.styleable.DsCellIcon_cellIconEndIcon, 0)
                    .let {
                        endIcon?.setImageResource(it)
                    }
                typedArray.getColor(R.styleable.DsCellIcon_cellIconEndIconTint, 0)
                    .let {
                        endIcon?.imageTintList = ColorStateList.valueOf(it)
                    }
            }

            CellRightControl.TOGGLE -> {

            }
        }
        // A TypedArray has to be recycled once reading is done; nothing reads it after this point.
        typedArray.recycle()

        // cell_horizontal_padding is applied on both sides, and top and bottom padding stay as
        // they are. Vertical spacing comes from the constraint margins instead.
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.cell_horizontal_padding)
        updatePadding(left = horizontalMargin, right = horizontalMargin)
        // This lets onSaveInstanceState run; the framework still saves state only for views that
        // have an id.
        isSaveEnabled = true
        AccessibilityCompat.enableAccessibility(this)
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    /** [Companion.setIcon] on this cell, as the screens call it (`dsCellIconRename.setIcon(R.drawable.ic_edit_pen)`). */
    fun setIcon(icon: Int?) = setIcon(this, icon)

    /**
     * These are static entry points for Java callers. Declared inside the class, they can reach
     * private members such as configureAccessibility, setAccessibilityFlag and icon.
     */
    companion object {
        @JvmStatic fun updateView(view: DsCellIcon) = view.configureAccessibility() // the ::configureAccessibility reference as CallbackDispatcher runs it
        /**
         * The body of setToggleChecked's accessibility step ([AccessibilityUtils.update]) as the shared Java lambda
         * app.lambda.ViewLambda (kind 6) runs it; Unit comes back as its value.
         */
        @JvmStatic
        fun setAccessibilityFlag(cell: DsCellIcon, checked: Boolean): Any {
            cell.setAccessibilityFlag(checked)
            return Unit
        }

        @JvmStatic
        fun setIcon(cell: DsCellIcon, icon: Int?) {
            cell.icon.loadImage(icon, R.drawable.ic_icon_placeholder)
        }
    }
}
