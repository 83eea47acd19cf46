/*
 * Builds a list-cell view on ConstraintLayout from an inflated layout that holds the main text, an
 * avatar, a barrier and an anchor view, and adds or removes the other parts on demand. The start
 * side holds plain text, text with a caption, a subhead above the text, or a price view. The end
 * side holds text, text with a caption, text with a product badge, or a badge alone. A control
 * (icon or toggle), a chevron and a divider can also be added. Each change clones the current
 * constraints, rewires them and applies them again, and a content on the end side and a control
 * never stay together. Configuration and child states go into a CellSavedState, and a
 * CompoundAccessibilityDelegate presents the cell as one accessible item.
 */
package kz.garroro.core.ui.design_system.core_components.cell

import app.accessibility.CompoundAccessibilityDelegate
import view.AccessibilityUtils
import view.AccessibilityUtils as ViewAccessibility
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.cell.state.BadgeLeftContent
import app.cell.state.BadgeRightContent
import app.cell.state.BadgeKind as BadgeRightControl
import app.cell.state.CellSavedState
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import androidx.constraintlayout.widget.ConstraintSet as LayoutConstraintSet
import constraintchain.ConstraintChains
import constraints.connectBottomToBottom
import constraints.connectBottomToTop
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import constraints.connectTopToTop
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.DsToggle
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarBadge
import kz.garroro.core.ui.design_system.core_components.badge.view.DsBadgeProduct
import kotlin.Lazy as LazyValue
import pricing.PriceUiModel as BadgeModel
import app.pricing.view.PriceView
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import androidx.core.content.ContextCompat as ResourceColors
import kz.garroro.mobile.R.styleable as DesignStyleable
import app.ui.dialog.ViewUtils as ViewExtensions
import html.HtmlFormatter as ViewFactories
import app.ui.dialog.ViewUtils as ViewLayout
import accessibility.AccessibilityCompat

/**
 * A cell whose optional children are created only when a setter needs them and removed when the
 * content no longer uses them. Every nullable child field is null exactly when its view is not
 * attached.
 */
class DsCellBadge : ConstraintLayout {

