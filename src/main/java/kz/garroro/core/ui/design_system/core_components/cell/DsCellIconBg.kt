/*
 * Builds a list-row view on a ConstraintLayout from a fixed avatar icon and main text taken from
 * an inflated layout. Every other child is created on demand, added, constrained with a cloned
 * ConstraintSet, and removed again when its mode no longer needs it: left captions, right-side
 * texts, badge, bonus image, chevron, end icon or toggle, and divider. leftContent and
 * rightContent call the two rebuild methods, and rightControl and rightContent each reset the
 * other to NONE. hasChevron and setCompact rebuild the right side, and hasDeal adds or removes the
 * bonus image. The text setters only reach views that already exist, so a mode must be chosen
 * before its text is set. Modes, state and child view states are saved together in one
 * SavedViewState, and a CompoundAccessibilityDelegate gives the cell a button or switch role.
 */
package kz.garroro.core.ui.design_system.core_components.cell

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import accessibility.AccessibilityCompat
import app.accessibility.CompoundAccessibilityDelegate
import app.parcel6.IconStyle
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import app.cell.state.CellDividerStyle
import app.cell.state.CellPadding
import app.cell.state.CellSubtitleStyle
import app.cell.state.CellTitleStyle
import app.cell.state.SavedViewState
import constraints.connectBottomToBottom
import constraints.connectBottomToTop
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import constraints.connectTopToTop
import layoutparams.Strings
import app.masking.ViewUtils
import extensions.loadImage
import view.AccessibilityUtils
import androidx.constraintlayout.widget.ConstraintSet
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.DsToggle
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarIcon
import kz.garroro.core.ui.design_system.core_components.badge.view.DsBadgeProduct

/**
 * Design-system cell with a leading avatar icon, configurable left and right content
 * and an optional right control (icon or toggle).
 */
