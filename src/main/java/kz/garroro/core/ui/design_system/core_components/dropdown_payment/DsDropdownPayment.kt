/*
 * A vertical LinearLayout holding a ConstraintLayout row and a helper text line, used as a
 * payment-selection dropdown. Assigning type rebuilds the row. Each branch removes the child views
 * it does not use, obtains the ones it needs, lays them out with a fresh ConstraintSet cloned from
 * the container, and fills their text. Afterwards the helper color, the background and the
 * accessibility data follow the new type. Accessibility data lives in one
 * CompoundAccessibilityDelegate set on the container; the companion functions and setHelperText
 * update its prefix, suffix, role and error flag. Saved state carries hasHint, the type and the
 * children's states.
 */
package kz.garroro.core.ui.design_system.core_components.dropdown_payment

import app.accessibility.CompoundAccessibilityDelegate
import view.AccessibilityUtils
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.flow.callbacks.FlowActionLambda
import compat.AccessibilityCompat
import constraints.connectBottomToBottom as bottomToBottom
import constraints.connectBottomToTop as bottomToTop
import constraints.connectEndToEnd as endToEnd
import constraints.connectEndToStart as endToStart
import constraints.connectStartToEnd as startToEnd
import constraints.connectStartToStart as startToStart
import constraints.connectTopToBottom as topToBottom
import constraints.connectTopToTop as topToTop
import app.dropdown.payment.DefaultBadgeState
import app.dropdown.payment.DefaultSubheadState
import app.dropdown.payment.DropdownSavedState
import app.dropdown.payment.ErrorSubheadState
import app.dropdown.payment.ParcelableItemBase
import app.dropdown.payment.PaymentDropdownCallback
import app.dropdown.payment.PaymentDropdownViewFactory
import app.dropdown.payment.ReadOnlyBadgeState
import dropdownpayment.TitleEndConstraint
import app.dropdown.payment.TitledItem
import extensions.orCreate as ifNull
import functions.NullProvider
import kotlin.NoWhenBranchMatchedException
import kz.garroro.core.ui.design_system.R
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarBadge
import util.dpToPx
import app.ui.dialog.ViewUtils.restoreChildViewStates
import app.ui.dialog.ViewUtils.saveChildViewStates
import extensions.loadImage as setBadgeImage

class DsDropdownPayment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, DEFAULT_FLAGS) {

    /**
     * Created once and shared by every setter, so prefix, suffix and role persist across type
     * changes.
     */
    private val accessibilityHelper: CompoundAccessibilityDelegate by lazy {
        CompoundAccessibilityDelegate()
    }

    /**
     * The container holds the row views; the guideline sets where a subtitle begins; the helper
     * text sits below the row.
     */
    internal val container: ConstraintLayout
    private val guideline: Guideline
    private val helperTextView: DsTextView

    /**
     * These children exist only while the current type uses them; the type setter removes them
     * from the container and nulls them when a new type does not need them.
     */
    internal var titleView: DsTextView? = null
    internal var hintView: DsTextView? = null
    private var labelView: DsTextView? = null
    internal var avatarBadge: DsAvatarBadge? = null
    internal var subtitleView: DsTextView? = null
    internal var endIcon: ImageView? = null

