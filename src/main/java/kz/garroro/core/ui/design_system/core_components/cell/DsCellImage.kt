/*
 * A list-row view that shows an avatar and main text on the left, with an optional caption,
 * subhead or success caption, and on the right one of several end text and caption arrangements,
 * an end icon or a toggle, plus an optional chevron, indication icon and bottom divider. The
 * layout properties' setters add or remove the child views they need. They then rebuild the
 * ConstraintLayout constraints by cloning the current layout into a ConstraintSet, editing it and
 * applying it back. Right content and right control exclude each other: a non-NONE value for one
 * resets the other to NONE. The state property refades and recolours the children that exist, and
 * views created later read the state themselves when they are built. Child view state travels
 * inside the cell's own saved state and is restored only after every layout property has been
 * reapplied.
 */
package kz.garroro.core.ui.design_system.core_components.cell

import app.accessibility.CompoundAccessibilityDelegate
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.avatar.AvatarImageUiModel
import app.banner3.AvatarSize
import androidx.constraintlayout.widget.ConstraintSet
import app.cell.state.CellAnimation
import app.cell.state.CellCornerStyle
import app.cell.state.CellHighlight
import app.cell.state.CellSpacing
import app.cell.state.SavedFlagsState
import compat.AccessibilityCompat
import constraintids.HashUtils
import constraints.connectBottomToBottom
import constraints.connectBottomToTop
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import constraints.connectTopToTop
import kz.garroro.core.ui.design_system.R
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.DsToggle
import kz.garroro.core.ui.design_system.core_components.avatar.image.view.DsAvatarImage2
import layoutparams.Strings
import styleables.InputSumStyleable
import view.AccessibilityUtils
import app.ui.dialog.ViewUtils

/**
 * The DsCellImage class represents a cell image component.
 *
 * @param context The context in which the component is created.
 * @param attributeSet The set of attributes to configure the component.
 * @param defStyleAttribute Not applied; the component is always built without a default style attribute.
 */
