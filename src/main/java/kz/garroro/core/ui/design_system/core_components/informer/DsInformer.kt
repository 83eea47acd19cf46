/*
 * Draws a status banner as a ConstraintLayout whose optional children are created, removed and
 * re-constrained at runtime to match an InformerState. Setting state lays out the title, then one
 * trailing element (a link below, a button or secondary text at the end, or nothing), then compact
 * or default styling, then colours and finally the status icon and guideline position. Every
 * layout step clones the live constraints into a ConstraintSet, edits them and applies them back,
 * so each step builds on the previous one and the order of steps matters. hasPadding shifts the
 * outer margins from captured base values, and instance state carries the state, the padding flag
 * and the child states so the children can be rebuilt on restore.
 */
package kz.garroro.core.ui.design_system.core_components.informer

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart

import html.HtmlFormatter

import app.accessibility.CompoundAccessibilityDelegate as AccessibilityHelper

import view.AccessibilityUtils
import accessibility.setAccessibilityText

import constraints.ConstraintUtils

import extensions.connectBottom
import extensions.connectBottomTo
import extensions.connectEnd
import extensions.connectEndTo
import extensions.connectStartTo
import extensions.connectStartToParent
import extensions.connectTop
import extensions.connectTopTo
import util.dpToPx
import extensions.restoreChildStates
import extensions.saveChildStates

import informer.ActionType
import informer.ButtonActionType
import informer.ButtonType
import informer.CompactActionType
import informer.CompactButtonType
import informer.CompactLinkType
import informer.CompactTextType
import informer.ErrorState
import informer.InformerSavedState
import informer.InformerState
import informer.LinkActionType
import informer.LinkButtonType
import informer.LinkLinkType
import informer.LinkType
import informer.NeutralState
import informer.NoActionType
import informer.NoneButtonType
import informer.NoneLinkType
import informer.NoneTextType
import informer.SecondaryActionType
import informer.SecondaryTextType
import informer.SuccessState
import informer.TextType
import informer.WarningState

import kz.garroro.core.ui.design_system.core_components.DsLinkDefault
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.mobile.R

import app.ui.bridge2.StatusIconSize as IconSize
import app.ui.bridge2.StatusIconStatus as StatusType

import android.view.ViewGroup.MarginLayoutParams as d_2

import accessibility.AccessibilityCompat.setup

/**
 * Only this two-argument constructor exists, so the superclass always receives 0 as its default
 * style attribute.
 */