    /**
     * Reads the styled attributes in a fixed order: compact, divider, chevron, start content, end
     * content, then control. The control comes last so that an icon or toggle from XML can clear
     * any end content and the chevron set before it.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        // The inflated layout supplies the four views that are always present, so those fields are
        // non-null and are assigned before any setter runs.
        View.inflate(context, 2131558490, this)
        mainText = findViewById(2131364128)
        avatarBadge = findViewById(2131362990)
        barrier = findViewById(2131362583)
        anchorView = findViewById(2131362791)
        this.setBackgroundColor(
            ResourceColors.getColor(
                context,
                2131099676
            )
        )
        val styledAttrs = getContext().obtainStyledAttributes(
            attrs,
            DesignStyleable.DsCellBadge,
            0,
            0
        )
        // setCompact already calls updateLeftContent and updateRightContent with the defaults TEXT
        // and NONE, so the base constraints for mainText are set up before any attribute-driven
        // content exists.
        setCompact(
            styledAttrs.getBoolean(
                7,
                false
            )
        )
        setHasDivider(
            styledAttrs.getBoolean(
                9,
                true
            )
        )
        setHasChevron(
            styledAttrs.getBoolean(
                8,
                true
            )
        )
        // The integer at index 4 picks the start content: 1, 2 and 3 map to caption, subhead and
        // price, and 0 or any other value falls back to TEXT.
        setLeftContent(
            when (styledAttrs.getInt(
                4,
                0
            )) {
                1 -> BadgeLeftContent.TEXT_CAPTION
                2 -> BadgeLeftContent.SUBHEAD_TEXT
                3 -> BadgeLeftContent.TEXT_PRICE
                else -> BadgeLeftContent.TEXT
            }
        )
        // setLeftContent has already created the view the chosen mode needs, so the safe calls
        // below find it. Strings absent from XML leave the current text untouched.
        when (this.leftContent) {
            BadgeLeftContent.TEXT -> {
                val mp = styledAttrs.getString(
                    0
                )
                if (mp != null) {
                    mainText.text = mp
                }
            }
            BadgeLeftContent.SUBHEAD_TEXT -> {
                val st = styledAttrs.getString(
                    14
                )
                if (st != null) {
                    subheadText?.text = st
                }
                val mt = styledAttrs.getString(
                    0
                )
                if (mt != null) {
                    mainText.text = mt
                }
            }
            BadgeLeftContent.TEXT_PRICE -> {
                val pr = styledAttrs.getString(
                    13
                )
                if (pr != null) {
                    // Each string that is present is given to the price view as a copy of
                    // badgeDataBuilder with one field set.
                    badge?.setData(badgeDataBuilder.copy(price = pr))
                }
                val prs = styledAttrs.getString(
                    12
                )
                if (prs != null) {
                    badge?.setData(badgeDataBuilder.copy(period = prs))
                }
                val mt = styledAttrs.getString(
                    0
                )
                if (mt != null) {
                    mainText.text = mt
                }
            }
            BadgeLeftContent.TEXT_CAPTION -> {
                val st = styledAttrs.getString(
                    2
                )
                if (st != null) {
                    captionText?.text = st
                }
                val mt = styledAttrs.getString(
                    0
                )
                if (mt != null) {
                    mainText.text = mt
                }
            }
        }
        // The integer at index 5 picks the end content. Values 1 to 4 map to TEXT, TEXT_CAPTION,
        // TEXT_BADGE and BADGE, and anything else means NONE.
        setRightContent(
            when (styledAttrs.getInt(
                5,
                0
            )) {
                1 -> BadgeRightContent.TEXT
                2 -> BadgeRightContent.TEXT_CAPTION
                3 -> BadgeRightContent.TEXT_BADGE
                4 -> BadgeRightContent.BADGE
                else -> BadgeRightContent.NONE
            }
        )
        // Any content other than NONE has already forced the control back to NONE in
        // updateRightContent, so only the end views created there are filled here.
        when (this.rightContent) {
            BadgeRightContent.NONE -> {} // no-op
            BadgeRightContent.TEXT -> {
                val et = styledAttrs.getString(
                    15
                )
                if (et != null) {
                    endText?.text = et
                }
            }
            BadgeRightContent.TEXT_CAPTION -> {
                val et = styledAttrs.getString(
                    15
                )
                if (et != null) {
                    endText?.text = et
                }
                val ec = styledAttrs.getString(
                    3
                )
                if (ec != null) {
                    endCaption?.text = ec
                }
            }
            BadgeRightContent.TEXT_BADGE -> {
                val et = styledAttrs.getString(
                    15
                )
                if (et != null) {
                    endText?.text = et
                }
                val bt = styledAttrs.getString(
                    1
                )
                if (bt != null) {
                    // The product badge gets a copy of the productData template, so it keeps the
                    // template's kind, size and shape and only the text changes.
                    productBadge?.data = productData.copy(text = bt)
                }
            }
            BadgeRightContent.BADGE -> {
                val bt = styledAttrs.getString(
                    1
                )
                if (bt != null) {
                    productBadge?.data = productData.copy(text = bt)
                }
            }
        }
        // The integer at index 6 picks the control: 1 gives an icon, 2 a toggle, and anything else
        // none. A control other than none removes the end content and the chevron.
        setRightControl(
            when (styledAttrs.getInt(
                6,
                0
            )) {
                1 -> BadgeRightControl.ICON
                2 -> BadgeRightControl.TOGGLE
                else -> BadgeRightControl.NONE
            }
        )
        // Only the icon mode reads a drawable and a tint from the attributes. The toggle needs no
        // values from XML.
        when (this.rightControl) {
            BadgeRightControl.ICON -> {
                val it = styledAttrs.getResourceId(
                    10,
                    0
                )
                endIcon?.setImageResource(it)
                val its = styledAttrs.getColor(
                    11,
                    0
                )
                endIcon?.imageTintList = ColorStateList.valueOf(
                    its
                )
            }
            else -> {} // no-op
        }
        // Recycled only after the last read; any read after this call would fail.
        styledAttrs.recycle()
        // Replaces the start and end padding with one dimension and keeps whatever top and bottom
        // padding the view already has.
        val padding = resources.getDimensionPixelSize(2131165198)
        setPadding(padding, paddingTop, padding, paddingBottom)
        // Saving is needed because onSaveInstanceState carries the whole configuration; without it
        // the cell would rebuild from its XML defaults.
        isSaveEnabled = true
        AccessibilityCompat.setup(this)
        // configureAccessibility is handed to AccessibilityUtils.update rather than called
        // directly here.
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    /**
     * Created on first use, so the delegate exists the first time any accessibility step touches
     * accessibilityHelper.
     */
    private val accessibilityHelperLazy: LazyValue<CompoundAccessibilityDelegate> =
        lazy {
            CompoundAccessibilityDelegate()
        }

    private val accessibilityHelper: CompoundAccessibilityDelegate
        get() = accessibilityHelperLazy.value

    /**
     * A template for the product badge: each text update copies it, and the kind, size and shape
     * stay fixed.
     */
    internal val productData: BadgeProductUiModel = BadgeProductUiModel(
        text = "",
        type = BadgeKind.BONUS,
        size = BadgeSize.S,
        form = BadgeShape.RECTANGLE
    )
    /**
     * A base model for the price view; each update copies it with the price or the period set.
     */
    internal val badgeDataBuilder: BadgeModel = BadgeModel()

    /**
     * Layout mode and part switches. Each one is stored only after its setter has rebuilt the
     * views, and each one is written into the saved state.
     */
    private var compact: Boolean = false
    private var hasDivider: Boolean = true
    private var leftContent: BadgeLeftContent = BadgeLeftContent.TEXT
    private var rightContent: BadgeRightContent = BadgeRightContent.NONE
    /**
     * Kept in step with rightContent: when one of them is set to something other than NONE, the
     * other is reset to NONE.
     */
    internal var rightControl: BadgeRightControl = BadgeRightControl.NONE
    private var hasChevron: Boolean = true