class DsCellIconBg(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Runs after every layout pass, so the delegate's child list is refreshed once rebuilds have
     * added or removed views. The refresh is handed to AccessibilityUtils.update as a block rather
     * than called directly.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        AccessibilityUtils.update(this) { setAccessibilityViews() }
    }

    /**
     * Routes the delegate's click action to toggleChecked and installs the delegate on the cell.
     * It is called from init through AccessibilityUtils.update. The action only changes anything
     * in TOGGLE mode (see toggleChecked).
     */
    private fun configureAccessibility() {
        accessibilityHelper.onActionClick = { toggleChecked() }
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * Created on first access. That can happen in the rightControl setter during init, before
     * configureAccessibility installs the delegate on the view.
     */
    private val accessibilityHelper by lazy {
        CompoundAccessibilityDelegate()
    }

    /**
     * Maps the right control to the role the delegate announces. NONE and ICON both report the
     * plain Button class name and are not checkable. TOGGLE uses the localized switch role string
     * and turns checkability on, which is what gives the checked flag set in toggleChecked a
     * meaning.
     */
    private fun updateAccessibilityRole() {
        when (rightControl) {
            CellDividerStyle.NONE -> {
                accessibilityHelper.roleDescription = "android.widget.Button"
                accessibilityHelper.isCheckable = false
            }
            CellDividerStyle.ICON -> {
                accessibilityHelper.roleDescription = "android.widget.Button"
                accessibilityHelper.isCheckable = false
            }
            CellDividerStyle.TOGGLE -> {
                accessibilityHelper.roleDescription = context.getString(R.string.accessibility_role_switch)
                accessibilityHelper.isCheckable = true
            }
        }
    }

    /**
     * Gives the delegate the text-bearing children in reading order: left subhead, main text, left
     * captions, then the right-side badge and texts. listOfNotNull drops each optional view that
     * is currently absent. For example, with leftContent TEXT and rightContent NONE the list holds
     * only mainText. Icons, toggle, chevron and divider are never included.
     */
    private fun setAccessibilityViews() {
        accessibilityHelper.setChildViews(
            listOfNotNull(
                subheadText, mainText,
                captionText, warningCaptionText,
                endBadge, endSubheadText, endText, endSuccessText,
                endBonusText, endBonusCaptionText, endCaptionText,
            )
        )
    }

    /**
     * The avatar and main text always exist and are bound in init from the inflated layout. Each
     * nullable view below is assigned when it is created and added, and set back to null when it
     * is removed.
     */
    private val icon: DsAvatarIcon
    private val mainText: DsTextView
    private var captionText: DsTextView? = null
    private var subheadText: DsTextView? = null
    private var warningCaptionText: DsTextView? = null
    private var endText: DsTextView? = null
    private var endSuccessText: DsTextView? = null
    private var endCaptionText: DsTextView? = null
    private var endSubheadText: DsTextView? = null
    private var endBonusText: DsTextView? = null
    private var endBonusCaptionText: DsTextView? = null
    private var endBonusImage: ImageView? = null
    private var endBadge: DsBadgeProduct? = null
    /**
     * Base model that setEndBadgeText copies from. It is reset to the default model whenever a new
     * badge view is created.
     */
    private var badgeData: BadgeProductUiModel? = null
    /**
     * A getter, so each read builds a fresh model with no text, BRAND kind, size M and PILL shape.
     */
    private val initialBadgeData: BadgeProductUiModel
        get() = BadgeProductUiModel(
            text = null,
            type = BadgeKind.BRAND,
            size = BadgeSize.M,
            form = BadgeShape.PILL,
        )
    /**
     * Only one of endIcon and endToggle is attached at a time; the rightControl setter removes the
     * other before adding its own.
     */
    private var endIcon: DsIcon? = null
    private var endToggle: DsToggle? = null
    private var chevronIcon: DsIcon? = null
    private var divider: DsDivider? = null
    /**
     * Left captions end at this barrier. Each branch that moves right-side views re-declares it as
     * a START barrier over the ids it already references before applying its set.
     */
    private val contentBarrier: Barrier
    /**
     * View from the layout that every right-side view attaches its start to, so right content
     * always lies on its end side.
     */
    private val anchorView: View
    /**
     * Chooses the smaller vertical spacing in compactSpacing and the 56 dp instead of 64 dp
     * minimum height in onMeasure.
     */
    private var isCompact: Boolean = false

    /**
     * Enabled or disabled look and behaviour. Setting it enables or disables the cell, toggle and
     * end icon, then reapplies alpha and text colour to every child currently present. Views
     * created later take the state when they are built. Example: DISABLED sets each present
     * image-like view to alpha 0.6 and each present text to content_disabled.
     */
    var state: CellPadding = CellPadding.DEFAULT
        set(value) {
            field = value
            when (value) {
                CellPadding.DEFAULT -> {
                    this.isEnabled = true
                    endToggle?.isEnabled = true
                    endIcon?.isEnabled = true
                }
                CellPadding.DISABLED -> {
                    this.isEnabled = false
                    endToggle?.isEnabled = false
                    endIcon?.isEnabled = false
                }
            }
            // Image-like views dim through alpha and text views change colour. The divider is left
            // as it is.
            applyStateAlpha(icon)
            endBadge?.let { applyStateAlpha(it) }
            endToggle?.let { applyStateAlpha(it) }
            endIcon?.let { applyStateAlpha(it) }
            endBonusImage?.let { applyStateAlpha(it) }
            chevronIcon?.let { applyStateAlpha(it) }
            // Each text is given the same enabled colour it gets when created, so switching back
            // to DEFAULT restores its original look.
            applyStateTextColor(mainText, R.color.content_emphasized_primary)
            captionText?.let { applyStateTextColor(it, R.color.content_secondary) }
            subheadText?.let { applyStateTextColor(it, R.color.content_secondary) }
            warningCaptionText?.let { applyStateTextColor(it, R.color.content_warning) }
            endText?.let { applyStateTextColor(it, R.color.content_emphasized_primary) }
            endCaptionText?.let { applyStateTextColor(it, R.color.content_secondary) }
            endSuccessText?.let { applyStateTextColor(it, R.color.color_green_e_140) }
            endBonusText?.let { applyStateTextColor(it, R.color.accent_running_primary) }
            endBonusCaptionText?.let { applyStateTextColor(it, R.color.accent_running_primary) }
            endSubheadText?.let { applyStateTextColor(it, R.color.content_secondary) }
        }

    /**
     * Changing the left mode rebuilds the left column at once. The caption and subhead setters
     * only take effect after this has created the matching view.
     */
    var leftContent: CellTitleStyle = CellTitleStyle.TEXT
        set(value) {
            field = value
            rebuildLeftContent()
        }

    /**
     * Any value other than NONE also resets rightControl to NONE at the end of
     * rebuildRightContent.
     */
    var rightContent: CellSubtitleStyle = CellSubtitleStyle.NONE
        set(value) {
            field = value
            rebuildRightContent()
        }

    /**
     * The field is stored first, so the hasChevron setter called below already sees the new
     * control and removes the chevron instead of adding it.
     */
    var rightControl: CellDividerStyle = CellDividerStyle.NONE
        set(value) {
            field = value
            // A control replaces both right content and chevron. Setting rightContent to NONE
            // removes every right-side view, and that rebuild leaves rightControl alone because
            // the content is NONE, so the two setters do not call each other in a loop.
            if (value != CellDividerStyle.NONE) {
                rightContent = CellSubtitleStyle.NONE
                hasChevron = false
            }
            // Reads the field just stored. The accessibility role is refreshed for the new control
            // after this block.
            when (rightControl) {
                CellDividerStyle.NONE -> {
                    // NONE only detaches an icon or toggle that is already there.
                    endIcon?.let { removeView(it); endIcon = null }
                    endToggle?.let { removeView(it); endToggle = null }
                }
                CellDividerStyle.ICON -> {
                    endToggle?.let { removeView(it); endToggle = null }
                    // Reuses an existing icon. A new one is square at ds_cell_action_icon_size,
                    // grey-tinted, enabled according to state, focusable, and announced as a
                    // Button.
                    var iconView = endIcon
                    if (iconView == null) {
                        iconView = DsIcon(context).apply {
                            id = R.id.endIcon
                            val size = resources.getDimensionPixelSize(R.dimen.ds_cell_action_icon_size)
                            layoutParams = ConstraintLayout.LayoutParams(size, size)
                            imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.black_n_60)
                            )
                            isEnabled = this@DsCellIconBg.state == CellPadding.DEFAULT
                            applyStateAlpha(this)
                            isFocusableInTouchMode = true
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                            setAccessibilityComponentName(Button::class.java.name)
                            this@DsCellIconBg.addView(this)
                        }
                        endIcon = iconView
                    }
                    // Centres the icon vertically and pins it to the parent end. It re-declares
                    // contentBarrier before applying the set to this layout.
                    ConstraintSet().run {
                        clone(this@DsCellIconBg)
                        this.connectTopToTop(iconView.id, ConstraintSet.PARENT_ID, 0)
                        this.connectBottomToBottom(iconView.id, ConstraintSet.PARENT_ID, 0)
                        this.connectEndToEnd(iconView.id, ConstraintSet.PARENT_ID, 0)
                        createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                        applyTo(this@DsCellIconBg)
                    }
                }
                // TOGGLE also removes the end text, caption and subhead directly, on top of the
                // removals done by the rightContent = NONE step above.
                CellDividerStyle.TOGGLE -> {
                    removeEndText()
                    removeEndCaption()
                    removeEndSubhead()
                    endIcon?.let { removeView(it); endIcon = null }
                    var toggle = endToggle
                    if (toggle == null) {
                        // The toggle is built with the DsToggleTheme wrapper and hidden from
                        // accessibility. The cell's delegate reports the checked state instead,
                        // through toggleChecked.
                        toggle = DsToggle(ContextThemeWrapper(context, R.style.DsToggleTheme)).apply {
                            id = R.id.endToggle
                            isEnabled = this@DsCellIconBg.state == CellPadding.DEFAULT
                            applyStateAlpha(this)
                            isFocusableInTouchMode = false
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            this@DsCellIconBg.addView(this)
                        }
                        endToggle = toggle
                    }
                    ConstraintSet().run {
                        clone(this@DsCellIconBg)
                        this.connectTopToTop(toggle.id, ConstraintSet.PARENT_ID, 0)
                        this.connectBottomToBottom(toggle.id, ConstraintSet.PARENT_ID, 0)
                        this.connectEndToEnd(toggle.id, ConstraintSet.PARENT_ID, 0)
                        createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                        applyTo(this@DsCellIconBg)
                    }
                }
            }
            AccessibilityUtils.update(this) { updateAccessibilityRole() }
        }

    /**
     * The chevron appears only while rightControl is NONE; true combined with a control behaves
     * like false. The default of true does not run this setter, which is why init sets the
     * property explicitly.
     */
    var hasChevron: Boolean = true
        set(value) {
            field = value
            if (value && rightControl == CellDividerStyle.NONE) {
                var chevron = chevronIcon
                if (chevron == null) {
                    // A new chevron shows the right-arrow drawable with a light grey tint and is
                    // hidden from accessibility.
                    chevron = DsIcon(context).apply {
                        id = R.id.chevronIcon
                        setImageResource(R.drawable.ic_actions_chevron_right_primary_24)
                        imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.black_n_40)
                        )
                        applyStateAlpha(this)
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        this@DsCellIconBg.addView(this)
                    }
                    chevronIcon = chevron
                }
                // Centres the chevron vertically at the parent end. If end text exists, the text's
                // end moves to the chevron's start with ds_cell_action_horizontal_padding.
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectTopToTop(chevron.id, ConstraintSet.PARENT_ID, 0)
                    this.connectBottomToBottom(chevron.id, ConstraintSet.PARENT_ID, 0)
                    endText?.let { endText ->
                        clear(endText.id, ConstraintSet.END)
                        this.connectEndToStart(endText.id, chevron.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    }
                    this.connectEndToEnd(chevron.id, ConstraintSet.PARENT_ID, 0)
                    createBarrier(R.id.contentBarrier, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
            } else {
                chevronIcon?.let { removeView(it); chevronIcon = null }
            }
            // Always rebuilds the right side, so every right-side view is reattached through
            // constrainToChevron to the chevron or to the parent end.
            rebuildRightContent()
        }

    /**
     * Controls the image shown in front of the bonus text. True only lays the image out when
     * endBonusText exists, and false removes it. rebuildRightContent also removes the image in
     * every branch except BONUS_TEXT, which calls layoutEndBonusImage again.
     */
    var hasDeal: Boolean = true
        set(value) {
            field = value
            if (value) layoutEndBonusImage()
            else {
                removeEndBonusImage()
            }
        }

    /**
     * The field is written only after the divider has been created or removed, so inside the
     * setter the getter still returns the previous value.
     */
    var hasDivider: Boolean = true
        set(value) {
            if (value) {
                var dividerView = divider
                if (dividerView == null) {
                    // A full-width divider, hidden from accessibility and attached only to the
                    // parent bottom.
                    dividerView = DsDivider(context).apply {
                        id = R.id.divider
                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        this@DsCellIconBg.addView(this)
                    }
                    divider = dividerView
                }
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectBottomToBottom(dividerView.id, ConstraintSet.PARENT_ID, 0)
                    applyTo(this@DsCellIconBg)
                }
            } else {
                divider?.let { removeView(it); divider = null }
            }
            field = value
        }

    /**
     * Rebuilds both sides because their vertical margins come from compactSpacing. Requests a
     * layout because onMeasure derives the minimum height from the flag.
     */
    fun setCompact(value: Boolean) {
        isCompact = value
        rebuildLeftContent()
        rebuildRightContent()
        requestLayout()
    }

    /**
     * Rebuilds the left column for leftContent. Each branch removes the optional left views it
     * does not use, creates its own view on first use, and constrains it together with mainText in
     * one cloned ConstraintSet.
     */
    fun rebuildLeftContent() {
        when (leftContent) {
            CellTitleStyle.TEXT -> {
                captionText?.let { removeView(it); captionText = null }
                subheadText?.let { removeView(it); subheadText = null }
                warningCaptionText?.let { removeView(it); warningCaptionText = null }
                // Single-line mode centres mainText between parent top and bottom, with
                // ds_cell_card_padding_big as the margin on both sides.
                val hMargin = resources.getDimensionPixelSize(R.dimen.ds_cell_card_padding_big)
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectTopToTop(R.id.mainText, ConstraintSet.PARENT_ID, hMargin)
                    this.connectBottomToBottom(R.id.mainText, ConstraintSet.PARENT_ID, hMargin)
                    applyTo(this@DsCellIconBg)
                }
            }
            // mainText on top and captionText below form a packed vertical chain between the
            // parent edges. compactSpacing is the outer margin and ds_cell_text_spacing separates
            // the two lines.
            CellTitleStyle.TEXT_CAPTION -> {
                subheadText?.let { removeView(it); subheadText = null }
                warningCaptionText?.let { removeView(it); warningCaptionText = null }
                var caption = captionText
                if (caption == null) {
                    caption = DsTextView(context).apply {
                        // Width 0 lets the caption stretch from the start of mainText to the
                        // content barrier.
                        Strings.setIdAndSize(this, R.id.captionText, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
                        ViewUtils.setTextStyle(this, R.style.DsTextTheme)
                        applyStateTextColor(this, R.color.content_secondary)
                        includeFontPadding = false
                        isFocusableInTouchMode = false
                        this@DsCellIconBg.addView(this)
                    }
                    captionText = caption
                }
                val captionMargin = compactSpacing
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectTopToTop(R.id.mainText, ConstraintSet.PARENT_ID, captionMargin)
                    this.connectBottomToTop(R.id.mainText, caption.id, 0)
                    // The chain style is set on mainText because it is the top element, which
                    // makes it the head of this chain.
                    setVerticalChainStyle(R.id.mainText, ConstraintSet.CHAIN_PACKED)
                    this.connectStartToStart(caption.id, R.id.mainText, 0)
                    this.connectTopToBottom(caption.id, R.id.mainText, resources.getDimensionPixelSize(R.dimen.ds_cell_text_spacing))
                    this.connectBottomToBottom(caption.id, ConstraintSet.PARENT_ID, captionMargin)
                    this.connectEndToStart(caption.id, contentBarrier.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    applyTo(this@DsCellIconBg)
                }
            }
            // This branch creates warningCaptionText and places it under mainText, using the same
            // packed-chain layout as TEXT_CAPTION.
            CellTitleStyle.SUBHEAD_TEXT -> {
                subheadText?.let { removeView(it); subheadText = null }
                captionText?.let { removeView(it); captionText = null }
                var warningCaption = warningCaptionText
                if (warningCaption == null) {
                    warningCaption = DsTextView(context).apply {
                        Strings.setIdAndSize(this, R.id.warningCaptionText, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
                        ViewUtils.setTextStyle(this, R.style.DsTextTheme)
                        applyStateTextColor(this, R.color.content_warning)
                        includeFontPadding = false
                        isFocusableInTouchMode = false
                        this@DsCellIconBg.addView(this)
                    }
                    warningCaptionText = warningCaption
                }
                val captionMargin = compactSpacing
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectBottomToTop(R.id.mainText, warningCaption.id, 0)
                    this.connectTopToTop(R.id.mainText, ConstraintSet.PARENT_ID, captionMargin)
                    setVerticalChainStyle(R.id.mainText, ConstraintSet.CHAIN_PACKED)
                    this.connectStartToStart(warningCaption.id, R.id.mainText, 0)
                    this.connectBottomToBottom(warningCaption.id, ConstraintSet.PARENT_ID, captionMargin)
                    this.connectTopToBottom(warningCaption.id, R.id.mainText, resources.getDimensionPixelSize(R.dimen.ds_cell_text_spacing))
                    this.connectEndToStart(warningCaption.id, contentBarrier.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    applyTo(this@DsCellIconBg)
                }
            }
            // This branch creates subheadText above mainText. The chain runs the other way, so the
            // packed style goes on the subhead as head and mainText takes the bottom margin.
            CellTitleStyle.TEXT_WARNING_TEXT -> {
                captionText?.let { removeView(it); captionText = null }
                warningCaptionText?.let { removeView(it); warningCaptionText = null }
                var subhead = subheadText
                if (subhead == null) {
                    subhead = DsTextView(context).apply {
                        Strings.setIdAndSize(this, R.id.subheadText, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
                        ViewUtils.setTextStyle(this, R.style.DsTextTheme)
                        applyStateTextColor(this, R.color.content_secondary)
                        includeFontPadding = false
                        isFocusableInTouchMode = false
                        this@DsCellIconBg.addView(this)
                    }
                    subheadText = subhead
                }
                val captionMargin = compactSpacing
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectTopToBottom(R.id.mainText, subhead.id, 0)
                    this.connectBottomToBottom(R.id.mainText, ConstraintSet.PARENT_ID, captionMargin)
                    this.connectStartToStart(subhead.id, R.id.mainText, 0)
                    this.connectTopToTop(subhead.id, ConstraintSet.PARENT_ID, captionMargin)
                    this.connectBottomToTop(subhead.id, R.id.mainText, resources.getDimensionPixelSize(R.dimen.ds_cell_text_spacing))
                    this.connectEndToStart(subhead.id, contentBarrier.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    setVerticalChainStyle(subhead.id, ConstraintSet.CHAIN_PACKED)
                    applyTo(this@DsCellIconBg)
                }
            }
        }
    }

    /**
     * Uses ds_cell_card_padding in compact mode and ds_cell_card_padding_big otherwise. It is read
     * on each access, so it always follows the current flag.
     */
    val compactSpacing: Int
        get() = resources.getDimensionPixelSize(if (isCompact) R.dimen.ds_cell_card_padding else R.dimen.ds_cell_card_padding_big)

    // Attaches the view's end to the chevron when it is shown, otherwise to the parent's end.
    fun constrainToChevron(
        constraintSet: ConstraintSet,
        viewId: Int,
        margin: Int,
    ) {
        // With no chevron attached, the margin argument is not used and the view ends at the
        // parent end with a margin of 0.
        val chevron = chevronIcon
        if (chevron != null) {
            constraintSet.connectEndToStart(viewId, chevron.id, margin)
        } else {
            constraintSet.connectEndToEnd(viewId, ConstraintSet.PARENT_ID, 0)
        }
    }

    /**
     * Returns the end caption, creating, styling and adding it on first access. Reading this
     * property therefore attaches the view as a side effect. The view is wrap_content with
     * end-aligned text.
     */
    val endCaptionView: DsTextView
        get() {
            val endCaptionText = this.endCaptionText ?: DsTextView(context).apply {
                Strings.setIdAndSize(this, R.id.endCaptionText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                ViewUtils.setTextStyle(this, R.style.DsTextTheme)
                applyStateTextColor(this, R.color.content_secondary)
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                includeFontPadding = false
                isFocusableInTouchMode = false
                this@DsCellIconBg.addView(this)
            }
            this.endCaptionText = endCaptionText
            return endCaptionText
        }

    /**
     * Uses the same create-and-add-on-first-read pattern for the success text, with
     * DsCellAmtWarningTextStyle and the green colour.
     */
    val endSuccessView: DsTextView
        get() {
            val endSuccessText = this.endSuccessText ?: DsTextView(context).apply {
                Strings.setIdAndSize(this, R.id.endSuccessText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                ViewUtils.setTextStyle(this, R.style.DsCellAmtWarningTextStyle)
                applyStateTextColor(this, R.color.color_green_e_140)
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                includeFontPadding = false
                isFocusableInTouchMode = false
                this@DsCellIconBg.addView(this)
            }
            this.endSuccessText = endSuccessText
            return endSuccessText
        }

    /**
     * Uses the same pattern for the main end text. Every right-side mode that shows endText
     * obtains it through this property.
     */
    val endTextView: DsTextView
        get() {
            val endText = this.endText ?: DsTextView(context).apply {
                Strings.setIdAndSize(this, R.id.endText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                ViewUtils.setTextStyle(this, R.style.DsCellAmtWarningTextStyle)
                applyStateTextColor(this, R.color.content_emphasized_primary)
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                includeFontPadding = false
                isFocusableInTouchMode = false
                this@DsCellIconBg.addView(this)
            }
            this.endText = endText
            return endText
        }

    /**
     * Rebuilds the right column for rightContent. Each branch first removes the right-side views
     * it does not show, then obtains its own views. It attaches their start to anchorView and
     * their end to the chevron or parent, and applies one cloned ConstraintSet.
     */
    fun rebuildRightContent() {
        when (rightContent) {
            // NONE removes all eight optional right-side views.
            CellSubtitleStyle.NONE -> {
                removeEndText()
                removeEndCaption()
                removeEndSuccess()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndBonusCaption()
                removeEndBadge()
                removeEndSubhead()
            }
            CellSubtitleStyle.TEXT -> {
                removeEndCaption()
                removeEndSuccess()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndBonusCaption()
                removeEndBadge()
                removeEndSubhead()
                // A single text line, centred vertically with ds_cell_card_padding_big above and
                // below. constrainedWidth lets the wrap_content text shrink to the space between
                // anchor and end, and bias 1.0 keeps it against the end side.
                val textView = endTextView
                val margin = resources.getDimensionPixelSize(R.dimen.ds_cell_card_padding_big)
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(textView.id, anchorView.id, 0)
                    this.connectTopToTop(textView.id, ConstraintSet.PARENT_ID, margin)
                    this.connectBottomToBottom(textView.id, ConstraintSet.PARENT_ID, margin)
                    constrainToChevron(this, textView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    constrainedWidth(textView.id, true)
                    setHorizontalBias(textView.id, 1.0f)
                    createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
            }
            // Two lines: endText above endCaptionText in a packed vertical chain headed by
            // endText. compactSpacing is the outer margin and ds_cell_text_spacing separates the
            // lines. The caption's end follows the end of the text.
            CellSubtitleStyle.TEXT_CAPTION -> {
                removeEndSuccess()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndBonusCaption()
                removeEndBadge()
                removeEndSubhead()
                val textView = endTextView
                val captionView = endCaptionView
                val captionMargin = compactSpacing
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(textView.id, anchorView.id, 0)
                    this.connectTopToTop(textView.id, ConstraintSet.PARENT_ID, captionMargin)
                    this.connectBottomToTop(textView.id, captionView.id, 0)
                    constrainToChevron(this, textView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    setVerticalChainStyle(textView.id, ConstraintSet.CHAIN_PACKED)
                    constrainedWidth(textView.id, true)
                    setHorizontalBias(textView.id, 1.0f)
                    this.connectStartToEnd(captionView.id, anchorView.id, 0)
                    this.connectTopToBottom(captionView.id, textView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_text_spacing))
                    this.connectBottomToBottom(captionView.id, ConstraintSet.PARENT_ID, captionMargin)
                    this.connectEndToEnd(captionView.id, textView.id, 0)
                    constrainedWidth(captionView.id, true)
                    setHorizontalBias(captionView.id, 1.0f)
                    createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
            }
            // Laid out like TEXT_CAPTION, but the second line is endBonusCaptionText, created here
            // on first use in the accent colour.
            CellSubtitleStyle.TEXT_BONUS_CAPTION -> {
                removeEndCaption()
                removeEndSuccess()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndBadge()
                removeEndSubhead()
                val bonusEndText = endTextView
                val bonusCaption = this.endBonusCaptionText ?: DsTextView(context).apply {
                    Strings.setIdAndSize(this, R.id.endBonusCaptionText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    ViewUtils.setTextStyle(this, R.style.DsTextTheme)
                    applyStateTextColor(this, R.color.accent_running_primary)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                    this@DsCellIconBg.addView(this)
                }
                this.endBonusCaptionText = bonusCaption
                val bonusCaptionMargin = compactSpacing
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(bonusEndText.id, anchorView.id, 0)
                    this.connectTopToTop(bonusEndText.id, ConstraintSet.PARENT_ID, bonusCaptionMargin)
                    this.connectBottomToTop(bonusEndText.id, bonusCaption.id, 0)
                    constrainToChevron(this, bonusEndText.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    setVerticalChainStyle(bonusEndText.id, ConstraintSet.CHAIN_PACKED)
                    constrainedWidth(bonusEndText.id, true)
                    setHorizontalBias(bonusEndText.id, 1.0f)
                    this.connectStartToEnd(bonusCaption.id, anchorView.id, 0)
                    this.connectTopToBottom(bonusCaption.id, bonusEndText.id, resources.getDimensionPixelSize(R.dimen.ds_cell_text_spacing))
                    this.connectBottomToBottom(bonusCaption.id, ConstraintSet.PARENT_ID, bonusCaptionMargin)
                    this.connectEndToEnd(bonusCaption.id, bonusEndText.id, 0)
                    constrainedWidth(bonusCaption.id, true)
                    setHorizontalBias(bonusCaption.id, 1.0f)
                    createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
            }
            // Laid out like TEXT_CAPTION, with endSuccessText as the upper line instead of
            // endText.
            CellSubtitleStyle.SUCCESS_TEXT_CAPTION -> {
                removeEndText()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndBonusCaption()
                removeEndBadge()
                removeEndSubhead()
                val successView = endSuccessView
                val captionView = endCaptionView
                val successCapMargin = compactSpacing
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(successView.id, anchorView.id, 0)
                    this.connectTopToTop(successView.id, ConstraintSet.PARENT_ID, successCapMargin)
                    this.connectBottomToTop(successView.id, captionView.id, 0)
                    constrainToChevron(this, successView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    setVerticalChainStyle(successView.id, ConstraintSet.CHAIN_PACKED)
                    constrainedWidth(successView.id, true)
                    setHorizontalBias(successView.id, 1.0f)
                    this.connectStartToEnd(captionView.id, anchorView.id, 0)
                    this.connectTopToBottom(captionView.id, successView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_text_spacing))
                    this.connectBottomToBottom(captionView.id, ConstraintSet.PARENT_ID, successCapMargin)
                    this.connectEndToEnd(captionView.id, successView.id, 0)
                    constrainedWidth(captionView.id, true)
                    setHorizontalBias(captionView.id, 1.0f)
                    createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
            }
            // A single success line, laid out the same way as TEXT.
            CellSubtitleStyle.SUCCESS_TEXT -> {
                removeEndText()
                removeEndCaption()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndBadge()
                removeEndSubhead()
                removeEndBonusCaption()
                val successView = endSuccessView
                val margin = resources.getDimensionPixelSize(R.dimen.ds_cell_card_padding_big)
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(successView.id, anchorView.id, 0)
                    this.connectTopToTop(successView.id, ConstraintSet.PARENT_ID, margin)
                    this.connectBottomToBottom(successView.id, ConstraintSet.PARENT_ID, margin)
                    constrainToChevron(this, successView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    constrainedWidth(successView.id, true)
                    setHorizontalBias(successView.id, 1.0f)
                    createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
            }
            // A single bonus line laid out like TEXT. layoutEndBonusImage then adds the image and
            // shifts the text start, but only when hasDeal is true.
            CellSubtitleStyle.BONUS_TEXT -> {
                removeEndText()
                removeEndCaption()
                removeEndSuccess()
                removeEndBonusCaption()
                removeEndBadge()
                removeEndSubhead()
                val bonusTextView = this.endBonusText ?: DsTextView(context).apply {
                    Strings.setIdAndSize(this, R.id.endBonusText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    ViewUtils.setTextStyle(this, R.style.DsCellAmtWarningTextStyle)
                    applyStateTextColor(this, R.color.accent_running_primary)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                    this@DsCellIconBg.addView(this)
                }
                this.endBonusText = bonusTextView
                val margin = resources.getDimensionPixelSize(R.dimen.ds_cell_card_padding_big)
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(bonusTextView.id, anchorView.id, 0)
                    this.connectTopToTop(bonusTextView.id, ConstraintSet.PARENT_ID, margin)
                    this.connectBottomToBottom(bonusTextView.id, ConstraintSet.PARENT_ID, margin)
                    constrainToChevron(this, bonusTextView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    constrainedWidth(bonusTextView.id, true)
                    setHorizontalBias(bonusTextView.id, 1.0f)
                    createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
                layoutEndBonusImage()
            }
            // The badge is hidden from accessibility and has no text until setEndBadgeText is
            // called. Creating it resets badgeData to the default model.
            CellSubtitleStyle.BADGE -> {
                removeEndText()
                removeEndCaption()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndSuccess()
                removeEndBonusCaption()
                removeEndSubhead()
                var badge = endBadge
                if (badge == null) {
                    badge = DsBadgeProduct(context).apply {
                        id = R.id.endBadge
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        this@DsCellIconBg.badgeData = this@DsCellIconBg.initialBadgeData
                        applyStateAlpha(this)
                        this@DsCellIconBg.addView(this)
                    }
                    endBadge = badge
                }
                val badgeMargin = resources.getDimensionPixelSize(R.dimen.ds_cell_card_padding_big)
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(badge.id, anchorView.id, 0)
                    this.connectTopToTop(badge.id, ConstraintSet.PARENT_ID, badgeMargin)
                    this.connectBottomToBottom(badge.id, ConstraintSet.PARENT_ID, badgeMargin)
                    constrainToChevron(this, badge.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    constrainedWidth(badge.id, true)
                    setHorizontalBias(badge.id, 1.0f)
                    createBarrier(contentBarrier.id, Barrier.START, 0, *contentBarrier.referencedIds)
                    applyTo(this@DsCellIconBg)
                }
            }
            // endSubheadText above endText, in a reversed chain headed by the subhead as in the
            // left TEXT_WARNING_TEXT mode. The subhead's end follows the end of the text.
            CellSubtitleStyle.SUBHEAD_TEXT -> {
                removeEndText()
                removeEndCaption()
                removeEndBonusText()
                removeEndBonusImage()
                removeEndSuccess()
                removeEndBonusCaption()
                removeEndBadge()
                var subhead = endSubheadText
                if (subhead == null) {
                    subhead = DsTextView(context).apply {
                        Strings.setIdAndSize(this, R.id.endSubheadText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        ViewUtils.setTextStyle(this, R.style.DsTextTheme)
                        applyStateTextColor(this, R.color.content_secondary)
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                        includeFontPadding = false
                        isFocusableInTouchMode = false
                        this@DsCellIconBg.addView(this)
                    }
                    endSubheadText = subhead
                }
                val textView = endTextView
                val subheadMargin = compactSpacing
                ConstraintSet().run {
                    clone(this@DsCellIconBg)
                    this.connectStartToEnd(textView.id, anchorView.id, 0)
                    this.connectTopToBottom(textView.id, subhead.id, 0)
                    this.connectBottomToBottom(textView.id, ConstraintSet.PARENT_ID, subheadMargin)
                    constrainToChevron(this, textView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_action_horizontal_padding))
                    setHorizontalBias(textView.id, 1.0f)
                    constrainedWidth(textView.id, true)

                    this.connectStartToEnd(subhead.id, anchorView.id, 0)
                    this.connectTopToTop(subhead.id, ConstraintSet.PARENT_ID, subheadMargin)
                    this.connectBottomToTop(subhead.id, textView.id, resources.getDimensionPixelSize(R.dimen.ds_cell_text_spacing))
                    this.connectEndToEnd(subhead.id, textView.id, 0)
                    setHorizontalBias(subhead.id, 1.0f)
                    constrainedWidth(subhead.id, true)
                    setVerticalChainStyle(subhead.id, ConstraintSet.CHAIN_PACKED)
                    applyTo(this@DsCellIconBg)
                }
            }
        }
        // Right content and right control exclude each other. Any visible content resets the
        // control to NONE, and that setter detaches an icon or toggle.
        if (rightContent != CellSubtitleStyle.NONE) rightControl = CellDividerStyle.NONE
    }

    private fun removeEndText() {
        removeView(endText)
        endText = null
    }

    private fun removeEndSuccess() {
        endSuccessText?.let { removeView(it); endSuccessText = null }
    }

    private fun removeEndCaption() {
        endCaptionText?.let { removeView(it); endCaptionText = null }
    }

    private fun removeEndSubhead() {
        endSubheadText?.let { removeView(it); endSubheadText = null }
    }

    private fun removeEndBonusText() {
        endBonusText?.let { removeView(it); endBonusText = null }
    }

    private fun removeEndBonusCaption() {
        endBonusCaptionText?.let { removeView(it); endBonusCaptionText = null }
    }

    private fun removeEndBadge() {
        endBadge?.let { removeView(it); endBadge = null }
    }

    private fun removeEndBonusImage() {
        endBonusImage?.let { removeView(it); endBonusImage = null }
    }

    /**
     * Full opacity in DEFAULT, 0.6 in any other state.
     */
    private fun applyStateAlpha(view: View) {
        view.alpha = if (state == CellPadding.DEFAULT) 1.0f else 0.6f
    }

    /**
     * Any state other than DEFAULT replaces the given colour with content_disabled.
     */
    private fun applyStateTextColor(view: TextView, colorRes: Int) {
        val res = if (state != CellPadding.DEFAULT) R.color.content_disabled else colorRes
        view.setTextColor(ContextCompat.getColor(view.context, res))
    }

    /**
     * Tints the bonus image with the accent colour unless the state is DISABLED. It is applied
     * when the image is created, and a null image is ignored.
     */
    private fun setIvBonusColor(ivBonus: ImageView?) {
        if (ivBonus != null) {
            val colorRes = if (state != CellPadding.DISABLED) R.color.accent_running_primary else R.color.content_disabled
            ivBonus.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivBonus.context, colorRes))
        }
    }

    // Places the bonus image before the bonus text and shifts the text by the image width.
    private fun layoutEndBonusImage() {
        // Returns without changes when there is no bonus text or hasDeal is false. Because every
        // branch except BONUS_TEXT removes endBonusText, the image can only appear in that mode.
        val bonusText = endBonusText
        if (bonusText == null || !hasDeal) {
            return
        }
        var ivBonus = endBonusImage
        if (ivBonus == null) {
            // A new image is a square of ds_cell_action_icon_size_wrapper_small showing the
            // lightning drawable.
            ivBonus = ImageView(context).apply {
                id = R.id.endBonusImage
                layoutParams = ConstraintLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.ds_cell_action_icon_size_wrapper_small), resources.getDimensionPixelSize(R.dimen.ds_cell_action_icon_size_wrapper_small))
                setImageResource(R.drawable.ic_actions_lightning_12)
                setIvBonusColor(this)
                isFocusableInTouchMode = false
                this@DsCellIconBg.addView(this)
            }
            endBonusImage = ivBonus
        }
        ConstraintSet().run {
            clone(this@DsCellIconBg)
            // The image is centred vertically on the bonus text and ends ds_cell_card_padding
            // before the text's start.
            this.connectTopToTop(ivBonus.id, bonusText.id, 0)

            this.connectBottomToBottom(ivBonus.id, bonusText.id, 0)
            this.connectEndToStart(ivBonus.id, bonusText.id, resources.getDimensionPixelSize(R.dimen.ds_cell_card_padding))

            // The text's start is re-anchored to anchorView with ds_cell_card_padding plus the
            // image's current width. Example: for an image that has not been laid out yet, width
            // reads 0, so the margin is ds_cell_card_padding alone.
            clear(bonusText.id, ConstraintSet.START)
            val imageViewWidth = ivBonus.width
            val startMargin = resources.getDimensionPixelSize(R.dimen.ds_cell_card_padding) + imageViewWidth
            this.connectStartToEnd(bonusText.id, anchorView.id, startMargin)

            applyTo(this@DsCellIconBg)
        }
    }

    /**
     * Stores the prefix on the delegate as contentPrefix, through AccessibilityUtils.update.
     */
    fun setComponentAccessibilityPrefix(text: String) {
        AccessibilityUtils.update(this) { applyAccessibilityPrefix(text) }
    }

    private fun applyAccessibilityPrefix(prefix: String) {
        accessibilityHelper.contentPrefix = prefix
    }

    /**
     * This setter and the similar ones below write to their view only if the current mode created
     * it; otherwise the call does nothing. Set leftContent or rightContent first.
     */
    fun setCaptionText(text: CharSequence?) {
        captionText?.text = text
    }

    fun setSubheadText(text: CharSequence?) {
        subheadText?.text = text
    }

    fun setWarningCaption(text: CharSequence?) {
        warningCaptionText?.text = text
    }

    fun setEndText(text: CharSequence?) {
        endText?.text = text
    }

    fun setEndSuccessText(text: CharSequence?) {
        endSuccessText?.text = text
    }

    fun setEndCaptionText(text: CharSequence?) {
        endCaptionText?.text = text
    }

    fun setEndSubheadText(text: CharSequence?) {
        endSubheadText?.text = text
    }

    fun setEndBonusText(text: CharSequence?) {
        endBonusText?.text = text
    }

    fun setEndBonusCaptionText(text: CharSequence?) {
        endBonusCaptionText?.text = text
    }

    /**
     * Passes the image to loadImage on the bonus image, with the lightning drawable as the
     * resource argument. Does nothing when no bonus image is attached.
     */
    fun setEndBonus(image: Any?) {
        endBonusImage?.let { it.loadImage(image, R.drawable.ic_actions_lightning_12) }
    }

    /**
     * Passes the image to loadImage on the end icon, with the placeholder drawable as the resource
     * argument. Does nothing unless rightControl is ICON.
     */
    fun setEndIcon(image: Any?) {
        endIcon?.let { it.loadImage(image, R.drawable.ic_cell_end_icon_placeholder) }
    }

    /**
     * Builds the badge model from badgeData, or the default when it is null, and replaces only the
     * text. A null text becomes the string "null" through Kotlin's nullable toString. Each call
     * starts again from badgeData.
     */
    fun setEndBadgeText(text: CharSequence?) {
        endBadge?.let { badge ->
            badge.data = (badgeData ?: initialBadgeData).copy(text = text.toString())
        }
    }

    fun setIconStyle(style: IconStyle) {
        icon.style = style
    }

    /**
     * Delegates to DsAvatarIcon's static helper for the always-present avatar.
     */
    fun setIcon(image: Any?) {
        DsAvatarIcon.setIcon(icon, image)
    }

    fun setMainText(text: CharSequence?) {
        mainText.setText(text)
    }

    init {
        // Inflates the fixed layout into this cell. The four views bound below must exist in it.
        View.inflate(context, R.layout.cell_ds_iconbg, this)

        icon = findViewById(R.id.icon)
        mainText = findViewById(R.id.mainText)
        contentBarrier = findViewById(R.id.contentBarrier)
        anchorView = findViewById(R.id.anchorView)

        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_ui_card))

        // Attribute indices follow R.styleable.DsCellIconBg.
        val a = this.context.obtainStyledAttributes(attrs, R.styleable.DsCellIconBg, 0, 0)

        // Attributes are applied in the order the setters depend on. Compact comes first so
        // rebuilds use the right spacing. Chevron and deal come before the content modes that read
        // them. The control comes last because a non-NONE control clears the right content.
        setCompact(a.getBoolean(8, false))
        hasDivider = a.getBoolean(11, true)
        hasChevron = a.getBoolean(9, true)
        hasDeal = a.getBoolean(10, true)
        // Unknown or missing values fall back to TEXT. Texts are read after the mode has been set
        // so the created views exist; TEXT mode reads only the main text.
        leftContent = when (a.getInt(5, 0)) {
            1 -> CellTitleStyle.TEXT_CAPTION
            2 -> CellTitleStyle.SUBHEAD_TEXT
            3 -> CellTitleStyle.TEXT_WARNING_TEXT
            else -> CellTitleStyle.TEXT
        }
        when (leftContent) {
            CellTitleStyle.TEXT -> {
                a.getString(0)?.let { mainText.setText(it) }
            }
            CellTitleStyle.TEXT_CAPTION -> {
                a.getString(0)?.let { mainText.setText(it) }
                a.getString(3)?.let { captionText?.setText(it) }
            }
            CellTitleStyle.SUBHEAD_TEXT -> {
                a.getString(0)?.let { mainText.setText(it) }
                a.getString(18)?.let { warningCaptionText?.setText(it) }
            }
            CellTitleStyle.TEXT_WARNING_TEXT -> {
                a.getString(14)?.let { subheadText?.setText(it) }
                a.getString(0)?.let { mainText.setText(it) }
            }
        }

        // Unknown or missing values fall back to NONE. NONE and BADGE read no text attribute.
        rightContent = when (a.getInt(6, 0)) {
            1 -> CellSubtitleStyle.TEXT
            2 -> CellSubtitleStyle.TEXT_CAPTION
            3 -> CellSubtitleStyle.BONUS_TEXT
            4 -> CellSubtitleStyle.TEXT_BONUS_CAPTION
            5 -> CellSubtitleStyle.SUCCESS_TEXT
            6 -> CellSubtitleStyle.SUCCESS_TEXT_CAPTION
            7 -> CellSubtitleStyle.BADGE
            8 -> CellSubtitleStyle.SUBHEAD_TEXT
            else -> CellSubtitleStyle.NONE
        }
        when (rightContent) {
            CellSubtitleStyle.NONE -> {
            }
            CellSubtitleStyle.TEXT -> {
                a.getString(17)?.let { endText?.setText(it) }
            }
            CellSubtitleStyle.TEXT_CAPTION -> {
                a.getString(17)?.let { endText?.setText(it) }
                a.getString(4)?.let { endCaptionText?.setText(it) }
            }
            CellSubtitleStyle.BONUS_TEXT -> {
                a.getString(2)?.let { endBonusText?.setText(it) }
            }
            CellSubtitleStyle.TEXT_BONUS_CAPTION -> {
                a.getString(17)?.let { endText?.setText(it) }
                a.getString(1)?.let { endBonusCaptionText?.setText(it) }
            }
            CellSubtitleStyle.SUCCESS_TEXT -> {
                a.getString(16)?.let { endSuccessText?.setText(it) }
            }
            CellSubtitleStyle.SUCCESS_TEXT_CAPTION -> {
                a.getString(16)?.let { endSuccessText?.setText(it) }
                a.getString(4)?.let { endCaptionText?.setText(it) }
            }
            CellSubtitleStyle.SUBHEAD_TEXT -> {
                a.getString(15)?.let { endSubheadText?.setText(it) }
                a.getString(17)?.let { endText?.setText(it) }
            }
            CellSubtitleStyle.BADGE -> {
            }
        }

        // Any value other than NONE makes this assignment remove the right content configured just
        // above.
        rightControl = when (a.getInt(7, 0)) {
            1 -> CellDividerStyle.ICON
            2 -> CellDividerStyle.TOGGLE
            else -> CellDividerStyle.NONE
        }
        when (rightControl) {
            CellDividerStyle.NONE -> {

            }
            CellDividerStyle.ICON -> {
                // Missing attributes give resource 0 and colour 0 as the defaults, and those
                // values are applied as they are.
                val iconRes = a.getResourceId(12, 0)
                endIcon?.setImageResource(iconRes)
                val iconTint = a.getColor(13, 0)
                endIcon?.imageTintList = ColorStateList.valueOf(iconTint)
            }
            CellDividerStyle.TOGGLE -> {

            }
        }

        a.recycle()
        // Horizontal padding is replaced by ds_cell_base_padding, while top and bottom padding
        // keep their current values.
        val padding = resources.getDimensionPixelSize(R.dimen.ds_cell_base_padding)
        this.setPadding(padding, this.paddingTop, padding, this.paddingBottom)
        // Lets the framework call onSaveInstanceState for this cell.
        isSaveEnabled = true

        AccessibilityCompat.setup(this)
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Set before super.onMeasure so the minimum height applies in this same pass: 56 dp in
        // compact mode, 64 dp otherwise.
        minHeight = ViewUtils.dpToPx(if (isCompact) 56 else 64)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // region Save/Restore view state

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are left out of the default id-keyed save and restore; their states travel
        // inside SavedViewState through ViewUtils.saveChildStates. The child ids are fixed
        // resources shared by every cell, so this keeps several cells on one screen from
        // overwriting each other's child states.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Field mapping into SavedViewState: header is state, expanded is isCompact, selected is
     * hasDivider, filter is leftContent, sort is rightContent, pagination is rightControl, enabled
     * is hasChevron, visible is hasDeal.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedViewState(superState).apply {
            this.header = this@DsCellIconBg.state
            this.expanded = this@DsCellIconBg.isCompact
            this.selected = this@DsCellIconBg.hasDivider
            this.filter = this@DsCellIconBg.leftContent
            this.sort = this@DsCellIconBg.rightContent
            this.pagination = this@DsCellIconBg.rightControl
            this.enabled = this@DsCellIconBg.hasChevron
            this.visible = this@DsCellIconBg.hasDeal
            this.childStates = ViewUtils.saveChildStates(this@DsCellIconBg)
        }
    }

    /**
     * Properties are restored through their setters, and each saved field is skipped when null.
     * State comes first so recreated views pick up its colours. The modes then recreate the child
     * views. Child states go last, so they land in views that now exist.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is SavedViewState) {
            super.onRestoreInstanceState(parcelable.superState)
            parcelable.header?.let { this@DsCellIconBg.state = it }
            parcelable.expanded?.let { this@DsCellIconBg.setCompact(it) }
            parcelable.selected?.let { this@DsCellIconBg.hasDivider = it }
            parcelable.filter?.let { this@DsCellIconBg.leftContent = it }
            parcelable.sort?.let { this@DsCellIconBg.rightContent = it }
            parcelable.pagination?.let { this@DsCellIconBg.rightControl = it }
            parcelable.enabled?.let { this@DsCellIconBg.hasChevron = it }
            parcelable.visible?.let { this@DsCellIconBg.hasDeal = it }
            parcelable.childStates?.let {
                ViewUtils.restoreChildStates(this@DsCellIconBg, it)
            }
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    // endregion

    private fun toggleChecked(): Boolean {
        // In TOGGLE mode with a toggle attached, flips it, mirrors the new value to the delegate
        // and returns true. In every other case returns false and changes nothing.
        return when (rightControl) {
            CellDividerStyle.TOGGLE -> {
                endToggle?.let {
                    val willBeChecked = !it.isChecked
                    it.isChecked = willBeChecked
                    accessibilityHelper.isChecked = willBeChecked
                    true
                } ?: false
            }

            else -> false
        }
    }
}