    /**
     * The initial value bypasses the setter, so no row views are built until type is first
     * assigned; init only passes this value to accessibility.
     */
    var type: ParcelableItemBase = DefaultSubheadState("")
        set(value) {

            when (value) {
                // Text item: a label followed by the end icon
                is TitledItem -> {

                    // The TitledItem branch drops the title, subtitle, caption and badge views and
                    // keeps only the label and end icon.
                    titleView?.let {
                        container.removeView(it)

                        titleView = null
                    }

                    subtitleView?.let {
                        container.removeView(it)

                        subtitleView = null
                    }

                    hintView?.let {
                        container.removeView(it)

                        hintView = null
                    }

                    avatarBadge?.let {
                        container.removeView(it)

                        avatarBadge = null
                    }

                    val item: TitledItem = value

                    // Recolors a label left over from an earlier assignment: DefaultSubheadState
                    // gets the primary color and ErrorSubheadState the error color.
                    labelView?.let {

                        it.setTextColor(
                            ContextCompat.getColor(
                                it.context,
                                when (item) {
                                    is DefaultSubheadState -> {
                                        R.color.ds_primary_text
                                    }
                                    is ErrorSubheadState -> {
                                        R.color.ds_error_text
                                    }
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            )
                        )
                    }

                    val label = labelView.ifNull(FlowActionLambda(9, this, item)) as DsTextView
                    val icon = endIcon.ifNull(PaymentDropdownViewFactory(this, 4)) as ImageView

                    // Cloning keeps the container's existing constraints, such as the guideline's.
                    // The label then spans from the parent start to 24dp before the icon, with
                    // constrainedWidth so long text cannot run under the icon. An id of 0 is
                    // ConstraintSet.PARENT_ID.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(container)
                    val horizontal = resources.getDimensionPixelSize(R.dimen.dimen_24)
                    constraintSet.topToTop(label.id, 0, 0)
                    constraintSet.bottomToBottom(label.id, 0, 0)
                    constraintSet.startToStart(label.id, 0, 0)
                    constraintSet.endToStart(label.id, icon.id, horizontal)
                    constraintSet.constrainedWidth(label.id, true)
                    constraintSet.endToEnd(icon.id, 0, 0)
                    constraintSet.topToTop(icon.id, 0, 0)
                    constraintSet.bottomToBottom(icon.id, 0, 0)
                    // A bias of 1.0 pins the icon to the parent's end edge.
                    constraintSet.setHorizontalBias(icon.id, 1.0f)
                    constraintSet.applyTo(container)

                    label.text = item.title
                }

                // Badge with a title and an optional value on the right
                is DefaultBadgeState -> {

                    // The badge branch drops the label, end icon and caption views; an existing
                    // subtitle is kept only when a right value follows.
                    labelView?.let {
                        container.removeView(it)

                        labelView = null
                    }

                    endIcon?.let {
                        container.removeView(it)

                        endIcon = null
                    }

                    hintView?.let {
                        container.removeView(it)

                        hintView = null
                    }

                    val item: DefaultBadgeState = value

                    val title = titleView.ifNull(PaymentDropdownViewFactory(this, 3)) as DsTextView
                    val badge = avatarBadge.ifNull(PaymentDropdownViewFactory(this, 2)) as DsAvatarBadge
                    // A subtitle view is taken whenever rightValue is non-null, so an empty string
                    // still gets one; the read-only branch also skips blank values.
                    val subtitle = (
                        if (item.rightValue != null) {
                            subtitleView.ifNull(PaymentDropdownViewFactory(this, 0)) as DsTextView
                        } else {
                            null
                        }
                        ).ifNull(NullProvider(2)) as DsTextView?

                    val constraintSet = ConstraintSet()
                    val horizontal = resources.getDimensionPixelSize(R.dimen.dimen_24)
                    constraintSet.clone(container)
                    constraintSet.topToTop(title.id, 0, 0)
                    constraintSet.bottomToBottom(title.id, 0, 0)
                    // The title starts 24dp after the badge, and a bias of 0 keeps it left-aligned
                    // when it is narrower than its space.
                    constraintSet.startToEnd(title.id, badge.id, horizontal)
                    constraintSet.setHorizontalBias(title.id, 0.0f)
                    constraintSet.constrainedWidth(title.id, true)
                    constraintSet.topToTop(badge.id, 0, 0)
                    constraintSet.bottomToBottom(badge.id, 0, 0)
                    constraintSet.startToStart(badge.id, 0, 0)

                    val subtitleConstraints: Unit? = if (subtitle != null) {
                        val margin = resources.getDimensionPixelSize(R.dimen.dimen_6dp)
                        // The guideline offset is 100dp plus two 24dp gaps and one 6dp margin. If
                        // these come to 300, 72, 72 and 18 px, the subtitle starts 462 px from the
                        // container's start.
                        val guideBegin = dpToPx(100) + horizontal + margin + horizontal
                        // With a subtitle, the title ends 24dp before it, and constrainedWidth on
                        // both keeps them from overlapping.
                        constraintSet.endToStart(title.id, subtitle.id, horizontal)
                        constraintSet.startToEnd(subtitle.id, guideline.id, 0)
                        constraintSet.endToEnd(subtitle.id, 0, 0)
                        constraintSet.topToTop(subtitle.id, 0, 0)
                        constraintSet.bottomToBottom(subtitle.id, 0, 0)
                        constraintSet.setHorizontalBias(subtitle.id, 1.0f)
                        constraintSet.constrainedWidth(subtitle.id, true)
                        constraintSet.setGuidelineBegin(guideline.id, guideBegin)
                        Unit
                    } else {
                        null
                    }
                    // Without a subtitle, TitleEndConstraint gets the horizontal gap, the same set
                    // and the title before applyTo; it is passed 0 here and 1 in the read-only
                    // branch.
                    subtitleConstraints.ifNull(TitleEndConstraint(horizontal, 0, constraintSet, title))
                    constraintSet.applyTo(container)

                    // The badge gets both the image link and a placeholder from the item.
                    badge.setBadgeImage(item.badgeLink, item.badgePlaceholder)

                    title.text = item.leftValue

                    subtitle?.text = item.rightValue

                    // Badge titles may wrap to two lines; the read-only branch limits the title to
                    // one line only when a caption is shown.
                    title.maxLines = 2
                }

                // Read-only badge item with an optional value on the right and a caption under the title
                is ReadOnlyBadgeState -> {

                    // The read-only branch drops the same views as the badge branch.
                    labelView?.let {

                        container.removeView(it)

                        labelView = null
                    }

                    endIcon?.let {

                        container.removeView(it)

                        endIcon = null
                    }

                    hintView?.let {

                        container.removeView(it)

                        hintView = null
                    }

                    val item: ReadOnlyBadgeState = value

                    val title = titleView.ifNull(PaymentDropdownViewFactory(this, 3)) as DsTextView
                    val badge = avatarBadge.ifNull(PaymentDropdownViewFactory(this, 2)) as DsAvatarBadge

                    val rightValue = item.rightValue
                    // Null and blank right values both mean no subtitle view.
                    val subtitle = if (rightValue != null && !rightValue.isBlank()) {
                        subtitleView.ifNull(PaymentDropdownViewFactory(this, 0)) as DsTextView
                    } else {
                        null
                    }

                    val caption = item.caption
                    // A caption view is used only for a non-null, non-blank caption.
                    val captionView = if (caption != null && !caption.isBlank()) {
                        hintView.ifNull(PaymentDropdownViewFactory(this, 1)) as DsTextView
                    } else {
                        null
                    }

                    val constraintSet = ConstraintSet()
                    val horizontal = resources.getDimensionPixelSize(R.dimen.dimen_24)
                    constraintSet.clone(container)
                    // The title gets only a top constraint here; its bottom comes from the caption
                    // chain or from the FlowActionLambda below.
                    constraintSet.topToTop(title.id, 0, 0)
                    constraintSet.startToEnd(title.id, badge.id, horizontal)
                    constraintSet.constrainedWidth(title.id, true)
                    constraintSet.topToTop(badge.id, 0, 0)
                    constraintSet.bottomToBottom(badge.id, 0, 0)
                    constraintSet.startToStart(badge.id, 0, 0)

                    val subtitleConstraints: Unit? = if (subtitle != null) {
                        val margin = resources.getDimensionPixelSize(R.dimen.dimen_6dp)
                        val guideBegin = dpToPx(100) + horizontal + margin + horizontal
                        constraintSet.endToStart(title.id, subtitle.id, horizontal)
                        constraintSet.startToEnd(subtitle.id, guideline.id, 0)
                        constraintSet.endToEnd(subtitle.id, 0, 0)
                        constraintSet.topToTop(subtitle.id, 0, 0)
                        constraintSet.bottomToBottom(subtitle.id, 0, 0)
                        constraintSet.setHorizontalBias(subtitle.id, 1.0f)
                        constraintSet.constrainedWidth(subtitle.id, true)
                        constraintSet.setGuidelineBegin(guideline.id, guideBegin)
                        Unit
                    } else {
                        null
                    }
                    subtitleConstraints.ifNull(TitleEndConstraint(horizontal, 1, constraintSet, title))

                    // Title and caption form a packed vertical chain
                    val captionConstraints: Unit? = if (captionView != null) {
                        // With a caption under it, the title is held to one line so the two fit
                        // the row.
                        title.maxLines = 1
                        val vertical = resources.getDimensionPixelSize(R.dimen.dimen_16)
                        constraintSet.topToBottom(captionView.id, title.id, vertical)
                        constraintSet.bottomToBottom(captionView.id, 0, 0)
                        constraintSet.startToEnd(captionView.id, badge.id, horizontal)
                        constraintSet.endToEnd(captionView.id, title.id, 0)
                        // Together with the caption's top-to-title-bottom link, this gives the
                        // two-way links of a chain, which is packed and centered between the
                        // parent's top and bottom.
                        constraintSet.bottomToTop(title.id, captionView.id, 0)
                        constraintSet.createVerticalChain(
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            intArrayOf(title.id, captionView.id),
                            null,
                            ConstraintSet.CHAIN_PACKED
                        )
                        constraintSet.constrainedWidth(captionView.id, true)
                        Unit
                    } else {
                        null
                    }
                    // When there is no caption, FlowActionLambda gets the title and the set before
                    // applyTo.
                    captionConstraints.ifNull(FlowActionLambda(10, title, constraintSet))
                    constraintSet.applyTo(container)

                    captionView?.text = caption

                    badge.setBadgeImage(item.badgeLink, item.badgePlaceholder)

                    title.text = item.leftValue

                    subtitle?.text = item.rightValue
                }

                else -> throw NoWhenBranchMatchedException()
            }

            // Only ErrorSubheadState turns the helper text red; every other type uses the primary
            // color.
            val color = ContextCompat.getColor(
                context,
                if (value is ErrorSubheadState) R.color.ds_error_text else R.color.ds_primary_text
            )
            helperTextView.setTextColor(color)

            setBackground(value)

            // The field is stored only after layout and background are done, so the accessibility
            // update below sees the new type.
            field = value

            AccessibilityUtils.update(
                this,
                FlowActionLambda(
                    11,
                    value,
                    this
                )
            )
        }

    /**
     * GONE hides the helper text and also frees its space; the flag is saved in the expanded slot.
     */
    var hasHint: Boolean = true
        set(value) {

            val visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }

            helperTextView.visibility = visibility

            field = value

            requestLayout()
        }