class DsInformer(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Created on first use in refreshAccessibility; the same instance is installed as the delegate
     * on every layout pass.
     */
    private val accessibilityHelper: AccessibilityHelper by lazy { AccessibilityHelper() }
    /**
     * Comes from the inflated layout and is the one text child that is always present; every
     * layout method anchors the other children to it.
     */
    private val descriptionView: DsTextView
    /**
     * The optional children below stay null while they are absent from the hierarchy; each is
     * created on demand, and removing it also sets its field back to null, so a non-null field
     * means the view is attached.
     */
    private var titleText: DsTextView? = null
    private var linkView: DsLinkDefault? = null
    private var actionButton: DsButton? = null
    /**
     * Also comes from the inflated layout; the state setter moves its begin offset, and the button
     * or secondary text start after it.
     */
    private val guideline: Guideline
    private var statusIcon: DsStatusIcon? = null
    private var secondaryText: DsTextView? = null
    /**
     * Base margins that hasPadding adds spacing to; because of the elvis assignments, once a value
     * is captured it is never captured again, so toggling the flag does not stack the spacing.
     */
    private var savedTopMargin: Int? = null
    private var savedBottomMargin: Int? = null
    private var savedLeftMargin: Int? = null
    private var savedRightMargin: Int? = null
    /**
     * Makes the first hasPadding call skip the capture, so during that call every base is 0; for a
     * view built from XML, init makes that first call.
     */
    private var isFirstPaddingPass: Boolean = true
    /**
     * Backing value for hasPadding, written only after the margins are updated.
     */
    private var hasPaddingState: Boolean = false

    /**
     * Changes the outer layout margins rather than the view's padding: true sets each margin to
     * its base plus spacing, false sets it back to the base. Example: with a left base of 16 px
     * and DynamicSpacing_500 of 24 px, true gives 40 px and false gives 16 px again.
     */
    var hasPadding: Boolean
        get() = hasPaddingState
        set(value) {
            val spacing400 = this.resources.getDimensionPixelSize(R.dimen.Spacing_400)
            val dynamicSpacing500 = this.resources.getDimensionPixelSize(R.dimen.DynamicSpacing_500)

            // The original margins are only captured on calls after the first one.
            if (!isFirstPaddingPass) {
                // Falls back to 0 when the layout params are missing or are not margin params.
                savedTopMargin = savedTopMargin ?: (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                    ?: 0
                savedRightMargin = savedRightMargin ?: this.marginEnd
                savedLeftMargin = savedLeftMargin ?: this.marginStart
                savedBottomMargin = savedBottomMargin ?: (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0
            }
            if (isFirstPaddingPass) {
                isFirstPaddingPass = false
            }

            val initialLeft = savedLeftMargin ?: 0
            val initialRight = savedRightMargin ?: 0
            val initialTop = savedTopMargin ?: 0
            val initialBottom = savedBottomMargin ?: 0

            // When the params are not MarginLayoutParams, neither branch changes anything, but the
            // layout request and the flag update still run.
            if (value) {
                (this.layoutParams as? d_2)?.apply {
                    leftMargin = initialLeft + dynamicSpacing500
                    rightMargin = initialRight + dynamicSpacing500
                    topMargin = initialTop + spacing400
                    bottomMargin = initialBottom + spacing400
                }
            } else {
                (this.layoutParams as? d_2)?.apply {
                    leftMargin = initialLeft
                    rightMargin = initialRight
                    topMargin = initialTop
                    bottomMargin = initialBottom
                }
            }
            requestLayout()
            hasPaddingState = value
        }

    /**
     * The initial value does not run the setter; init assigns the real state. The field is written
     * first so that marginLeft, topBottomMargin and isCompactState, which the layout steps below
     * read, already see the new value.
     */
    var state: InformerState = SuccessState(NoneTextType, "", null, true)
        set(value) {
            field = value
            // With a title, the existing title view is reused or a new one is created, added and
            // recorded; its text is set and it is placed above the description. Without a title,
            // resetTitleLayout removes the view and pins the description to the top.
            value.title?.let { titleContent ->
                HtmlFormatter.orElse(titleText) {
                    DsTextView(context).also {
                        it.id = generateViewId()
                        addView(it)
                        titleText = it
                    }
                }.apply {
                    text = titleContent
                    layoutTitleAbove(this)
                }
            } ?: resetTitleLayout()

            descriptionView.text = value.description
            // Each type family has its own variants. Only ButtonActionType shows a DsButton; the
            // ButtonType family offers a link at most. Compact variants run after the title step
            // and remove the title again, so a compact informer never shows a title.
            when (val type = value.type) {
                is ActionType -> when (type) {
                    is NoActionType -> applyPlainLayout()
                    is LinkActionType -> showLinkWithText(type.text)
                    is ButtonActionType -> {
                        val buttonText = type.text
                        // A button replaces any link or secondary text, so those are detached and
                        // forgotten first.
                        linkView?.let {
                            removeView(it)
                            linkView = null
                        }
                        secondaryText?.let {
                            removeView(it)
                            secondaryText = null
                        }
                        val button = HtmlFormatter.orElse(actionButton) {
                            DsButton(context).also {
                                it.id = generateViewId()
                                addView(it)
                                actionButton = it
                            }
                        }
                        val buttonTopMargin = resources.getDimensionPixelSize(R.dimen.Spacing_500)
                        val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
                        // Pins the button to the top, bottom and end of the parent and starts it
                        // after the guideline. The end bias keeps it at the right edge, and the
                        // constrained width makes a long label stay between the guideline and the
                        // end. The description's end is re-tied to the button.
                        ConstraintSet().apply {
                            clone(this@DsInformer)
                            clear(descriptionView.id, ConstraintSet.END)
                            connectEnd(button.id, 0, buttonTopMargin)
                            connectTop(button.id, 0, 0)
                            connectBottom(button.id, 0, 0)
                            connectStartTo(button.id, guideline.id, spacing450)
                            connectEndTo(descriptionView.id, button.id, spacing450)
                            setHorizontalBias(button.id, 1f)
                            constrainedWidth(button.id, true)
                            applyTo(this@DsInformer)
                        }
                        // Gives the description its bottom spacing in a separate pass applied on
                        // top of the constraints just set.
                        ConstraintSet().apply {
                            clone(this@DsInformer)
                            connectBottom(descriptionView.id, 0, spacing450)
                            applyTo(this@DsInformer)
                        }
                        // The link was removed above, so only the button receives this text.
                        setInteractionText(buttonText)
                        applyDefaultStyle()
                    }

                    is SecondaryActionType -> showSecondaryText(type.text)
                    is CompactActionType -> applyCompactStyle()
                }

                is TextType -> when (type) {
                    is NoneTextType -> applyPlainLayout()
                    is SecondaryTextType -> showSecondaryText(type.text)
                    is CompactTextType -> applyCompactStyle()
                }

                is LinkType -> when (type) {
                    is NoneLinkType -> applyPlainLayout()
                    is LinkLinkType -> showLinkWithText(type.text)
                    is CompactLinkType -> applyCompactStyle()
                }

                is ButtonType -> when (type) {
                    is NoneButtonType -> applyPlainLayout()
                    is LinkButtonType -> showLinkWithText(type.text)
                    is CompactButtonType -> applyCompactStyle()
                }
            }

            // Each state has its own background tint and text colour; the title and secondary text
            // take the same colour as the description through updateTextColor.
            when (value) {
                is SuccessState -> {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Success_Back))
                    descriptionView.setTextColor(ContextCompat.getColor(context, R.color.Success_Text))
                    titleText?.let { updateTextColor(value, it) }
                    secondaryText?.let { updateTextColor(value, it) }
                    statusIcon?.status = StatusType.SUCCESS
                }

                is NeutralState -> {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Neutral_BackAlt))
                    descriptionView.setTextColor(ContextCompat.getColor(context, R.color.Text_Main))
                    titleText?.let { updateTextColor(value, it) }
                    statusIcon?.status = StatusType.INFO
                }

                is ErrorState -> {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Error_Back))
                    descriptionView.setTextColor(ContextCompat.getColor(context, R.color.Error_Text))
                    titleText?.let { updateTextColor(value, it) }
                    secondaryText?.let { updateTextColor(value, it) }
                    statusIcon?.status = StatusType.ERROR
                }

                is WarningState -> {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Warning_Back))
                    descriptionView.setTextColor(ContextCompat.getColor(context, R.color.Text_Main))
                    titleText?.let { updateTextColor(value, it) }
                    statusIcon?.status = StatusType.WARNING
                }
            }

            // The guideline offset is the icon height plus 100 dp plus Spacing_450 and
            // Spacing_500. Example: at density 2 with an icon of 20 dp and spacings of 16 px and
            // 20 px, that is 40 + 200 + 16 + 20 = 276 px.
            if (value.hasIcon) {
                val icon = HtmlFormatter.orElse(statusIcon) {
                    DsStatusIcon(context).also {
                        it.id = generateViewId()
                        addView(it)
                        statusIcon = it
                    }
                }
                val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
                val spacing500 = resources.getDimensionPixelSize(R.dimen.Spacing_500)
                val iconWidth = 100.dpToPx()
                val iconSize = icon.size
                val iconHeight = iconSize.sizeDp.dpToPx()
                val dimensionPixelSize5 = iconWidth + spacing450
                val dimensionPixelSize6 = dimensionPixelSize5 + spacing500
                val totalGuidelineOffset = iconHeight + dimensionPixelSize6
                ConstraintSet().apply {
                    clone(this@DsInformer)
                    clear(descriptionView.id, ConstraintSet.START)
                    // The icon's margins depend on isCompactState, so a compact state sits the
                    // icon tighter. The description's start is moved from the parent to the icon.
                    connectStartToParent(icon.id, 0, marginLeft)
                    connectTop(icon.id, 0, topBottomMargin)
                    connectBottom(icon.id, 0, topBottomMargin)
                    connectStartTo(descriptionView.id, icon.id, spacing450)
                    setGuidelineBegin(guideline.id, totalGuidelineOffset)
                    applyTo(this@DsInformer)
                }
                // The title and link pick their start anchor from statusIcon, so they are re-laid
                // after the icon has changed.
                titleText?.let { layoutTitleAbove(it) }
                linkView?.let { layoutLinkBelow(it) }
            } else {
                // With no icon, the description starts at the parent edge, and the guideline drops
                // the icon-height term from its offset.
                statusIcon?.let {
                    removeView(it)
                    statusIcon = null
                }
                val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
                ConstraintSet().apply {
                    clone(this@DsInformer)
                    clear(descriptionView.id, ConstraintSet.START)
                    connectStartToParent(descriptionView.id, 0, marginLeft)
                    val iconLeftMargin = 100.dpToPx()
                    val totalGuidelineOffset =
                        iconLeftMargin + spacing450
                    setGuidelineBegin(guideline.id, totalGuidelineOffset)
                    applyTo(this@DsInformer)
                }
                titleText?.let { layoutTitleAbove(it) }
                linkView?.let { layoutLinkBelow(it) }
            }
        }

    init {
        // Inflation attaches the layout's children to this view, and the findViewById calls below
        // depend on that.
        inflate(context, R.layout.informer, this)
        isSaveEnabled = true

        descriptionView = findViewById(R.id.tv_description)
        guideline = findViewById(R.id.guideline)

        // Runs while state still holds its default, so the regular background is set here;
        // onLayout updates it later.
        updateBackground()

        // Attributes are read by styleable index. A missing string becomes empty, except the
        // title, which stays null so no title view is created.
        context.obtainStyledAttributes(attrs, R.styleable.DsInformer, 0, 0).apply {
            val buttonText = getString(0) ?: ""
            val linkText = getString(6) ?: ""
            val secondaryTextStr = getString(9) ?: ""
            val hasIcon = getBoolean(2, true)
            val title = getString(10)
            val description = getString(1) ?: ""
            val actionType = when (getInt(7, 0)) {
                1 -> SecondaryActionType(secondaryTextStr)
                2 -> ButtonActionType(buttonText)
                3 -> LinkActionType(linkText)
                4 -> CompactActionType
                else -> NoActionType
            }
            val textType = when (getInt(8, 0)) {
                1 -> SecondaryTextType(secondaryTextStr)
                2 -> CompactTextType
                else -> NoneTextType
            }
            val linkType = when (getInt(4, 0)) {
                1 -> LinkLinkType(linkText)
                2 -> CompactLinkType
                else -> NoneLinkType
            }

            val buttonType = when (getInt(11, 0)) {

                1 -> LinkButtonType(linkText)
                2 -> CompactButtonType
                else -> NoneButtonType
            }
            // Each state kind takes a different type family: error takes the action type, neutral
            // the link type, warning the button type, and success the text type. As a result, only
            // an error informer declared in XML can show a button.
            state = when (getInt(5, 0)) {
                1 -> ErrorState(actionType, description, title, hasIcon)
                2 -> NeutralState(linkType, description, title, hasIcon)
                3 -> WarningState(buttonType, description, title, hasIcon)
                else -> SuccessState(textType, description, title, hasIcon)
            }
            // Runs after state, so the layout already matches the state when the margins change.
            hasPadding = getBoolean(3, false)
            recycle()
        }

        setup(this)
        // configureAccessibility is passed as the block; it installs accessibilityHelper as the
        // accessibility delegate.
        AccessibilityUtils.update(view = this, block = ::configureAccessibility)
    }

    /**
     * Restores only this view's own state; the children's states are restored in [onRestoreInstanceState].
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Saves only this view's own state; the children's states are saved in [onSaveInstanceState].
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The state setter never changes the background itself, so a switch between compact and
        // regular backgrounds takes effect here on the next layout pass.
        updateBackground()
        super.onLayout(changed, l, t, r, b)
        AccessibilityUtils.update(
            view = this,
        ) {
            refreshAccessibility()
        }
    }

    /**
     * Sets the same helper instance again on every call, so repeated layouts do not create new
     * delegates.
     */
    private fun DsInformer.refreshAccessibility() {
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    private fun configureAccessibility() {
        refreshAccessibility()
    }

    /**
     * Compact states use the smaller Spacing_450 instead of Spacing_500 for the icon's and
     * description's start margin.
     */
    private val marginLeft get() = if (state.isCompactState) {
        resources.getDimensionPixelSize(R.dimen.Spacing_450)
    } else {
        resources.getDimensionPixelSize(R.dimen.Spacing_500)
    }

    /**
     * Top and bottom margin for the icon, and the description's top margin when there is no title;
     * it is smaller in compact states.
     */
    private val topBottomMargin get() = if (state.isCompactState) {
        resources.getDimensionPixelSize(R.dimen.Spacing_400)
    } else {
        resources.getDimensionPixelSize(R.dimen.Spacing_450)
    }

    /**
     * Sets the text on whichever of the button and link exists; callers remove the other one
     * first.
     */
    private fun setInteractionText(text: CharSequence) {
        actionButton?.setText(text)
        linkView?.text = text
    }

    /**
     * Removes every trailing element and resets the description's vertical and end constraints.
     * The title is re-laid afterwards because connecting the description's top replaced the link
     * to the title.
     */
    private fun applyPlainLayout() {
        actionButton?.let {
            removeView(it)
            actionButton = null
        }
        linkView?.let {
            removeView(it)
            linkView = null
        }
        secondaryText?.let {
            removeView(it)
            secondaryText = null
        }
        val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
        val spacing500 = resources.getDimensionPixelSize(R.dimen.Spacing_500)
        ConstraintSet().apply {
            clone(this@DsInformer)
            connectTop(
                ConstraintUtils.connectAndGetId(descriptionView, this, 0, spacing450),
                0,
                spacing450,
            )
            connectEnd(descriptionView.id, 0, spacing500)
            applyTo(this@DsInformer)
        }
        titleText?.let { layoutTitleAbove(it) }
        applyDefaultStyle()
    }

    /**
     * Stacks the link under the description: the description's bottom now goes to the link instead
     * of the parent, and the link takes the bottom spacing. Its start follows the icon if there is
     * one, otherwise the parent edge.
     */
    private fun layoutLinkBelow(linkView: DsLinkDefault) {
        val spacing350 = resources.getDimensionPixelSize(R.dimen.Spacing_350)
        val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
        val spacing500 = resources.getDimensionPixelSize(R.dimen.Spacing_500)
        ConstraintSet().apply {
            clone(this@DsInformer)
            clear(descriptionView.id, ConstraintSet.BOTTOM)
            connectTopTo(linkView.id, descriptionView.id, spacing350)
            connectBottomTo(descriptionView.id, linkView.id, 0)
            statusIcon?.let { connectStartTo(linkView.id, it.id, spacing450) }
                ?: connectStartToParent(linkView.id, 0, spacing500)
            connectBottom(linkView.id, 0, spacing450)
            connectEnd(linkView.id, 0, spacing500)
            applyTo(this@DsInformer)
        }
    }

    /**
     * Restores the regular typography and icon size that applyCompactStyle shrinks. When no icon
     * exists yet, the icon size is left untouched.
     */
    private fun applyDefaultStyle() {
        descriptionView.setTextAppearance(R.style.Typography_Large_Body_400)
        statusIcon?.size = IconSize.S
    }

    private fun showLinkWithText(text: CharSequence) {
        // This value is used as the description's end margin, not as a top margin.
        val buttonTopMargin = resources.getDimensionPixelSize(R.dimen.Spacing_500)
        actionButton?.let {
            removeView(it)
            actionButton = null
        }
        secondaryText?.let {
            removeView(it)
            secondaryText = null
        }

        // Reuses the existing link or creates, adds and records a new one before stacking it under
        // the description.
        layoutLinkBelow(
            HtmlFormatter.orElse(linkView) {
                DsLinkDefault(context).also {
                    it.id = generateViewId()
                    addView(it)
                    linkView = it
                }
            },
        )
        ConstraintSet().apply {
            clone(this@DsInformer)
            connectEnd(descriptionView.id, 0, buttonTopMargin)
            applyTo(this@DsInformer)
        }
        // Runs after the button was removed, so only the link receives the text.
        setInteractionText(text)
        applyDefaultStyle()
    }

    /**
     * Lays out the text view the same way the button branch of the state setter lays out the
     * button, and also sets its accessibility text.
     */
    private fun showSecondaryText(text: CharSequence) {
        linkView?.let {
            removeView(it)
            linkView = null
        }
        actionButton?.let {
            removeView(it)
            actionButton = null
        }

        val secondaryTextView = HtmlFormatter.orElse(secondaryText) {
            DsTextView(context).also {
                it.id = generateViewId()
                addView(it)
                secondaryText = it
            }
        }

        val buttonTopMargin = resources.getDimensionPixelSize(R.dimen.Spacing_500)
        val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
        ConstraintSet().apply {
            clone(this@DsInformer)
            clear(descriptionView.id, ConstraintSet.END)
            connectEnd(secondaryTextView.id, 0, buttonTopMargin)
            connectTop(secondaryTextView.id, 0, 0)
            connectBottom(secondaryTextView.id, 0, 0)
            connectStartTo(secondaryTextView.id, guideline.id, spacing450)
            connectEndTo(descriptionView.id, secondaryTextView.id, spacing450)
            setHorizontalBias(secondaryTextView.id, 1f)
            constrainedWidth(secondaryTextView.id, true)
            applyTo(this@DsInformer)
        }
        ConstraintSet().apply {
            clone(this@DsInformer)
            val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
            connectBottom(descriptionView.id, 0, spacing450)
            applyTo(this@DsInformer)
        }
        secondaryTextView.text = text
        secondaryTextView.setAccessibilityText(text)
        applyDefaultStyle()
    }

    /**
     * Removes every trailing element and the title, switches to the smaller typography and the XS
     * icon, and tightens the description's top spacing to Spacing_400.
     */
    private fun applyCompactStyle() {
        linkView?.let {
            removeView(it)
            linkView = null
        }
        actionButton?.let {
            removeView(it)
            actionButton = null
        }
        secondaryText?.let {
            removeView(it)
            secondaryText = null
        }
        resetTitleLayout()
        descriptionView.setTextAppearance(R.style.Typography_Large_Body_300)
        statusIcon?.size = IconSize.XS
        ConstraintSet().apply {
            val spacing400 = resources.getDimensionPixelSize(R.dimen.Spacing_400)
            clone(this@DsInformer)
            connectTop(
                ConstraintUtils.connectAndGetId(descriptionView, this, 0, spacing400),
                0,
                spacing400,
            )
            applyTo(this@DsInformer)
        }
    }

    /**
     * Clears the description's top and chains it under the title with Spacing_350. The title keeps
     * Spacing_450 from the top, and its width is constrained so long text wraps instead of
     * overflowing.
     */
    private fun layoutTitleAbove(titleView: DsTextView) {
        val spacing350 = resources.getDimensionPixelSize(R.dimen.Spacing_350)
        val spacing450 = resources.getDimensionPixelSize(R.dimen.Spacing_450)
        val spacing500 = resources.getDimensionPixelSize(R.dimen.Spacing_500)
        ConstraintSet().apply {
            clone(this@DsInformer)
            clear(descriptionView.id, ConstraintSet.TOP)
            connectTopTo(descriptionView.id, titleView.id, spacing350)
            connectTop(titleView.id, 0, spacing450)
            connectBottomTo(titleView.id, descriptionView.id, 0)
            statusIcon?.let { connectStartTo(titleView.id, it.id, spacing450) }
                ?: connectStartToParent(titleView.id, 0, spacing500)
            connectEnd(titleView.id, descriptionView.id, 0)
            constrainedWidth(titleView.id, true)
            applyTo(this@DsInformer)
        }
    }

    /**
     * The top margin depends on isCompactState, so this reads the state already stored by the
     * setter.
     */
    private fun resetTitleLayout() {
        titleText?.let {
            removeView(it)
            titleText = null
        }
        ConstraintSet().apply {
            clone(this@DsInformer)
            connectTop(descriptionView.id, 0, topBottomMargin)
            applyTo(this@DsInformer)
        }
    }

    private fun updateBackground() {
        // Uses the same four compact variants as isCompactState.
        val backgroundRes = when (state.type) {
            is CompactLinkType,
            is CompactButtonType,
            is CompactActionType,
            is CompactTextType,
            -> R.drawable.bg_informer_small

            else -> R.drawable.bg_informer
        }
        setBackgroundResource(backgroundRes)
    }

    /**
     * Uses the same colour per state as the description: success and error have their own text
     * colours, while neutral and warning share the main text colour.
     */
    private fun updateTextColor(state: InformerState, textView: DsTextView) {
        when (state) {
            is SuccessState -> textView.setTextColor(ContextCompat.getColor(context, R.color.Success_Text))
            is NeutralState, is WarningState -> textView.setTextColor(ContextCompat.getColor(context, R.color.Text_Main))
            is ErrorState -> textView.setTextColor(ContextCompat.getColor(context, R.color.Error_Text))
        }
    }

    /**
     * Restores state before the child states: assigning state rebuilds the dynamic children, so
     * they exist when their saved states are applied. The dispatch overrides keep the framework
     * from restoring the children on its own. Any other Parcelable goes straight to the
     * superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is InformerSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.hasPadding?.let { this.hasPadding = it }
            state.state?.let { this.state = it }
            state.childStates?.let { restoreChildStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Bundles the superclass state with the padding flag, the current state and the children's
     * saved states; the dispatch overrides keep the framework from saving the children separately.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return InformerSavedState(superState).apply {
            hasPadding = this@DsInformer.hasPadding
            state = this@DsInformer.state
            childStates = saveChildStates()
        }
    }

    /**
     * Affects only the button that exists now and does nothing when there is none. A button
     * created by a later state has no listener, so call this after setting a state that shows a
     * button.
     */
    fun setButtonClickListener(clickListener: View.OnClickListener) {
        actionButton?.setOnClickListener(clickListener)
    }

    /**
     * Like the button listener, this reaches only the current link and does nothing when there is
     * none.
     */
    fun setLinkClickListener(clickListener: View.OnClickListener) {
        linkView?.setOnClickListener(clickListener)
    }

    /**
     * True for any of the four compact variants; it drives marginLeft and topBottomMargin.
     */
    private val InformerState.isCompactState: Boolean
        get() = this.type is CompactActionType ||
            this.type is CompactTextType ||
            this.type is CompactButtonType ||
            this.type is CompactLinkType
}