class DsCellImage @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttribute: Int = 0
) : ConstraintLayout(context, attributeSet, 0) {
    /**
     * Optional child views exist only while the current left content, right content or control
     * needs them. Each is created on demand, added to this layout and set back to null when
     * removed, so any setter that reaches it through ?. does nothing while it is absent.
     */
    private var captionView: DsTextView? = null
    private var subheadView: DsTextView? = null
    private var successCaptionView: DsTextView? = null
    private var endTextView: DsTextView? = null
    private var endCaptionView: DsTextView? = null
    private var endSuccessTextView: DsTextView? = null
    private var endBonusCaptionView: DsTextView? = null
    private var endSecondaryTextView: DsTextView? = null
    private var endDisabledTextView: DsTextView? = null
    private var endDisabledCaptionView: DsTextView? = null
    private var endValidationTextView: DsTextView? = null
    private var endValidationCaptionView: DsTextView? = null
    /**
     * A plain ImageView rather than a DsIcon; it is tinted by setIndicationColor and placed just
     * before the secondary, disabled or validation end text.
     */
    private var indicationIconView: ImageView? = null
    private var chevronIcon: DsIcon? = null
    private var endIconView: DsIcon? = null
    private var toggleView: DsToggle? = null
    private var dividerView: DsDivider? = null

    /**
     * Created on first use and shared by the click action, role description, checkable and checked
     * flags, child view list and content suffix; setupAccessibility installs it as this view's
     * delegate.
     */
    private val accessibilityHelper: CompoundAccessibilityDelegate by lazy {
        CompoundAccessibilityDelegate()
    }

    /**
     * Fixed children from the inflated layout, looked up by id in init. Right-side texts attach
     * their start to the end of anchorView, and left captions and the subhead stop a gap before
     * the start of barrier.
     */
    private val avatarImageView: DsAvatarImage2
    private val mainTextView: DsTextView
    private val barrier: Barrier
    private val anchorView: View

    /**
     * Enables or disables the cell, its toggle and its end icon, then restyles every child that
     * currently exists. Alpha goes to 1.0 or 0.6 through applyStateAlpha, and each text gets its
     * own colour in DEFAULT or the one shared disabled colour otherwise.
     */
    var state: CellAnimation = CellAnimation.DEFAULT
        set(value) {
            field = value
            when (value) {
                CellAnimation.DEFAULT -> {
                    isEnabled = true
                    toggleView?.isEnabled = true
                    endIconView?.isEnabled = true
                }
                CellAnimation.DISABLED -> {
                    isEnabled = false
                    toggleView?.isEnabled = false
                    endIconView?.isEnabled = false
                }
            }
            // The avatar and main text always exist, so they are restyled without null checks; the
            // optional views are handled through let and skipped while absent.
            applyStateAlpha(this, avatarImageView)
            // The indication tint also depends on rightContent (validation differs), so it goes
            // through setIndicationColor instead of using a fixed colour.
            setIndicationColor(indicationIconView)
            toggleView?.let { applyStateAlpha(this, it) }
            endIconView?.let { applyStateAlpha(this, it) }
            applyTextColor(this, mainTextView, 2131099749)
            captionView?.let { applyTextColor(this, it, 2131099751) }
            subheadView?.let { applyTextColor(this, it, 2131099751) }
            successCaptionView?.let { applyTextColor(this, it, 2131099743) }
            endTextView?.let { applyTextColor(this, it, 2131099749) }
            endCaptionView?.let { applyTextColor(this, it, 2131099751) }
            endSuccessTextView?.let { applyTextColor(this, it, 2131099743) }
            endBonusCaptionView?.let { applyTextColor(this, it, 2131099681) }
            endSecondaryTextView?.let { applyTextColor(this, it, 2131099751) }
            endDisabledTextView?.let { applyTextColor(this, it, 2131099751) }
            endDisabledCaptionView?.let { applyTextColor(this, it, 2131099751) }
            endValidationTextView?.let { applyTextColor(this, it, 2131099766) }
            endValidationCaptionView?.let { applyTextColor(this, it, 2131099766) }
        }

    /**
     * Both sides are rebuilt because verticalSpacing, the top and bottom margin of every two-line
     * arrangement, reads compact. requestLayout lets onMeasure apply the matching 56 or 64 dp
     * minimum height.
     */
    var compact: Boolean = false
        set(value) {
            field = value
            updateLeftContent()
            updateRightContent()
            requestLayout()
        }

    /**
     * Rebuilds the left side at once. The new caption or subhead starts empty, so any text must be
     * set after this assignment.
     */
    var leftContent: CellCornerStyle = CellCornerStyle.TEXT
        set(value) {
            field = value
            updateLeftContent()
        }

    /**
     * updateRightContent ends by resetting rightControl to NONE whenever the new value is not
     * NONE, which removes any end icon or toggle.
     */
    var rightContent: CellSpacing = CellSpacing.NONE
        set(value) {
            field = value
            updateRightContent()
        }

    /**
     * Turning it on adds the icon only when rightContent is SECONDARY_TEXT, DISABLED_TEXT_CAPTION
     * or VALIDATION_TEXT_CAPTION and its text view exists; otherwise updateIndicationIcon returns
     * without change.
     */
    var hasIndicationIcon: Boolean = true
        set(value) {
            field = value
            if (value) updateIndicationIcon()
            else removeIndicationIcon()
        }

    /**
     * A control takes the place of the right content and the chevron. Setting rightContent to NONE
     * runs the NONE branch of updateRightContent, which removes all end texts and leaves
     * rightControl alone. Because of that, the two setters do not call each other in a loop.
     */
    var rightControl: CellHighlight = CellHighlight.NONE
        set(value) {
            field = value
            if (value != CellHighlight.NONE) {
                rightContent = CellSpacing.NONE
                // This removes any chevron and runs updateRightContent again; rightContent is
                // already NONE at this point, so nothing further changes.
                hasChevron = false
            }
            when (value) {
                CellHighlight.NONE -> {
                    endIconView?.let {
                        removeView(it)
                        endIconView = null
                    }
                    toggleView?.let {
                        removeView(it)
                        toggleView = null
                    }
                }
                // Drops any toggle, then reuses or creates the end icon with the default tint and
                // pins it to the parent's end, centred vertically by its top and bottom links.
                CellHighlight.ICON -> {
                    toggleView?.let {
                        removeView(it)
                        toggleView = null
                    }
                    val iconView = endIconView ?: DsIcon(context).apply {
                        id = R.id.innerComponentEndImageView
                        val iconSize = resources.getDimensionPixelSize(2131165208)
                        layoutParams = LayoutParams(iconSize, iconSize)
                        imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, 2131099729)
                        )
                        // A new icon reads the current state, so an icon created while DISABLED
                        // starts disabled and at 0.6 alpha.
                        isEnabled = this@DsCellImage.state == CellAnimation.DEFAULT
                        applyStateAlpha(this@DsCellImage, this)
                        // Unlike the toggle, the icon can take focus and is exposed to
                        // accessibility as a Button of its own, so its click listener stays
                        // reachable.
                        isFocusableInTouchMode = true
                        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                        setAccessibilityComponentName(Button::class.java.name)
                    }.also {
                        addView(it)
                        endIconView = it
                    }
                    val iconConstraintSet = ConstraintSet()
                    iconConstraintSet.clone(this)
                    iconConstraintSet.connectTopToTop(iconView.id, LayoutParams.PARENT_ID, 0)
                    iconConstraintSet.connectBottomToBottom(iconView.id, LayoutParams.PARENT_ID, 0)
                    iconConstraintSet.connectEndToEnd(iconView.id, LayoutParams.PARENT_ID, 0)
                    // Re-declares the end barrier on its start side with the ids it already
                    // references, so the applied set keeps the barrier in front of those views.
                    iconConstraintSet.createBarrier(
                        barrier.id,
                        Barrier.START,
                        0,
                        *barrier.referencedIds
                    )
                    iconConstraintSet.applyTo(this)
                }
                // The toggle branch also clears every end text, the indication icon, the end icon
                // and the chevron, so only the toggle remains on the right.
                CellHighlight.TOGGLE -> {
                    removeEndText()
                    removeEndCaption()
                    removeEndSecondaryText()
                    removeEndDisabledText()
                    removeEndDisabledCaption()
                    removeEndValidationText()
                    removeEndValidationCaption()
                    removeIndicationIcon()
                    endIconView?.let {
                        removeView(it)
                        endIconView = null
                    }
                    chevronIcon?.let {
                        removeView(it)
                        chevronIcon = null
                    }
                    // The toggle is built with a themed context wrapper. It is kept out of
                    // accessibility and touch-mode focus because the cell itself reports checkable
                    // and checked state through the delegate (setComponentName, setToggleChecked).
                    val toggle = toggleView ?: DsToggle(
                        ContextThemeWrapper(context, 2132018235)
                    ).apply {
                        id = R.id.innerComponentEndToggleView
                        isEnabled = this@DsCellImage.state == CellAnimation.DEFAULT
                        applyStateAlpha(this@DsCellImage, this)
                        isFocusableInTouchMode = false
                        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    }.also {
                        addView(it)
                        toggleView = it
                    }
                    val toggleConstraintSet = ConstraintSet()
                    toggleConstraintSet.clone(this)
                    toggleConstraintSet.connectTopToTop(toggle.id, LayoutParams.PARENT_ID, 0)
                    toggleConstraintSet.connectBottomToBottom(toggle.id, LayoutParams.PARENT_ID, 0)
                    toggleConstraintSet.connectEndToEnd(toggle.id, LayoutParams.PARENT_ID, 0)
                    toggleConstraintSet.createBarrier(
                        barrier.id,
                        Barrier.START,
                        0,
                        *barrier.referencedIds
                    )
                    toggleConstraintSet.applyTo(this)
                }
            }
            // The role description is set again after each control change so that accessibility
            // describes the cell by its current control.
            AccessibilityUtils.update(this) {
                setComponentName(value)
            }
        }

    /**
     * The chevron is shown only while rightControl is NONE. With a control set, true is stored in
     * the field but no chevron is added, and any existing one is removed.
     */
    var hasChevron: Boolean = true
        set(value) {
            field = value
            if (value && rightControl == CellHighlight.NONE) {
                val chevron = chevronIcon ?: DsIcon(context).apply {
                    id = R.id.innerComponentEndChevronIconView
                    // The chevron is tinted like the other icons but, unlike the end icon, keeps
                    // its enabled flag unchanged in the state setter; only its alpha is set here,
                    // from the current state.
                    setImageResource(2131231286)
                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, 2131099728)
                    )
                    applyStateAlpha(this@DsCellImage, this)
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                }.also {
                    addView(it)
                    chevronIcon = it
                }
                val chevronConstraintSet = ConstraintSet()
                chevronConstraintSet.clone(this)
                chevronConstraintSet.connectTopToTop(chevron.id, LayoutParams.PARENT_ID, 0)
                chevronConstraintSet.connectBottomToBottom(
                    chevron.id,
                    LayoutParams.PARENT_ID,
                    0
                )
                chevronConstraintSet.connectEndToEnd(chevron.id, LayoutParams.PARENT_ID, 0)
                // An existing end text has its end link cleared and re-attached a gap before the
                // chevron, so the text does not overlap it.
                endTextView?.let {
                    chevronConstraintSet.clear(it.id, ConstraintSet.END)
                    chevronConstraintSet.connectEndToStart(
                        it.id,
                        chevron.id,
                        resources.getDimensionPixelSize(2131165279)
                    )
                }
                // R.id.innerComponentEndBarrier is the id the barrier field was found by, so this
                // re-declares the same barrier as the other branches do.
                chevronConstraintSet.createBarrier(
                    R.id.innerComponentEndBarrier, Barrier.START,
                    0, *barrier.referencedIds
                )
                chevronConstraintSet.applyTo(this)
            } else {
                chevronIcon?.let {
                    removeView(it)
                    chevronIcon = null
                }
            }
            // Every end-text arrangement is rebuilt through constrainEndIcon, which ties it to the
            // chevron when one exists and to the parent end otherwise.
            updateRightContent()
        }

    /**
     * The divider spans the full width and is pinned only to the parent bottom. Turning it off
     * removes the view and its constraints with it.
     */
    var hasDivider: Boolean = true
        set(value) {
            field = value
            if (value) {
                val divider = dividerView ?: DsDivider(context).apply {
                    id = R.id.innerComponentBottomDivider
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                }.also {
                    addView(it)
                    dividerView = it
                }
                val dividerConstraintSet = ConstraintSet()
                dividerConstraintSet.clone(this)
                dividerConstraintSet.connectBottomToBottom(
                    divider.id,
                    LayoutParams.PARENT_ID,
                    0
                )
                dividerConstraintSet.applyTo(this)
            } else {
                dividerView?.let {
                    removeView(it)
                    dividerView = null
                }
            }
        }

    companion object {
        @JvmStatic fun updateView(view: DsCellImage) = view.configureAccessibility() // the ::configureAccessibility reference as CallbackDispatcher runs it
        /**
         * The body of setToggleChecked's accessibility step ([AccessibilityUtils.update]) as the shared Java lambda
         * app.lambda.ViewLambda (kind 7) runs it; Unit comes back as its value.
         */
        @JvmStatic
        fun setAccessibilityFlag(cell: DsCellImage, checked: Boolean): Any {
            cell.accessibilityHelper.isChecked = checked
            return Unit
        }

        /** The step setContentDescriptionPostfix runs once the delegate is installed. */
        fun applyContentDescriptionPostfix(cell: DsCellImage, postfix: String) {
            cell.accessibilityHelper.contentSuffix = postfix
        }

        /**
         * Both the cell's state and the current alpha are read at call time, so a view created
         * later picks up the state it is created in.
         */
        private fun applyStateAlpha(cell: DsCellImage, view: View) {
            view.alpha = if (cell.state == CellAnimation.DEFAULT) {
                1.0f
            } else {
                0.6f
            }
        }

        /**
         * The given colour applies only in DEFAULT; any other state uses one shared colour. For
         * example, a caption created with its caption colour while DISABLED shows the shared
         * colour, and gets its own colour back when state returns to DEFAULT.
         */
        private fun applyTextColor(
            cell: DsCellImage, textView: TextView, @ColorRes colorRes: Int) {
            val targetColor = if (cell.state == CellAnimation.DEFAULT) {
                colorRes
            } else {
                2131099746
            }
            textView.setTextColor(ContextCompat.getColor(textView.context, targetColor))
        }
    }

    init {
        // Inflating first creates the fixed children that the findViewById calls below need; the
        // optional views are added later by the property setters.
        inflate(context, 2131558494, this)

        mainTextView = findViewById(R.id.innerComponentMainTextView)
        avatarImageView = findViewById(R.id.innerComponentAvatarImageView)
        barrier = findViewById(R.id.innerComponentEndBarrier)
        anchorView = findViewById(R.id.innerComponentDividerView)

        setBackgroundColor(ContextCompat.getColor(context, 2131099676))

        // Attributes are read with no default style attribute or resource, so values come only
        // from the tag and the theme.
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            InputSumStyleable.DsCellImage,
            0,
            0
        )

        // Order matters here. Setting compact and hasChevron first means the content layouts built
        // below already use the right spacing and end against the chevron. hasIndicationIcon adds
        // nothing yet, because no end text exists until rightContent is set.
        compact = typedArray.getBoolean(7, false)
        hasDivider = typedArray.getBoolean(11, true)
        hasChevron = typedArray.getBoolean(10, true)
        hasIndicationIcon = typedArray.getBoolean(12, true)

        // Through setImage the string becomes the image only when the avatar already holds a
        // model; otherwise the avatar stays empty.
        typedArray.getString(18)?.let {
            setImage(it)
        }

        // Unknown values fall back to TEXT.
        leftContent = when (typedArray.getInt(4, 0)) {
            0 -> CellCornerStyle.TEXT
            1 -> CellCornerStyle.TEXT_CAPTION
            2 -> CellCornerStyle.SUBHEAD_TEXT
            3 -> CellCornerStyle.TEXT_SUCCESS_CAPTION
            else -> CellCornerStyle.TEXT
        }

        // Texts are applied only after leftContent has created the caption, subhead or success
        // caption view; a view that does not exist is skipped by the ?. call.
        when (leftContent) {
            CellCornerStyle.TEXT -> {
                typedArray.getString(0)?.let {
                    mainTextView.setText(it)
                }
            }
            CellCornerStyle.TEXT_CAPTION -> {
                typedArray.getString(2)?.let {
                    captionView?.setText(it)
                }
                typedArray.getString(0)?.let {
                    mainTextView.setText(it)
                }
            }
            CellCornerStyle.SUBHEAD_TEXT -> {
                typedArray.getString(21)?.let {
                    subheadView?.setText(it)
                }
                typedArray.getString(0)?.let {
                    mainTextView.setText(it)
                }
            }
            CellCornerStyle.TEXT_SUCCESS_CAPTION -> {
                typedArray.getString(0)?.let {
                    mainTextView.setText(it)
                }
                typedArray.getString(23)?.let {
                    successCaptionView?.setText(it)
                }
            }
        }

        // Values outside 0 to 6 fall back to NONE.
        rightContent = when (typedArray.getInt(5, 0)) {
            0 -> CellSpacing.NONE
            1 -> CellSpacing.TEXT
            2 -> CellSpacing.TEXT_CAPTION
            3 -> CellSpacing.TEXT_BONUS_CAPTION
            4 -> CellSpacing.SECONDARY_TEXT
            5 -> CellSpacing.DISABLED_TEXT_CAPTION
            6 -> CellSpacing.VALIDATION_TEXT_CAPTION
            else -> CellSpacing.NONE
        }

        // As on the left, the end views exist only after the rightContent setter above, so their
        // texts are filled in here.
        when (rightContent) {
            CellSpacing.NONE -> {
            }
            CellSpacing.TEXT -> {
                typedArray.getString(25)?.let {
                    endTextView?.setText(it)
                }
            }
            CellSpacing.TEXT_CAPTION -> {
                typedArray.getString(25)?.let {
                    endTextView?.setText(it)
                }
                typedArray.getString(3)?.let {
                    endCaptionView?.setText(it)
                }
            }
            CellSpacing.TEXT_BONUS_CAPTION -> {
                typedArray.getString(25)?.let {
                    endTextView?.setText(it)
                }
                typedArray.getString(1)?.let {
                    endBonusCaptionView?.setText(it)
                }
            }
            CellSpacing.SUCCESS_TEXT -> {
                typedArray.getString(23)?.let {
                    endSuccessTextView?.setText(it)
                }
            }
            CellSpacing.SUCCESS_TEXT_CAPTION -> {
                typedArray.getString(23)?.let {
                    endSuccessTextView?.setText(it)
                }
                typedArray.getString(3)?.let {
                    endCaptionView?.setText(it)
                }
            }
            CellSpacing.SECONDARY_TEXT -> {
                typedArray.getString(20)?.let {
                    endSecondaryTextView?.setText(it)
                }
                // The icon from the attribute replaces the one updateIndicationIcon picked for
                // this kind. When hasIndicationIcon is false, indicationIconView is null and this
                // step is skipped.
                val iconResId = typedArray.getResourceId(16, 0)
                indicationIconView?.setImageResource(iconResId)
            }
            CellSpacing.DISABLED_TEXT_CAPTION -> {
                typedArray.getString(9)?.let {
                    endDisabledTextView?.setText(it)
                }
                typedArray.getString(8)?.let {
                    endDisabledCaptionView?.setText(it)
                }
                val iconResId = typedArray.getResourceId(13, 0)
                indicationIconView?.setImageResource(iconResId)
            }
            CellSpacing.VALIDATION_TEXT_CAPTION -> {
                typedArray.getString(27)?.let {
                    endValidationTextView?.setText(it)
                }
                typedArray.getString(26)?.let {
                    endValidationCaptionView?.setText(it)
                }
                val iconResId = typedArray.getResourceId(19, 0)
                indicationIconView?.setImageResource(iconResId)
            }
        }

        // rightControl is applied after rightContent. For example, a tag with rightContent TEXT
        // and rightControl ICON ends with the end text removed and only the icon shown.
        rightControl = when (typedArray.getInt(6, 0)) {
            0 -> CellHighlight.NONE
            1 -> CellHighlight.ICON
            2 -> CellHighlight.TOGGLE
            else -> CellHighlight.NONE
        }
        when (rightControl) {
            CellHighlight.NONE -> {
            }
            // The image and tint are applied after the setter has created endIconView, and the
            // tint replaces the default tint set at creation.
            CellHighlight.ICON -> {
                val iconResId = typedArray.getResourceId(14, 0)
                endIconView?.setImageResource(iconResId)
                val iconTintColor = typedArray.getColor(15, 0)
                endIconView?.imageTintList = ColorStateList.valueOf(iconTintColor)
            }
            CellHighlight.TOGGLE -> {
            }
        }

        // The typed array is released only after every attribute, including the end icon's, has
        // been read.
        typedArray.recycle()

        // Left and right padding come from one dimension, while top and bottom keep the padding
        // the view already had.
        val horizontalPadding = resources.getDimensionPixelSize(2131165198)
        setPadding(
            horizontalPadding, paddingTop, horizontalPadding, paddingBottom
        )

        // Required so that onSaveInstanceState and onRestoreInstanceState run for this view.
        isSaveEnabled = true
        AccessibilityCompat.attach(this)

        // configureAccessibility lists the text views that exist when it runs, in order from
        // subhead through the validation caption.
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    /**
     * Only the validation arrangement gets its own indication colour; every other right content
     * uses the default icon colour.
     */
    private fun getIndicationColorRes(): Int =
            when (rightContent) {
                CellSpacing.VALIDATION_TEXT_CAPTION -> 2131099766
                else -> 2131099729
            }

    /**
     * Chooses the image for a newly built indication icon: one for validation, another for
     * secondary and disabled texts.
     */
    private fun getIndicationIconRes(): Int =
            when (rightContent) {
                CellSpacing.VALIDATION_TEXT_CAPTION -> 2131231258
                else -> 2131231627
            }

    /**
     * The accessibility click performs a real click only when the cell shows a chevron or a right
     * control. Otherwise it reports false, so the action is treated as not handled.
     */
    private fun setupAccessibility() {
        accessibilityHelper.onActionClick = {
            if (hasChevron || rightControl != CellHighlight.NONE) {
                performClick()
            } else false
        }
        AccessibilityUtils.setDelegate(this, accessibilityHelper)
    }

    /**
     * NONE reports a Button role only while the chevron is on, ICON always reports Button, and
     * TOGGLE reports a role string from resources and marks the cell checkable.
     */
    private fun setComponentName(controlStyle: CellHighlight) {
        when (controlStyle) {
            CellHighlight.NONE -> {
                accessibilityHelper.roleDescription =
                    if (hasChevron) Button::class.java.name else null
                accessibilityHelper.isCheckable = false
            }
            CellHighlight.ICON -> {
                accessibilityHelper.roleDescription = Button::class.java.name
                accessibilityHelper.isCheckable = false
            }
            CellHighlight.TOGGLE -> {
                accessibilityHelper.roleDescription = context.getString(2131951937)
                accessibilityHelper.isCheckable = true
            }
        }
    }

    /**
     * The disabled colour wins over the content-specific colour. For example, a validation icon in
     * a DISABLED cell gets the shared disabled tint instead of the validation tint.
     */
    private fun setIndicationColor(indicationView: ImageView?) {
        indicationView?.let {
            val targetColor = if (state == CellAnimation.DISABLED) {
                2131099746
            } else {
                getIndicationColorRes()
            }
            it.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(it.context, targetColor))
        }
    }

    /**
     * Sets the avatar image, keeping the size of the current avatar model.
     */
    fun setImage(image: Any?, placeholder: Int? = null, flag: Boolean = true) {
        // The new model copies the size from the current model, maps a null placeholder to 0 and
        // passes the flag through; with no current model the state is set to null.
        val imageState = avatarImageView.imageState
        val current = imageState.value
        imageState.value = if (current != null) {
            AvatarImageUiModel(image, placeholder ?: 0, current.size, flag)
        } else {
            null
        }
        // setDisplayIcon clears the override in the same way after setting its own model.
        avatarImageView.overrideImageState.value = null
    }

    /**
     * Updates the content of the left side of the component.
     */
    fun updateLeftContent() {
        // Each branch removes the optional left views it does not use, reuses or creates its own
        // and rebuilds the main-text constraints around it.
        when (leftContent) {
            CellCornerStyle.TEXT -> {
                captionView?.let {
                    removeView(it)
                    captionView = null
                }
                subheadView?.let {
                    removeView(it)
                    subheadView = null
                }
                successCaptionView?.let {
                    removeView(it)
                    successCaptionView = null
                }
                // A lone main text is centred between parent top and bottom with one fixed margin
                // that does not depend on compact.
                val margin = resources.getDimensionPixelSize(2131165278)
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(R.id.innerComponentMainTextView, LayoutParams.PARENT_ID, margin)
                constraintSet.connectBottomToBottom(R.id.innerComponentMainTextView, LayoutParams.PARENT_ID, margin)
                constraintSet.applyTo(this)
            }
            CellCornerStyle.TEXT_CAPTION -> {
                subheadView?.let {
                    removeView(it)
                    subheadView = null
                }
                successCaptionView?.let {
                    removeView(it)
                    successCaptionView = null
                }
                // The caption is created once and reused on later calls. It fills the width its
                // constraints allow, and it is coloured for the state it is created in.
                val caption = captionView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentCaptionView, LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018030)
                    applyTextColor(this@DsCellImage, this, 2131099751)
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    captionView = it
                }
                // Two-line arrangements take their outer margin from verticalSpacing, so this is
                // the spacing that compact changes.
                val margin = this.verticalSpacing

                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                // The main text's top goes to the parent and its bottom to the caption's top. With
                // a packed chain, the text and caption stay together as one block, spaced by the
                // margin from both parent edges.
                constraintSet.connectTopToTop(R.id.innerComponentMainTextView, LayoutParams.PARENT_ID, margin)
                constraintSet.connectBottomToTop(R.id.innerComponentMainTextView, caption.id, 0)
                constraintSet.setVerticalChainStyle(R.id.innerComponentMainTextView, ConstraintSet.CHAIN_PACKED)
                constraintSet.connectStartToStart(
                    caption.id, R.id.innerComponentMainTextView, 0
                )
                // The caption sits a small gap below the main text, starts where the main text
                // starts, and ends a gap before the barrier.
                constraintSet.connectTopToBottom(caption.id, R.id.innerComponentMainTextView,
                    resources.getDimensionPixelSize(2131165276)
                )
                // connectBottomToBottomId gets the parent, the margin, this set and the caption,
                // and the id it returns is the view whose end is tied to the barrier start.
                constraintSet.connectEndToStart(
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, caption),
                    barrier.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.applyTo(this)
            }
            // The subhead goes above the main text. Its top is on the parent and the gap is below
            // it, while the main text's bottom is on the parent; the packed chain keeps the pair
            // together.
            CellCornerStyle.SUBHEAD_TEXT -> {
                captionView?.let {
                    removeView(it)
                    captionView = null
                }
                successCaptionView?.let {
                    removeView(it)
                    successCaptionView = null
                }
                val subhead = subheadView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentSubheadView, LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018030)
                    applyTextColor(this@DsCellImage, this, 2131099751)
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    subheadView = it
                }
                val margin = verticalSpacing
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToBottom(R.id.innerComponentMainTextView, subhead.id, 0)
                constraintSet.connectBottomToBottom(R.id.innerComponentMainTextView, LayoutParams.PARENT_ID, margin)
                constraintSet.setVerticalChainStyle(R.id.innerComponentMainTextView, ConstraintSet.CHAIN_PACKED)
                constraintSet.connectStartToStart(subhead.id, R.id.innerComponentMainTextView, 0)
                constraintSet.connectTopToTop(subhead.id, LayoutParams.PARENT_ID, margin)
                constraintSet.connectBottomToTop(subhead.id, R.id.innerComponentMainTextView,
                    resources.getDimensionPixelSize(2131165276)
                )
                // The subhead's end stops a gap before the barrier, so right-side views do not
                // overlap it.
                constraintSet.connectEndToStart(subhead.id, barrier.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.applyTo(this)
            }
            // Same arrangement as the caption, but with its own view id and success text colour.
            CellCornerStyle.TEXT_SUCCESS_CAPTION -> {
                captionView?.let {
                    removeView(it)
                    captionView = null
                }
                subheadView?.let {
                    removeView(it)
                    subheadView = null
                }
                val successCaption = successCaptionView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentSuccessCaptionView, LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018030)
                    applyTextColor(this@DsCellImage, this, 2131099743)
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    successCaptionView = it
                }
                val margin = verticalSpacing
                val constraint = ConstraintSet()
                constraint.clone(this)
                constraint.connectTopToTop(R.id.innerComponentMainTextView, LayoutParams.PARENT_ID, margin)
                constraint.connectBottomToTop(R.id.innerComponentMainTextView, successCaption.id, 0)
                constraint.setVerticalChainStyle(R.id.innerComponentMainTextView, ConstraintSet.CHAIN_PACKED)
                constraint.connectStartToStart(
                    successCaption.id,
                    R.id.innerComponentMainTextView, 0
                )
                constraint.connectTopToBottom(successCaption.id, R.id.innerComponentMainTextView,
                    resources.getDimensionPixelSize(2131165276)
                )
                constraint.connectEndToStart(
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraint, successCaption),
                    barrier.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraint.applyTo(this)
            }
        }
    }

    /**
     * compact picks one dimension. Otherwise it gives the same dimension the single-line layouts
     * use as their fixed margin, so compact changes only the two-line arrangements.
     */
    private val verticalSpacing: Int
        get() = resources.getDimensionPixelSize(
            if (compact) {
                2131165277
            } else {
                2131165278
            },
        )

    /**
     * The ensure helpers return the existing view or build, add and store a new end-aligned text
     * view. Callers can use the result without null checks, and repeated calls never add a second
     * copy.
     */
    private fun ensureEndCaptionView(): DsTextView =
        endCaptionView ?: DsTextView(context).apply {
            Strings.setLayout(this, R.id.innerComponentEndCaptionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            ViewUtils.applyTextAppearance(this, 2132018030)
            applyTextColor(this@DsCellImage, this, 2131099751)
            textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            includeFontPadding = false
            isFocusableInTouchMode = false
        }.also {
            addView(it)
            endCaptionView = it
        }

    private fun ensureEndSuccessTextView(): DsTextView =
        endSuccessTextView ?: DsTextView(context).apply {
            Strings.setLayout(this, R.id.innerComponentEndSuccessTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            ViewUtils.applyTextAppearance(this, 2132018021)
            applyTextColor(this@DsCellImage, this, 2131099743)
            textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            includeFontPadding = false
            isFocusableInTouchMode = false
        }.also {
            addView(it)
            endSuccessTextView = it
        }

    private fun ensureEndTextView(): DsTextView =
        endTextView ?: DsTextView(context).apply {
            Strings.setLayout(this, R.id.innerComponentEndTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            ViewUtils.applyTextAppearance(this, 2132018021)
            applyTextColor(this@DsCellImage, this, 2131099749)
            textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            includeFontPadding = false
            isFocusableInTouchMode = false
        }.also {
            addView(it)
            endTextView = it
        }

    /**
     * The end of an end text goes a gap before the chevron when one exists, or flush to the parent
     * end otherwise.
     */
    private fun constrainEndIcon(constraintSet: ConstraintSet, viewId: Int, margin: Int) {
        val chevron = chevronIcon
        if (chevron != null) {
            constraintSet.connectEndToStart(viewId, chevron.id, margin)
        } else {
            constraintSet.connectEndToEnd(viewId, LayoutParams.PARENT_ID, 0)
        }
    }

    /**
     * Besides removing the icon, it re-attaches the secondary text's start directly to the anchor
     * with no gap, undoing the offset updateIndicationIcon added.
     */
    private fun removeIndicationIcon() {
        indicationIconView?.let {
            removeView(it)
            indicationIconView = null
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.clear(R.id.innerComponentEndSecondaryTextView, ConstraintSet.START)
            constraintSet.connectStartToEnd(R.id.innerComponentEndSecondaryTextView, anchorView.id, 0)
            constraintSet.applyTo(this)
        }
    }

    /**
     * Each remove helper does nothing when its view is absent, so the branches of
     * updateRightContent call them freely.
     */
    private fun removeEndBonusCaption() {
        endBonusCaptionView?.let {
            removeView(it)
            endBonusCaptionView = null
        }
    }

    private fun removeEndCaption() {
        endCaptionView?.let {
            removeView(it)
            endCaptionView = null
        }
    }

    private fun removeEndDisabledCaption() {
        endDisabledCaptionView?.let {
            removeView(it)
            endDisabledCaptionView = null
        }
    }

    private fun removeEndDisabledText() {
        endDisabledTextView?.let {
            removeView(it)
            endDisabledTextView = null
        }
    }

    private fun removeEndSecondaryText() {
        endSecondaryTextView?.let {
            removeView(it)
            endSecondaryTextView = null
        }
    }

    private fun removeEndSuccessText() {
        endSuccessTextView?.let {
            removeView(it)
            endSuccessTextView = null
        }
    }

    private fun removeEndText() {
        endTextView?.let {
            removeView(it)
            endTextView = null
        }
    }

    private fun removeEndValidationCaption() {
        endValidationCaptionView?.let {
            removeView(it)
            endValidationCaptionView = null
        }
    }

    private fun removeEndValidationText() {
        endValidationTextView?.let {
            removeView(it)
            endValidationTextView = null
        }
    }

    /**
     * The icon goes before the one end text that belongs to the current right content. It returns
     * early when the feature is off or that text view does not exist.
     */
    private fun updateIndicationIcon() {
        if (!hasIndicationIcon) return
        val targetView = when (rightContent) {
            CellSpacing.SECONDARY_TEXT -> endSecondaryTextView
            CellSpacing.DISABLED_TEXT_CAPTION -> endDisabledTextView
            CellSpacing.VALIDATION_TEXT_CAPTION -> endValidationTextView
            else -> null
        } ?: return

        // The updateRightContent branches call removeIndicationIcon first, so here the icon is
        // normally built fresh with the image and tint for the current rightContent.
        val indicationIcon = indicationIconView ?: ImageView(context).apply {
            id = R.id.innerComponentIndicationIconView
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(2131165207),
                resources.getDimensionPixelSize(2131165207)
            )
            setImageResource(getIndicationIconRes())
            setIndicationColor(this)
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }.also {
            addView(it)
            indicationIconView = it
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.clear(targetView.id, ConstraintSet.START)
        // The target text's start is pushed from the anchor by the spacing plus the icon's
        // laid-out width. For example, an 8 px spacing and a 16 px icon give a 24 px offset, which
        // leaves room for the icon in front of the text.
        val iconWidth = indicationIcon.width
        constraintSet.connectStartToEnd(
            targetView.id,
            anchorView.id,
            resources.getDimensionPixelSize(2131165277) + iconWidth
        )
        // The icon is aligned vertically with its target text, and its end sits one spacing before
        // the text's start.
        constraintSet.connectTopToTop(indicationIcon.id, targetView.id, 0)
        constraintSet.connectBottomToBottom(indicationIcon.id, targetView.id, 0)
        constraintSet.connectEndToStart(
            indicationIcon.id,
            targetView.id,
            resources.getDimensionPixelSize(2131165277)
        )
        constraintSet.applyTo(this)
    }

    /**
     * Updates the content of the right side of the component.
     */
    fun updateRightContent() {
        // Each branch first removes every end view it does not use, then reuses or creates its
        // own, constrains them and re-declares the barrier.
        when (rightContent) {
            // NONE removes every end view and the indication icon but adds nothing, so a chevron,
            // icon or toggle may still occupy the right side.
            CellSpacing.NONE -> {
                removeEndText()
                removeEndCaption()
                removeEndSuccessText()
                removeEndSecondaryText()
                removeEndBonusCaption()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeEndValidationText()
                removeEndValidationCaption()
                removeIndicationIcon()
            }
            // A single end text is centred vertically with the fixed margin; the start link to the
            // anchor goes through connectStartToEndId and the end link through constrainEndIcon.
            CellSpacing.TEXT -> {
                removeEndCaption()
                removeEndSuccessText()
                removeEndSecondaryText()
                removeIndicationIcon()
                removeEndBonusCaption()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeEndValidationText()
                removeEndValidationCaption()

                val endText = ensureEndTextView()

                val margin = resources.getDimensionPixelSize(2131165278)
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                constrainEndIcon(
                    constraintSet,
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, endText),
                    resources.getDimensionPixelSize(2131165279)
                )
                // constrainedWidth keeps the wrap_content width inside its start and end links, so
                // a long end text stays between the anchor and the chevron or parent end.
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                constraintSet.createBarrier(
                    barrier.id, Barrier.START, 0, *barrier.referencedIds
                )
                constraintSet.applyTo(this)
            }
            // Text over caption: the text is tied to the parent top and the caption to the parent
            // bottom, both by verticalSpacing, with a packed chain between them.
            CellSpacing.TEXT_CAPTION -> {
                removeEndSuccessText()
                removeEndSecondaryText()
                removeIndicationIcon()
                removeEndBonusCaption()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeEndValidationText()
                removeEndValidationCaption()
                val endText = ensureEndTextView()
                val endCaption = ensureEndCaptionView()

                val margin = verticalSpacing
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                // The bottom of the text and the top of the caption link to each other, forming
                // the vertical chain that CHAIN_PACKED then groups.
                constraintSet.connectBottomToTop(endText.id, endCaption.id, 0)
                constrainEndIcon(
                    constraintSet,
                    endText.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.setVerticalChainStyle(endText.id, ConstraintSet.CHAIN_PACKED)
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                // The caption starts at the anchor like the text does, sits a small gap below it
                // and shares its end edge, so the two lines are right-aligned.
                constraintSet.connectTopToBottom(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endCaption.id, 0, endCaption),
                    endText.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectEndToEnd(
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, endCaption),
                    endText.id,
                    0
                )
                constraintSet.constrainedWidth(endCaption.id, true)
                constraintSet.setHorizontalWeight(endCaption.id, 1f)
                constraintSet.createBarrier(
                    barrier.id, Barrier.START, 0, *barrier.referencedIds
                )
                constraintSet.applyTo(this)
            }
            // Like TEXT_CAPTION, but the lower line is the bonus caption with its own colour; its
            // parent-bottom and end links are set directly here rather than through the helper.
            CellSpacing.TEXT_BONUS_CAPTION -> {
                removeEndCaption()
                removeEndSuccessText()
                removeEndSecondaryText()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeEndValidationText()
                removeEndValidationCaption()
                removeIndicationIcon()

                val endText = ensureEndTextView()
                // The bonus caption is built inline instead of by an ensure helper because no
                // other arrangement uses it.
                val endCaption = endBonusCaptionView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentEndBonusCaptionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018030)
                    applyTextColor(this@DsCellImage, this, 2131099681)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    endBonusCaptionView = it
                }
                val margin = verticalSpacing
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                constrainEndIcon(
                    constraintSet,
                    endText.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.setVerticalChainStyle(endText.id, ConstraintSet.CHAIN_PACKED)
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                constraintSet.connectTopToBottom(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endCaption.id, 0, endCaption),
                    endText.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectBottomToTop(endText.id, endCaption.id, 0)
                constraintSet.connectBottomToBottom(endCaption.id, LayoutParams.PARENT_ID, margin)
                constraintSet.connectEndToEnd(endCaption.id, endText.id, 0)
                constraintSet.constrainedWidth(endCaption.id, true)
                constraintSet.setHorizontalWeight(endCaption.id, 1f)
                constraintSet.createBarrier(
                    barrier.id, Barrier.START, 0, *barrier.referencedIds
                )
                constraintSet.applyTo(this)
            }
            // Single-line success text, laid out like TEXT but in the success view and colour.
            CellSpacing.SUCCESS_TEXT -> {
                removeEndText()
                removeEndCaption()
                removeEndSecondaryText()
                removeEndBonusCaption()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeEndValidationText()
                removeEndValidationCaption()
                removeIndicationIcon()
                val endText = ensureEndSuccessTextView()

                val margin = resources.getDimensionPixelSize(2131165278)
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                constrainEndIcon(
                    constraintSet,
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, endText),
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                constraintSet.createBarrier(
                    barrier.id, Barrier.START, 0, *barrier.referencedIds
                )
                constraintSet.applyTo(this)
            }
            // Success text over the regular end caption; the caption view is shared with
            // TEXT_CAPTION through ensureEndCaptionView.
            CellSpacing.SUCCESS_TEXT_CAPTION -> {
                removeEndText()
                removeEndSecondaryText()
                removeEndBonusCaption()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeEndValidationText()
                removeEndValidationCaption()
                removeIndicationIcon()
                val endText = ensureEndSuccessTextView()
                val endCaption = ensureEndCaptionView()

                val margin = verticalSpacing
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                constraintSet.connectBottomToTop(endText.id, endCaption.id, 0)
                constrainEndIcon(
                    constraintSet,
                    endText.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.setVerticalChainStyle(endText.id, ConstraintSet.CHAIN_PACKED)
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                constraintSet.connectTopToBottom(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endCaption.id, 0, endCaption),
                    endText.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectEndToEnd(
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, endCaption),
                    endText.id,
                    0
                )
                constraintSet.constrainedWidth(endCaption.id, true)
                constraintSet.setHorizontalWeight(endCaption.id, 1f)
                constraintSet.createBarrier(
                    barrier.id,
                    Barrier.START,
                    0, *barrier.referencedIds
                )
                constraintSet.applyTo(this)
            }
            // Single-line secondary text in the secondary colour, followed by the indication icon
            // when it is enabled.
            CellSpacing.SECONDARY_TEXT -> {
                removeEndText()
                removeEndCaption()
                removeEndSuccessText()
                removeEndBonusCaption()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeEndValidationText()
                removeEndValidationCaption()
                removeIndicationIcon()
                val endText = endSecondaryTextView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentEndSecondaryTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018021)
                    applyTextColor(this@DsCellImage, this, 2131099751)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    endSecondaryTextView = it
                }
                val margin = resources.getDimensionPixelSize(2131165278)
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                constrainEndIcon(
                    constraintSet,
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, endText),
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                constraintSet.createBarrier(
                    barrier.id, Barrier.START, 0, *barrier.referencedIds
                )
                constraintSet.applyTo(this)
                // Runs after applyTo so that the icon's constraints are added to the layout just
                // applied and the secondary text already exists as its target.
                updateIndicationIcon()
            }
            // Disabled text over disabled caption, both in the secondary colour, followed by the
            // indication icon.
            CellSpacing.DISABLED_TEXT_CAPTION -> {
                removeEndText()
                removeEndCaption()
                removeEndSuccessText()
                removeEndSecondaryText()
                removeEndBonusCaption()
                removeEndValidationText()
                removeEndValidationCaption()
                removeIndicationIcon()
                val endText = endDisabledTextView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentEndDisabledTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018021)
                    applyTextColor(this@DsCellImage, this, 2131099751)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    endDisabledTextView = it
                }

                val endCaption = endDisabledCaptionView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentEndDisabledCaptionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018030)
                    applyTextColor(this@DsCellImage, this, 2131099751)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    endDisabledCaptionView = it
                }
                val margin = verticalSpacing
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                constraintSet.connectBottomToTop(endText.id, endCaption.id, 0)
                constrainEndIcon(
                    constraintSet,
                    endText.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.setVerticalChainStyle(endText.id, ConstraintSet.CHAIN_PACKED)
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                constraintSet.connectTopToBottom(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endCaption.id, 0, endCaption),
                    endText.id, resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectEndToEnd(
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, endCaption),
                    endText.id,
                    0
                )
                constraintSet.constrainedWidth(endCaption.id, true)
                constraintSet.setHorizontalWeight(endCaption.id, 1f)
                constraintSet.createBarrier(
                    barrier.id,
                    Barrier.START,
                    0, *barrier.referencedIds
                )
                constraintSet.applyTo(this)
                updateIndicationIcon()
            }
            // Validation text over validation caption, both in the validation colour, with the
            // indication icon tinted to match.
            CellSpacing.VALIDATION_TEXT_CAPTION -> {
                removeEndText()
                removeEndCaption()
                removeEndSuccessText()
                removeEndSecondaryText()
                removeEndBonusCaption()
                removeEndDisabledText()
                removeEndDisabledCaption()
                removeIndicationIcon()
                val endText = endValidationTextView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentEndValidationTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018021)
                    applyTextColor(this@DsCellImage, this, 2131099766)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    endValidationTextView = it
                }
                val endCaption = endValidationCaptionView ?: DsTextView(context).apply {
                    Strings.setLayout(this, R.id.innerComponentEndValidationCaptionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    ViewUtils.applyTextAppearance(this, 2132018030)
                    applyTextColor(this@DsCellImage, this, 2131099766)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    includeFontPadding = false
                    isFocusableInTouchMode = false
                }.also {
                    addView(it)
                    endValidationCaptionView = it
                }
                val margin = verticalSpacing

                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endText.id, 0, endText),
                    LayoutParams.PARENT_ID, margin
                )
                constraintSet.connectBottomToTop(endText.id, endCaption.id, 0)
                constrainEndIcon(
                    constraintSet,
                    endText.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.setVerticalChainStyle(endText.id, ConstraintSet.CHAIN_PACKED)
                constraintSet.constrainedWidth(endText.id, true)
                constraintSet.setHorizontalWeight(endText.id, 1f)
                constraintSet.connectTopToBottom(
                    HashUtils.connectStartToEndId(anchorView, constraintSet, endCaption.id, 0, endCaption),
                    endText.id, resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectEndToEnd(
                    HashUtils.connectBottomToBottomId(LayoutParams.PARENT_ID, margin, constraintSet, endCaption),
                    endText.id,
                    0
                )
                constraintSet.constrainedWidth(endCaption.id, true)
                constraintSet.setHorizontalWeight(endCaption.id, 1f)
                constraintSet.applyTo(this)
                updateIndicationIcon()
            }
        }
        // Any visible right content rules out a right control. For example, switching to TEXT
        // while a toggle is shown removes the toggle and its role.
        if (rightContent != CellSpacing.NONE) {
            rightControl = CellHighlight.NONE
        }
    }

    /**
     * Only this view's own state goes into the container, and children are not dispatched by id.
     * Their states travel inside SavedFlagsState and are restored after the setters have recreated
     * the optional children.
     */
    @SuppressLint("MissingSuperCall")
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Pairs with the restore override, so the container holds only this view's entry.
     */
    @SuppressLint("MissingSuperCall")
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * On every layout pass, setupAccessibility is handed to AccessibilityUtils.update, which
     * reinstalls the delegate and its click action.
     */
    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(isChanged, left, top, right, bottom)
        AccessibilityUtils.update(this) {
            setupAccessibility()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // minHeight is set before super.onMeasure so this measure pass already uses it: 56 dp when
        // compact, 64 dp otherwise.
        minHeight = ViewUtils.dpToPx(if (compact) 56 else 64)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * State not written by this view goes to the default handling unchanged.
     */
    override fun onRestoreInstanceState(value: Parcelable?) {
        if (value !is SavedFlagsState) {
            super.onRestoreInstanceState(value)
            return
        }
        // The state is restored first so that views created by the setters below are built already
        // enabled or disabled and faded to match.
        super.onRestoreInstanceState(value.superState)
        value.header?.also { state = it }
        value.expanded?.also { compact = it }
        value.loading?.also { hasDivider = it }
        value.banner?.also { leftContent = it }
        value.footer?.also { rightContent = it }
        // rightControl comes after rightContent, and a saved control clears the content again,
        // which matches the saved pair because the two never coexist.
        value.toast?.also { rightControl = it }
        // hasChevron comes after rightControl, so a saved control keeps the chevron away even if
        // true was saved.
        value.refreshing?.also { hasChevron = it }
        value.flagged?.also { hasIndicationIcon = it }
        // Child states are restored last, once every optional child exists again; without saved
        // child states the method returns here.
        ViewUtils.restoreChildStates(
            this, value.childStates ?: return
        )
    }

    /**
     * Stores every layout property plus the child states so that onRestoreInstanceState can
     * rebuild the same views before filling them.
     */
    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedFlagsState(
            super.onSaveInstanceState()
        )
        savedState.expanded = compact
        savedState.loading = hasDivider
        savedState.banner = leftContent
        savedState.footer = rightContent
        savedState.toast = rightControl
        savedState.refreshing = hasChevron
        savedState.flagged = hasIndicationIcon
        savedState.header = state
        savedState.childStates = ViewUtils.saveChildStates(this)
        return savedState
    }

    private fun configureAccessibility() {
        // The list follows the left side top to bottom (subhead, main text, captions) and then the
        // end texts; absent views are passed as null entries.
        accessibilityHelper.setChildViews(listOf(
            subheadView,
            mainTextView,
            captionView,
            successCaptionView,
            endSuccessTextView,
            endTextView,
            endCaptionView,
            endBonusCaptionView,
            endSecondaryTextView,
            endDisabledTextView,
            endDisabledCaptionView,
            endValidationTextView,
            endValidationCaptionView
        ))
    }

    /**
     * Has an effect only while leftContent is TEXT_CAPTION; otherwise captionView is null and the
     * text is dropped, not kept for later.
     */
    fun setCaptionText(text: CharSequence?) {
        captionView?.text = text
    }

    /**
     * The parameter is applied as the delegate's content suffix inside AccessibilityUtils.update.
     */
    fun setContentDescriptionPostfix(prefix: String) {
        AccessibilityUtils.update(this) {
            accessibilityHelper.contentSuffix = prefix
        }
    }

    /**
     * Effective only while rightContent is TEXT_BONUS_CAPTION.
     */
    fun setEndBonusCaptionText(text: CharSequence?) {
        endBonusCaptionView?.text = text
    }

    /**
     * The end caption exists for TEXT_CAPTION and SUCCESS_TEXT_CAPTION, so this works in both.
     */
    fun setEndCaptionText(text: CharSequence?) {
        endCaptionView?.text = text
    }

    /**
     * Effective only while rightContent is DISABLED_TEXT_CAPTION.
     */
    fun setEndDisabledCaption(text: CharSequence?) {
        endDisabledCaptionView?.text = text
    }

    fun setEndDisabledText(text: CharSequence?) {
        endDisabledTextView?.text = text
    }

    /**
     * Works only while rightControl is ICON. The image goes through ViewUtils.loadImage with a
     * fallback drawable.
     */
    fun setEndIcon(image: Any?) {
        endIconView?.let {
            ViewUtils.loadImage(it, image, 2131231375, 12)
        }
    }

    /**
     * The listener is attached to the current icon view only. An icon recreated after switching
     * the control away and back starts without it.
     */
    fun setEndIconClickListener(listener: View.OnClickListener) {
        endIconView?.setOnClickListener(listener)
    }

    /**
     * Replaces both the default tint and any tint from the layout attributes; the state setter
     * does not reset it.
     */
    fun setEndIconColorTint(colorStateList: ColorStateList) {
        endIconView?.imageTintList = colorStateList
    }

    fun setEndIconContentDescription(contentDescription: CharSequence?) {
        endIconView?.contentDescription = contentDescription
    }

    /**
     * Effective only while rightContent is SECONDARY_TEXT.
     */
    fun setEndSecondaryText(text: CharSequence?) {
        endSecondaryTextView?.text = text
    }

    /**
     * The success text view exists for both SUCCESS_TEXT and SUCCESS_TEXT_CAPTION.
     */
    fun setEndSuccessText(text: CharSequence?) {
        endSuccessTextView?.text = text
    }

    /**
     * The end text view exists for TEXT, TEXT_CAPTION and TEXT_BONUS_CAPTION.
     */
    fun setEndText(text: CharSequence?) {
        endTextView?.text = text
    }

    /**
     * Effective only while rightContent is VALIDATION_TEXT_CAPTION.
     */
    fun setEndValidationCaption(text: CharSequence?) {
        endValidationCaptionView?.text = text
    }

    fun setEndValidationText(text: CharSequence?) {
        endValidationTextView?.text = text
    }

    /**
     * Shows [image] (an icon url or resource) as the avatar at the avatar's size, also when no avatar was shown yet
     * (where [setImage] leaves an unset avatar empty); the payment page's template header sets its service icon so.
     */
    fun setDisplayIcon(image: Any?) {
        // The size comes from the avatar view rather than from any current model, and the
        // placeholder is 0.
        avatarImageView.imageState.value = AvatarImageUiModel(image, 0, avatarImageView.size)
        avatarImageView.overrideImageState.value = null
    }

    /**
     * Only setDisplayIcon reads this size, because setImage copies the size from the current model
     * instead.
     */
    fun setIconSize(size: AvatarSize) {
        avatarImageView.size = size
    }

    /**
     * Works only while an indication icon exists, which needs hasIndicationIcon and a matching
     * right content.
     */
    fun setIndicationIcon(image: Any?) {
        indicationIconView?.let {
            ViewUtils.loadImage(it, image, null, 14)
        }
    }

    fun setMainText(text: CharSequence?) {
        mainTextView.text = text
    }

    /**
     * Applies only to the main text; the caption and subhead are not affected.
     */
    fun setMainTextMaxLines(maxLines: Int) {
        mainTextView.maxLines = maxLines
    }

    fun setSubheadText(text: CharSequence?) {
        subheadView?.text = text
    }

    fun setSuccessCaptionText(text: CharSequence?) {
        successCaptionView?.text = text
    }

    /**
     * Like the end icon listener, this goes to the current toggle only and is lost if the toggle
     * is removed and created again.
     */
    fun setToggleCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        toggleView?.setOnCheckedChangeListener(listener)
    }

    /**
     * Both are updated because the toggle itself is hidden from accessibility, so the delegate is
     * what reports the checked state.
     */
    fun setToggleChecked(isChecked: Boolean) {
        toggleView?.isChecked = isChecked
        AccessibilityUtils.update(this) {
            accessibilityHelper.isChecked = isChecked
        }
    }
}