    /**
     * From the inflated layout. Every start-content mode chains its extra view to this text.
     */
    private val mainText: DsTextView
    /**
     * The nullable views below are created by the setters and removed by them; null means the view
     * is not in the hierarchy.
     */
    private var captionText: DsTextView? = null
    private var subheadText: DsTextView? = null
    internal var badge: PriceView? = null
    private var endText: DsTextView? = null
    private var endCaption: DsTextView? = null
    private val avatarBadge: DsAvatarBadge

    /** [avatarBadge], the cell's one avatar, under the name DsTransferGroup sets its icon by. */
    val avatar: DsAvatarBadge
        get() = avatarBadge
    internal var productBadge: DsBadgeProduct? = null
    private var endIcon: DsIcon? = null
    internal var toggle: DsToggle? = null
    private var chevron: DsIcon? = null
    private var divider: DsDivider? = null
    /**
     * Recreated with its current referenced ids after each change to the end side, so start-side
     * views ending at it stay clear of the end views.
     */
    private val barrier: Barrier
    /**
     * The start anchor for views on the end side, so that end text and badges sit after it.
     */
    private val anchorView: View

    /**
     * Routes the delegate's click action to performClick, so an accessibility click behaves like a
     * tap on the whole cell.
     */
    private fun configureAccessibility() {
        accessibilityHelper.onActionClick = { performClick() }
        ViewAccessibility.setDelegate(this, accessibilityHelper)
    }

    /**
     * Sets the role the delegate reports for the given control: with no control the cell is a
     * button only while a chevron is shown; an icon makes it a button; a toggle gives a role
     * string from resources and makes the cell checkable.
     */
    private fun setComponentName(rightControl: BadgeRightControl) {
        when (rightControl) {
            BadgeRightControl.NONE -> {
                accessibilityHelper.let {
                    it.roleDescription = if (this.hasChevron) Button::class.java.name else null
                    it.isCheckable = false
                }
            }

            BadgeRightControl.ICON -> {
                accessibilityHelper.let {
                    it.roleDescription = Button::class.java.name
                    it.isCheckable = false
                }
            }

            BadgeRightControl.TOGGLE -> {
                accessibilityHelper.let {
                    it.roleDescription = context.getString(2131951937)
                    it.isCheckable = true
                }
            }
        }
    }