    init {
        // Inflation and the findViewById calls must come before the attribute block, because the
        // hasHint setter touches helperTextView.
        View.inflate(context, R.layout.inputs_ds_dropdown_payment, this)
        orientation = VERTICAL

        isSaveEnabled = true

        container = findViewById(R.id.ds_dropdown_payment_container)
        guideline = findViewById(R.id.ds_dropdown_payment_helperLine)
        helperTextView = findViewById(R.id.ds_dropdown_payment_helperText)
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO; setHelperText makes the helper text the container's
        // content suffix instead.
        helperTextView.importantForAccessibility = 2

        container.setMinHeight(dpToPx(64))

        context.obtainStyledAttributes(
            attrs,
            R.styleable.DsDropdownPayment,
            DEFAULT_FLAGS,
            DEFAULT_FLAGS
        ).run {

            hasHint = getBoolean(
                R.styleable.DsDropdownPayment_hasHint,
                true
            )

            recycle()
        }

        val horizontal = resources.getDimensionPixelSize(R.dimen.dimen_24)
        val vertical = resources.getDimensionPixelSize(R.dimen.dimen_16)
        // The row gets 24dp horizontal and 16dp vertical padding inside its background; the outer
        // layout adds 16dp on all sides.
        container.setPadding(horizontal, vertical, horizontal, vertical)

        val margin = resources.getDimensionPixelSize(R.dimen.dimen_16dp)
        setPadding(margin, vertical, margin, vertical)

        AccessibilityCompat.setUp(this)

        // At this point type still holds its default DefaultSubheadState, so accessibility starts
        // from that state.
        val s = type

        AccessibilityUtils.update(
            this,
            FlowActionLambda(
                11,
                s,
                this
            )
        )

    }