    // Rebuilds the views on the start side and their constraints for the given content.
    fun updateLeftContent(content: BadgeLeftContent) {
        // In every branch, the views the mode does not use are removed first and their fields
        // cleared, and any needed view is reused if already present. Constraints are then changed
        // on a clone of the current ones, so anything not touched here stays as it was.
        when (content) {
            BadgeLeftContent.TEXT -> {
                captionText?.let { view -> removeView(view); captionText = null }
                subheadText?.let { view -> removeView(view); subheadText = null }
                badge?.let { view -> removeView(view); badge = null }
                // Plain text is centred vertically with the same fixed padding above and below,
                // linked to the parent (id 0).
                val padding = resources.getDimensionPixelSize(2131165278)
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(2131364128, 0, padding)
                constraintSet.connectBottomToBottom(2131364128, 0, padding)
                constraintSet.applyTo(this)
            }

            BadgeLeftContent.TEXT_CAPTION -> {
                subheadText?.let { view -> removeView(view); subheadText = null }
                badge?.let { view -> removeView(view); badge = null }
                // Width 0 and height -2 (WRAP_CONTENT): the width comes from the start and end
                // constraints below.
                val caption = captionText ?: DsTextView(context).apply {
                    ViewLayout.applyIdAndSize(this, 2131364072, 0, -2)
                    ViewExtensions.applyTextAppearance(this, 2132018030)
                    setTextColor(ResourceColors.getColor(context, 2131099751))
                    setIncludeFontPadding(false)
                    isFocusableInTouchMode = false
                }.also { addView(it); captionText = it }
                // Read through contentPadding, so compact mode gives a smaller top and bottom
                // margin.
                val margin = contentPadding
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                // mainText and the caption form a packed vertical chain: text on top, caption
                // under it, and the pair centred as a whole between the top and bottom margins.
                constraintSet.connectBottomToTop(2131364128, caption.id, 0)
                constraintSet.connectTopToTop(2131364128, 0, margin)
                constraintSet.setVerticalChainStyle(2131364128, LayoutConstraintSet.CHAIN_PACKED)
                constraintSet.connectStartToStart(caption.id, 2131364128, 0)
                constraintSet.connectTopToBottom(
                    caption.id,
                    mainText.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                // The id returned by ConstraintChains.bottomToParent is ended at the barrier with
                // a gap, so the caption never runs under the end-side views.
                constraintSet.connectEndToStart(
                    ConstraintChains.bottomToParent(0, margin, constraintSet, caption),
                    barrier.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.applyTo(this)
            }

            BadgeLeftContent.SUBHEAD_TEXT -> {
                captionText?.let { view -> removeView(view); captionText = null }
                badge?.let { view -> removeView(view); badge = null }
                // Built like the caption view but with its own id, and placed above mainText
                // rather than below it.
                val subhead = subheadText ?: DsTextView(context).apply {
                    ViewLayout.applyIdAndSize(this, 2131364124, 0, -2)
                    ViewExtensions.applyTextAppearance(this, 2132018030)
                    setTextColor(ResourceColors.getColor(context, 2131099751))
                    setIncludeFontPadding(false)
                    isFocusableInTouchMode = false
                }.also { addView(it); subheadText = it }
                val margin = contentPadding
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                // Here the chain runs the other way: the subhead is pinned to the top margin and
                // mainText to the bottom margin, with the subhead's bottom linked to the text's
                // top.
                constraintSet.connectTopToBottom(2131364128, subhead.id, 0)
                constraintSet.connectBottomToBottom(2131364128, 0, margin)
                constraintSet.connectStartToStart(subhead.id, mainText.id, 0)
                constraintSet.connectTopToTop(subhead.id, 0, margin)
                constraintSet.connectBottomToTop(
                    subhead.id,
                    mainText.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectEndToStart(
                    subhead.id,
                    barrier.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                // The packed style is set on the subhead, the head of this chain, unlike the
                // caption mode where mainText is the head.
                constraintSet.setVerticalChainStyle(subhead.id, LayoutConstraintSet.CHAIN_PACKED)
                constraintSet.applyTo(this)
            }

            BadgeLeftContent.TEXT_PRICE -> {
                subheadText?.let { view -> removeView(view); subheadText = null }
                captionText?.let { view -> removeView(view); captionText = null }
                // The block creates, adds and stores a new PriceView with a generated id when none
                // is held yet.
                val view = ViewFactories.orElse(badge) {
                    PriceView(context).apply {
                        id = View.generateViewId()
                    }.also { addView(it); badge = it }
                }
                val margin = contentPadding
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                // Same packed chain as the caption mode, with the price view below mainText. Its
                // bottom is set directly to the bottom margin instead of through ConstraintChains.
                constraintSet.connectBottomToTop(2131364128, view.id, 0)
                constraintSet.connectTopToTop(2131364128, 0, margin)
                constraintSet.setVerticalChainStyle(2131364128, LayoutConstraintSet.CHAIN_PACKED)
                constraintSet.connectStartToStart(view.id, 2131364128, 0)
                constraintSet.connectTopToBottom(
                    view.id,
                    mainText.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectBottomToBottom(view.id, 0, margin)
                constraintSet.connectEndToStart(
                    view.id,
                    barrier.id,
                    resources.getDimensionPixelSize(2131165279)
                )
                constraintSet.applyTo(this)
            }
        }
    }

    // Rebuilds the views on the end side and their constraints for the given content.
    fun updateRightContent(content: BadgeRightContent) {
        // Same pattern as the start side: unused end views are removed, the needed ones are reused
        // or created, and the constraints are rebuilt on a clone. The barrier is recreated in each
        // non-empty branch.
        when (content) {
            // NONE only removes views and leaves the constraints alone; the chevron or control, if
            // any, keeps its own constraints.
            BadgeRightContent.NONE -> {
                endText?.let { view -> removeView(view); endText = null }
                endCaption?.let { view -> removeView(view); endCaption = null }
                productBadge?.let { view -> removeView(view); productBadge = null }
            }

            BadgeRightContent.TEXT -> {
                endCaption?.let { view -> removeView(view); endCaption = null }
                productBadge?.let { view -> removeView(view); productBadge = null }
                // End text is created through ensureEndText, so every mode that needs it shares
                // one view.
                val text = ensureEndText()
                // Single-line end text always uses the regular padding, whatever compact says.
                val padding = resources.getDimensionPixelSize(2131165278)
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                // The end text is linked after the anchor view, and the id that startToEndOf
                // returns is then pinned to the top of the parent.
                constraintSet.connectTopToTop(
                    ConstraintChains.startToEndOf(anchorView, constraintSet, text.id, 0, text),
                    0,
                    padding
                )
                // The end is attached to the chevron when one exists, else to the parent's end.
                constrainEndToChevron(
                    constraintSet,
                    ConstraintChains.bottomToParent(0, padding, constraintSet, text),
                    resources.getDimensionPixelSize(2131165279)
                )
                // Wrap-content width with horizontal bias 1.0 pushes the text against its end
                // anchor, so it grows towards the start.
                constraintSet.constrainWidth(text.id, LayoutConstraintSet.WRAP_CONTENT)
                constraintSet.setHorizontalBias(text.id, 1.0F)
                // The barrier is recreated with its existing referenced ids, so it stays in the
                // new constraint set after clone.
                val referencedIds = barrier.referencedIds
                constraintSet.createBarrier(barrier.id, 5, 0, *referencedIds)
                constraintSet.applyTo(this)
            }

            BadgeRightContent.TEXT_CAPTION -> {
                productBadge?.let { view -> removeView(view); productBadge = null }
                val text = ensureEndText()
                val caption = endCaption ?: DsTextView(context).apply {
                    ViewLayout.applyIdAndSize(this, 2131364073, -2, -2)
                    ViewExtensions.applyTextAppearance(this, 2132018030)
                    setTextColor(ResourceColors.getColor(context, 2131099751))
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    setIncludeFontPadding(false)
                    isFocusableInTouchMode = false
                }.also { addView(it); endCaption = it }
                // Unlike the single-text mode, stacked end content follows compact: for example, a
                // compact cell uses the smaller dimension for both the top and bottom margins.
                val padding = resources.getDimensionPixelSize(if (compact) 2131165277 else 2131165278)
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    ConstraintChains.startToEndOf(anchorView, constraintSet, text.id, 0, text),
                    0,
                    padding
                )
                // The end text heads a packed chain down to the caption; the caption's bottom is
                // tied to the parent further down.
                constraintSet.connectBottomToTop(text.id, caption.id, 0)
                constrainEndToChevron(constraintSet, text.id, resources.getDimensionPixelSize(2131165279))
                constraintSet.setVerticalChainStyle(text.id, LayoutConstraintSet.CHAIN_PACKED)
                constraintSet.constrainWidth(text.id, LayoutConstraintSet.WRAP_CONTENT)
                constraintSet.setHorizontalBias(text.id, 1.0F)
                constraintSet.connectTopToBottom(
                    ConstraintChains.startToEndOf(anchorView, constraintSet, caption.id, 0, caption),
                    text.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                // The caption's end is aligned with the end text's end, so both right-align on the
                // same edge.
                constraintSet.connectEndToEnd(
                    ConstraintChains.bottomToParent(0, padding, constraintSet, caption),
                    text.id,
                    0
                )
                constraintSet.constrainWidth(caption.id, LayoutConstraintSet.WRAP_CONTENT)
                constraintSet.setHorizontalBias(caption.id, 1.0F)
                val referencedIds = barrier.referencedIds
                constraintSet.createBarrier(barrier.id, 5, 0, *referencedIds)
                constraintSet.applyTo(this)
            }

            BadgeRightContent.TEXT_BADGE -> {
                endCaption?.let { view -> removeView(view); endCaption = null }
                val text = ensureEndText()
                // The block creates, adds and stores a DsBadgeProduct with a generated id when
                // none exists yet; the badge mode below reuses the same view.
                val product = ViewFactories.orElse(productBadge) {
                    DsBadgeProduct(context).apply {
                        id = View.generateViewId()
                    }.also { addView(it); productBadge = it }
                }
                val padding = resources.getDimensionPixelSize(if (compact) 2131165277 else 2131165278)
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(
                    ConstraintChains.startToEndOf(anchorView, constraintSet, text.id, 0, text),
                    0,
                    padding
                )
                constraintSet.connectBottomToTop(text.id, product.id, 0)
                constrainEndToChevron(constraintSet, text.id, resources.getDimensionPixelSize(2131165279))
                constraintSet.setVerticalChainStyle(text.id, LayoutConstraintSet.CHAIN_PACKED)
                constraintSet.constrainWidth(text.id, LayoutConstraintSet.WRAP_CONTENT)
                constraintSet.setHorizontalBias(text.id, 1.0F)
                // The badge starts after the anchor, sits under the end text, and shares its end
                // edge, biased fully to the end like the text.
                constraintSet.connectStartToEnd(product.id, anchorView.id, 0)
                constraintSet.connectTopToBottom(
                    product.id,
                    text.id,
                    resources.getDimensionPixelSize(2131165276)
                )
                constraintSet.connectBottomToBottom(product.id, 0, padding)
                constraintSet.connectEndToEnd(product.id, text.id, 0)
                constraintSet.constrainWidth(product.id, LayoutConstraintSet.WRAP_CONTENT)
                constraintSet.setHorizontalBias(product.id, 1.0F)
                val referencedIds = barrier.referencedIds
                constraintSet.createBarrier(barrier.id, 5, 0, *referencedIds)
                constraintSet.applyTo(this)
            }

            // The badge alone is centred vertically with the regular padding, and the end text and
            // caption are removed.
            BadgeRightContent.BADGE -> {
                endCaption?.let { view -> removeView(view); endCaption = null }
                endText?.let { view -> removeView(view); endText = null }
                val product = ViewFactories.orElse(productBadge) {
                    DsBadgeProduct(context).apply {
                        id = View.generateViewId()
                    }.also { addView(it); productBadge = it }
                }
                val padding = resources.getDimensionPixelSize(2131165278)
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectStartToEnd(product.id, anchorView.id, 0)
                constraintSet.connectTopToTop(product.id, 0, padding)
                constraintSet.connectBottomToBottom(product.id, 0, padding)
                constrainEndToChevron(constraintSet, product.id, resources.getDimensionPixelSize(2131165279))
                constraintSet.constrainWidth(product.id, LayoutConstraintSet.WRAP_CONTENT)
                constraintSet.setHorizontalBias(product.id, 1.0F)
                val referencedIds = barrier.referencedIds
                constraintSet.createBarrier(barrier.id, 5, 0, *referencedIds)
                constraintSet.applyTo(this)
            }
        }
        // Setting any end content clears the control. setRightControl with NONE only removes
        // views, so this does not call back into this method.
        if (content != BadgeRightContent.NONE) {
            setRightControl(BadgeRightControl.NONE)
        }
    }

    /**
     * Vertical margin for the start-side chains: the compact dimension when compact is set, the
     * regular one otherwise. Read on each access, so it follows the current mode.
     */
    val contentPadding: Int
        get() = resources.getDimensionPixelSize(
            if (this.compact) {
                2131165277
            } else {
                2131165278
            }
        )

    /**
     * Returns the current end text view or creates one with a fixed id, wrap-content size and
     * end-aligned text, then adds it and stores it in endText.
     */
    fun ensureEndText(): DsTextView {
        val text = endText
        if (text != null) {
            return text
        }
        val view = DsTextView(context).apply {
            ViewLayout.applyIdAndSize(this, 2131364129, -2, -2)
            ViewExtensions.applyTextAppearance(this, 2132018021)
            setTextColor(ResourceColors.getColor(context, 2131099749))
            textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            setIncludeFontPadding(false)
            isFocusableInTouchMode = false
        }
        addView(view)
        endText = view
        return view
    }

    /**
     * Anchors the end of the given view to the chevron's start with the margin when a chevron is
     * attached. Otherwise it anchors to the parent's end with no margin, and the margin is
     * ignored.
     */
    fun constrainEndToChevron(constraintSet: LayoutConstraintSet, viewId: Int, margin: Int) {
        val icon = chevron
        if (icon != null) {
            constraintSet.connectEndToStart(viewId, icon.id, margin)
        } else {
            constraintSet.connectEndToEnd(viewId, 0, 0)
        }
    }

    // Child view states are kept in CellSavedState instead of the container.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Child views added at runtime reuse fixed ids, so their states travel in
        // CellSavedState.childStates, which onRestoreInstanceState applies after the parts are
        // rebuilt.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    fun getHasChevron(): Boolean = hasChevron

    fun getHasDivider(): Boolean = hasDivider

    fun getLeftContent(): BadgeLeftContent = leftContent

    fun getRightContent(): BadgeRightContent = rightContent

    fun getRightControl(): BadgeRightControl = rightControl

    /**
     * Runs after every layout pass, because the set of child views reported to the accessibility
     * delegate changes as parts are added or removed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        AccessibilityUtils.update(this) { setAccessibilityViews(this) }
    }

    /**
     * Minimum height is 56 dp when compact and 64 dp otherwise. It is set before super.onMeasure
     * so the current measure pass already uses it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = ViewExtensions.dpToPx(if (compact) 56 else 64)
        minHeight = height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Replays the saved configuration through the public setters, in the same order as the
     * constructor: compact, divider, left, right, control, chevron. Each null field is skipped.
     * Child states are restored last, once the views they belong to exist again.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is CellSavedState) {
            val savedState = parcelable
            super.onRestoreInstanceState(savedState.superState)
            // The fields have their own names: checked holds compact, enabled holds hasDivider,
            // leading and accessory hold the two contents, title the control, and expanded the
            // chevron switch.
            savedState.checked?.let {
                setCompact(it)
            }
            savedState.enabled?.let {
                setHasDivider(it)
            }
            savedState.leading?.let {
                setLeftContent(it)
            }
            savedState.accessory?.let {
                setRightContent(it)
            }
            savedState.title?.let {
                setRightControl(it)
            }
            savedState.expanded?.let {
                setHasChevron(it)
            }
            savedState.childStates?.let {
                ViewExtensions.restoreChildStates(this, it)
            }
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    /**
     * Writes the six settings and the child view states into one CellSavedState on top of the
     * superclass state.
     */
    override fun onSaveInstanceState(): Parcelable {
        val savedState = CellSavedState(super.onSaveInstanceState())
        savedState.checked = compact
        savedState.enabled = hasDivider
        savedState.leading = leftContent
        savedState.accessory = rightContent
        savedState.title = rightControl
        savedState.expanded = hasChevron
        savedState.childStates = ViewExtensions.saveChildStates(this) as SparseArray<Any>
        return savedState
    }

    /**
     * Loads any image source into the avatar through ViewExtensions.loadImage with no fallback
     * resource.
     */
    fun setBadge(image: Any?) {
        ViewExtensions.loadImage(avatarBadge, image, null, 14)
    }

    /**
     * Has an effect only while the caption mode holds a caption view; otherwise the text is
     * dropped, so set the start content first.
     */
    fun setCaptionText(text: CharSequence?) {
        val caption = captionText
        if (caption != null) {
            caption.text = text
        }
    }

    /**
     * Both sides are rebuilt because their margins depend on compact, and requestLayout lets
     * onMeasure pick up the new minimum height.
     */
    fun setCompact(compact: Boolean) {
        this.compact = compact
        updateLeftContent(leftContent)
        updateRightContent(rightContent)
        requestLayout()
    }

    /**
     * The value is stored as the delegate's content suffix.
     */
    fun setContentDescriptionPostfix(prefix: String) {
        AccessibilityUtils.update(this) {
            accessibilityHelper.contentSuffix = prefix
        }
    }

    /**
     * Dropped unless the TEXT_CAPTION end content holds an end caption.
     */
    fun setEndCaptionText(caption: CharSequence?) {
        val endCaption = endCaption
        if (endCaption != null) {
            endCaption.text = caption
        }
    }

    /**
     * Only has an effect while the ICON control is set; otherwise the drawable is dropped.
     */
    fun setEndIcon(drawable: Drawable?) {
        val endIcon = endIcon
        if (endIcon != null) {
            endIcon.setImageDrawable(drawable)
        }
    }

    /**
     * Loads through ViewExtensions.loadImage with a fixed fallback resource; does nothing without
     * the icon control.
     */
    fun setEndIcon(image: Any?) {
        val endIcon = endIcon
        if (endIcon != null) {
            ViewExtensions.loadImage(endIcon, image, 2131231375, 12)
        }
    }

    /**
     * The listener is lost if no icon exists yet, and is gone as well when the icon view is later
     * removed and recreated.
     */
    fun setEndIconClickListener(listener: View.OnClickListener) {
        val endIcon = endIcon
        if (endIcon != null) endIcon.setOnClickListener(listener)
    }

    fun setEndIconContentDescription(contentDescription: CharSequence?) {
        val endIcon = endIcon
        if (endIcon != null) endIcon.contentDescription = contentDescription
    }

    /**
     * Dropped unless one of the text modes on the end side holds an end text view.
     */
    fun setEndText(text: CharSequence?) {
        val endText = endText
        if (endText != null) {
            endText.text = text
        }
    }

    /**
     * A chevron is shown only when it is asked for and no control is set. In every other case any
     * chevron is removed, even when hasChevron is true.
     */
    fun setHasChevron(hasChevron: Boolean) {
        if (hasChevron && rightControl == BadgeRightControl.NONE) {
            // The chevron is decorative to accessibility; the delegate reports the cell as a
            // button instead.
            val view = chevron ?: DsIcon(context).apply {
                id = 2131362994
                setImageResource(2131231286)
                imageTintList = ColorStateList.valueOf(
                    ResourceColors.getColor(
                        context,
                        2131099728
                    )
                )
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }.also { addView(it); chevron = it }
            // The chevron is centred vertically at the parent's end.
            val constraintSet = LayoutConstraintSet()
            constraintSet.clone(this)
            constraintSet.connectTopToTop(view.id, 0, 0)
            constraintSet.connectBottomToBottom(view.id, 0, 0)
            constraintSet.connectEndToEnd(view.id, 0, 0)
            val text = endText
            if (text != null) {
                // Clears side 7 (ConstraintSet.END) of the end text before moving that edge to the
                // chevron's start, so the text does not stay attached to the parent's end.
                constraintSet.clear(text.id, 7)
                constraintSet.connectEndToStart(
                    text.id,
                    view.id,
                    resources.getDimensionPixelSize(2131165279)
                )
            }
            val referencedIds = barrier.referencedIds
            // Uses the same id the constructor looked up for barrier.
            constraintSet.createBarrier(2131362583, 5, 0, *referencedIds)
            constraintSet.applyTo(this)
        } else {
            chevron?.let { icon ->
                removeView(icon)
                chevron = null
            }
        }
        // Rebuilds the end content so constrainEndToChevron attaches it to the new chevron, or to
        // the parent once the chevron is gone.
        updateRightContent(rightContent)
        // Stored after the rebuild; setComponentName reads this value the next time the role is
        // set.
        this.hasChevron = hasChevron
    }

    /**
     * Adds the divider, or reuses the one that exists, and pins it to the bottom of the cell; when
     * switched off, any divider is removed.
     */
    fun setHasDivider(hasDivider: Boolean) {
        if (hasDivider) {
            val view = divider ?: DsDivider(context).apply {
                // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), so the line spans the
                // whole cell.
                layoutParams = ConstraintParams(-1, -2)
                id = 2131362439
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }.also { addView(it); divider = it }
            val constraintSet = LayoutConstraintSet()
            constraintSet.clone(this)
            constraintSet.connectBottomToBottom(view.id, 0, 0)
            constraintSet.applyTo(this)
        } else {
            divider?.let { d ->
                removeView(d)
                divider = null
            }
        }
        this.hasDivider = hasDivider
    }

    /**
     * The views are rebuilt before the field changes, so the field never names a mode whose views
     * do not exist.
     */
    fun setLeftContent(value: BadgeLeftContent) {
        updateLeftContent(value)
        leftContent = value
    }

    /**
     * mainText always exists, so unlike the other text setters this never drops its input.
     */
    fun setMainText(text: CharSequence?) {
        mainText.text = text
    }

    /**
     * Setting any content except NONE also clears the control inside updateRightContent.
     */
    fun setRightContent(value: BadgeRightContent) {
        updateRightContent(value)
        rightContent = value
    }

    /**
     * Removes the views of the control not chosen, builds or reuses the chosen one pinned
     * vertically centred at the end, then clears the end content and chevron for any real control.
     * The role is updated and the value stored last.
     */
    fun setRightControl(value: BadgeRightControl) {
        when (value) {
            BadgeRightControl.NONE -> {
                endIcon?.let { icon -> removeView(icon); endIcon = null }
                toggle?.let { tgl -> removeView(tgl); toggle = null }
            }

            BadgeRightControl.ICON -> {
                toggle?.let { tgl -> removeView(tgl); toggle = null }
                // The icon is a square of one dimension on each side, tinted, and reported as a
                // focusable button to accessibility on its own.
                val view = endIcon ?: DsIcon(context).apply {
                    id = 2131362881
                    layoutParams = ConstraintParams(
                        resources.getDimensionPixelSize(2131165208),
                        resources.getDimensionPixelSize(2131165208)
                    )
                    imageTintList = ColorStateList.valueOf(
                        ResourceColors.getColor(
                            context,
                            2131099729
                        )
                    )
                    isFocusableInTouchMode = true
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    setAccessibilityComponentName(Button::class.java.name)
                }.also { addView(it); endIcon = it }
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(view.id, 0, 0)
                constraintSet.connectBottomToBottom(view.id, 0, 0)
                constraintSet.connectEndToEnd(view.id, 0, 0)
                val referencedIds = barrier.referencedIds
                constraintSet.createBarrier(barrier.id, 5, 0, *referencedIds)
                constraintSet.applyTo(this)
            }

            BadgeRightControl.TOGGLE -> {
                endIcon?.let { icon -> removeView(icon); endIcon = null }
                // Built with a themed context so the toggle takes its look from that style.
                val view = toggle ?: DsToggle(
                    ContextThemeWrapper(context, 2132018235)
                ).apply {
                    id = 2131363989
                    isFocusableInTouchMode = false
                    // The toggle is hidden from accessibility; setToggleChecked mirrors its
                    // checked state on the cell's delegate.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }.also { addView(it); toggle = it }
                val constraintSet = LayoutConstraintSet()
                constraintSet.clone(this)
                constraintSet.connectTopToTop(view.id, 0, 0)
                constraintSet.connectBottomToBottom(view.id, 0, 0)
                constraintSet.connectEndToEnd(view.id, 0, 0)
                val referencedIds = barrier.referencedIds
                constraintSet.createBarrier(barrier.id, 5, 0, *referencedIds)
                constraintSet.applyTo(this)
            }
        }
        // Order matters: end content is cleared before the chevron, and setHasChevron(false) then
        // rebuilds the now empty end side.
        if (value != BadgeRightControl.NONE) {
            setRightContent(BadgeRightContent.NONE)
            setHasChevron(false)
        }
        // Runs after the views change, so the role matches the control just set.
        AccessibilityUtils.update(this) {
            setComponentName(value)
        }
        rightControl = value
    }

    fun setSubheadText(text: CharSequence?) {
        val subhead = subheadText
        if (subhead != null) {
            subhead.text = text
        }
    }

    /**
     * A null listener clears the toggle's listener. Without a toggle, the call does nothing.
     */
    fun setToggleCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        toggle?.setOnCheckedChangeListener(listener)
    }

    /**
     * The cell's delegate is marked checked even when no toggle exists, so assistive tools may
     * report a state the screen does not show.
     */
    fun setToggleChecked(checked: Boolean) {
        toggle?.isChecked = checked
        AccessibilityUtils.update(this) {
            accessibilityHelper.isChecked = checked
        }
    }

    /**
     * Static entry points that run cell steps from outside the instance; each one reaches private
     * members of the given cell.
     */
    companion object {
        @JvmStatic fun updateView(view: DsCellBadge) = view.configureAccessibility() // the ::configureAccessibility reference as CallbackDispatcher runs it
        /**
         * The body of setToggleChecked's accessibility step ([AccessibilityUtils.update]) as the shared Java lambda
         * app.lambda.ViewLambda (kind 5) runs it; Unit comes back as its value.
         */
        @JvmStatic
        fun setAccessibilityFlag(cell: DsCellBadge, checked: Boolean): Any {
            // Writes the flag straight to the delegate of the given cell; the toggle itself is not
            // touched.
            cell.accessibilityHelper.isChecked = checked
            return Unit
        }

        @JvmStatic
        fun setAccessibilityViews(cell: DsCellBadge): Unit {
            // Reports the text and price children in reading order (subhead, main text, caption,
            // price, end text, end caption). Views that do not exist are dropped, and the avatar,
            // icon, toggle, chevron and divider are never listed.
            cell.accessibilityHelper.setChildViews(
                listOfNotNull(
                    *arrayOf<View?>(cell.subheadText, cell.mainText, cell.captionText, cell.badge, cell.endText, cell.endCaption)
                )
            )
        }
    }
}