    /**
     * Error, default and read-only items each get their own container background; TitledItem
     * subtypes other than these two fall into the else branch.
     */
    private fun setBackground(type: ParcelableItemBase) {
        val res = when (type) {
            is ErrorSubheadState -> {
                R.drawable.app_ui_background_et_error
            }
            is DefaultSubheadState, is DefaultBadgeState -> {
                R.drawable.ds_dropdown_payment_background
            }
            is ReadOnlyBadgeState -> {
                R.drawable.app_ui_background_et_disabled2
            }
            else -> throw NoWhenBranchMatchedException()
        }
        container.setBackgroundResource(res)
    }

    // Child states are stored inside this view's own saved state
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // As in the single dropdown, children are restored from childStates rather than from the
        // shared container.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is DropdownSavedState -> {

                super.onRestoreInstanceState(state.superState)

                state.expanded?.let {
                    hasHint = it
                }
                state.selection?.let {
                    // Going through the setter rebuilds the row for the restored type.
                    type = it
                }
                state.childStates?.let {
                    restoreChildViewStates(this, it)
                }
            }

            else -> {

                super.onRestoreInstanceState(state)
            }
        }

    }

    override fun onSaveInstanceState(): Parcelable? {
        return DropdownSavedState(super.onSaveInstanceState()).apply {
            expanded = hasHint
            selection = type
            childStates = saveChildViewStates(this@DsDropdownPayment)
        }
    }

    /**
     * The helper text doubles as the spoken suffix, and null becomes an empty suffix.
     */
    fun setHelperText(text: String?) {
        helperTextView.text = text
        setContentDescriptionPostfix(text ?: "")

        AccessibilityUtils.update(
            this,
            PaymentDropdownCallback(this, text, 0)
        )

    }

    fun setContentDescriptionPrefix(prefix: String?) {

        AccessibilityUtils.update(
            this,
            PaymentDropdownCallback(this, prefix, 1)
        )

    }

    /**
     * Null is stored as an empty suffix.
     */
    fun setContentDescriptionPostfix(postfix: String?) {

        accessibilityHelper.contentSuffix = postfix ?: ""
    }

    companion object {

        private const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun updateAccessibility(
            type: ParcelableItemBase,
            payment: DsDropdownPayment,
        ) {

            // Read-only items get no role and a disabled delegate; all other types are announced
            // with the Button class name as their role.
            if (type is ReadOnlyBadgeState) {

                payment.accessibilityHelper.roleDescription = null

                payment.accessibilityHelper.isEnabled = false
            } else {

                payment.accessibilityHelper.roleDescription = "android.widget.Button"

                payment.accessibilityHelper.isEnabled = true
            }

            // The error flag switches the delegate to its alternate description, whose suffix is
            // always the error prefix string.
            payment.accessibilityHelper.isAltDescription = type is ErrorSubheadState

            payment.accessibilityHelper.altContentSuffix =
                payment.context.getString(R.string.ds_accessibility_prefix_error)

            // The delegate is set on the container, not on this outer layout.
            ViewCompat.setAccessibilityDelegate(
                payment.container,
                payment.accessibilityHelper
            )
        }

        @JvmStatic
        fun setAccessibilityPrefix(
            payment: DsDropdownPayment,
            prefix: String?,
        ) {

            // Null is stored as an empty prefix.
            payment.accessibilityHelper.contentPrefix = prefix ?: ""
        }
    }
}
