/*
 * Lays out a ConstraintLayout cell from a fixed inflated base (anchor, main text, caption and two
 * barriers), then adds or removes optional views at runtime to match its mode properties: subhead,
 * transfer line, end texts, start avatar, end icon, comment bubble and divider. Each mode setter
 * clones the current constraints into a ConstraintSet, creates the views it needs, rewires them
 * and applies the set back, so constraints left by earlier setters survive later ones. leftContent
 * picks the vertical text stack on the left, rightContent the end-aligned text stack on the right
 * and rightControl the end icon; rightContent and rightControl exclude each other, and every left,
 * right or start-object rebuild recomputes the main text's end margin against the left barrier.
 * The init block reads XML attributes in an order where views exist before their text setters run.
 * Instance state is saved as the property values plus child states packed into one
 * ExtendedCellState.
 */
package kz.garroro.core.ui.design_system.core_components.cell

import app.accessibility.CompoundAccessibilityDelegate
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.parcel6.IconStyle
import app.cell.state.CellBorder
import app.cell.state.CellColor
import app.cell.state.CellMode
import app.cell.state.CellTextAlign
import app.cell.state.ExtendedCellState
import androidx.core.content.ContextCompat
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
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarIcon
import kz.garroro.core.ui.design_system.core_components.avatar.image.view.DsAvatarImage
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import semantics.AccessibilityCompat
import app.banner3.AvatarSize
import util.dpToPx
import app.ui.dialog.ViewUtils
import util.setImageForObjectType
import extensions.applyTextAppearance as setTextAppearanceCompat
import view.AccessibilityUtils

/**
 * Перевод "Большая ячейка". UI.
 */
class DsCellTransfer(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /** Значение, устанавливаемое настраиваемому объекту по умолчанию ([DsAvatarIcon]/[DsAvatarImage]) */
    var hasObject: Boolean = true
        set(value) {
            // applyStartVisual runs before the field is stored, so the new value is passed
            // explicitly while objectType comes from its current field; reading this.hasObject
            // inside the call would still give the old value.
            applyStartVisual(hasObject = value)
            field = value
        }

    /** Тип настраиваемого объекта по умолчанию ([DsAvatarIcon]/[DsAvatarImage]) */
    var objectType: CellColor = CellColor.ICON
        set(value) {
            // Switching the type removes the avatar view of the other kind and creates or reuses
            // the matching one. Whether it stays depends on the current hasObject.
            applyStartVisual(objectType = value)
            field = value
        }

    /** Схема левой части ячейки */
    var leftContent: CellMode = CellMode.TEXT_CAPTION
        set(value) {
            // Stored first because updateTransferIcon reads leftContent, and the branches below
            // rebuild constraints for this new value.
            field = value

            // Each branch removes the optional left views the mode does not use and creates the
            // ones it needs before set.clone, so they are part of the cloned set. It then chains
            // the left texts top to bottom, ending at rightBarrier.
            when (value) {
                CellMode.TEXT_CAPTION -> {
                    subheadView?.let {
                        removeView(it)
                        subheadView = null
                    }
                    transferTextView?.let {
                        removeView(it)
                        transferTextView = null
                    }
                    // The same spacing05 is used as the gap above the stack and as the gap between
                    // the caption and rightBarrier below it.
                    val mainTextTopMargin = resources.getDimensionPixelSize(R.dimen.spacing05)
                    val set = ConstraintSet()
                    set.clone(this)
                    applyLeftBarrierConstraints(set)
                    set.connectTopToTop(mainTextView.id, ConstraintSet.PARENT_ID, mainTextTopMargin)
                    set.connectBottomToTop(mainTextView.id, captionView.id, 0)
                    // A packed chain with bias 0 keeps main text and caption together at the top
                    // instead of spreading them over the cell height.
                    set.setVerticalChainStyle(mainTextView.id, ConstraintSet.CHAIN_PACKED)
                    set.setVerticalBias(mainTextView.id, 0f)

                    set.connectStartToStart(captionView.id, mainTextView.id, 0)
                    set.connectTopToBottom(
                        captionView.id,
                        mainTextView.id,
                        resources.getDimensionPixelSize(R.dimen.spacing03)
                    )
                    set.connectEndToEnd(captionView.id, mainTextView.id, 0)
                    // The caption is the last link of the chain, so the left block ends above
                    // rightBarrier with the spacing05 margin.
                    set.connectBottomToTop(captionView.id, rightBarrier.id, mainTextTopMargin)
                    set.applyTo(this)
                }

                CellMode.TEXT_TRANSFER_CAPTION -> {
                    // Убираем сабхедер, надпись про перевод показываем между главным и вторым текстом
                    subheadView?.let {
                        removeView(it)
                        subheadView = null
                    }
                    // Created or reused before cloning so its id already has a place in the
                    // ConstraintSet.
                    val transferText = ensureTransferTextView()

                    val mainTextTopMargin = resources.getDimensionPixelSize(R.dimen.spacing05)
                    val textSmallMargin = resources.getDimensionPixelSize(R.dimen.spacing03)
                    val set = ConstraintSet()
                    set.clone(this)
                    applyLeftBarrierConstraints(set)
                    // главный текст
                    set.connectTopToTop(mainTextView.id, ConstraintSet.PARENT_ID, mainTextTopMargin)
                    set.connectBottomToTop(mainTextView.id, transferText.id, 0)
                    set.setVerticalChainStyle(mainTextView.id, ConstraintSet.CHAIN_PACKED)
                    set.setVerticalBias(mainTextView.id, 0f)
                    // надпись перевод
                    set.connectStartToStart(transferText.id, mainTextView.id, 0)
                    // The transfer line sits between main text and caption with spacing03 on each
                    // side, and it takes its width from mainTextView's start and end.
                    set.connectTopToBottom(transferText.id, mainTextView.id, textSmallMargin)
                    set.connectBottomToTop(transferText.id, captionView.id, 0)
                    set.connectEndToEnd(transferText.id, mainTextView.id, 0)
                    // второй текст
                    set.connectStartToStart(captionView.id, transferText.id, 0)
                    set.connectTopToBottom(captionView.id, transferText.id, textSmallMargin)
                    set.connectBottomToTop(captionView.id, rightBarrier.id, mainTextTopMargin)
                    set.connectEndToEnd(captionView.id, transferText.id, 0)
                    // Adds the transfer drawable now that leftContent names a transfer mode and
                    // the view exists.
                    updateTransferIcon()
                    set.applyTo(this)
                }

                CellMode.SUBHEAD_TEXT_CAPTION -> {
                    // Убираем надпись про перевод, показываем сабхедер
                    transferTextView?.let {
                        removeView(it)
                        transferTextView = null
                    }
                    // The subhead becomes the head of the chain in this mode, pinned to the parent
                    // top with spacing05.
                    val subhead = ensureSubheadView()
                    val mainTextTopMargin = resources.getDimensionPixelSize(R.dimen.spacing05)
                    val textSmallMargin = resources.getDimensionPixelSize(R.dimen.spacing03)
                    val set = ConstraintSet()
                    set.clone(this)
                    applyLeftBarrierConstraints(set)
                    // сабхедер
                    set.connectStartToStart(subhead.id, mainTextView.id, 0)
                    set.connectTopToTop(subhead.id, ConstraintSet.PARENT_ID, mainTextTopMargin)
                    set.connectEndToEnd(subhead.id, mainTextView.id, 0)
                    set.connectBottomToTop(subhead.id, mainTextView.id, 0)
                    set.setVerticalBias(subhead.id, 0f)
                    // Chain style and bias are set on the subhead because it heads the chain; main
                    // text and caption follow it.
                    set.setVerticalChainStyle(subhead.id, ConstraintSet.CHAIN_PACKED)
                    // главный текст
                    set.connectTopToBottom(mainTextView.id, subhead.id, textSmallMargin)
                    // второй текст
                    set.connectStartToStart(captionView.id, mainTextView.id, 0)
                    set.connectTopToBottom(captionView.id, mainTextView.id, textSmallMargin)
                    set.connectEndToEnd(captionView.id, mainTextView.id, 0)
                    set.connectBottomToTop(captionView.id, rightBarrier.id, mainTextTopMargin)
                    set.applyTo(this)
                }

                CellMode.SUBHEAD_TEXT_TRANSFER_CAPTION -> {
                    // This mode uses both optional left views, so nothing is removed and both are
                    // created if they are missing.
                    val subhead = ensureSubheadView()
                    val transferText = ensureTransferTextView()
                    val mainTextTopMargin = resources.getDimensionPixelSize(R.dimen.spacing05)
                    val textSmallMargin = resources.getDimensionPixelSize(R.dimen.spacing03)
                    val set = ConstraintSet()
                    set.clone(this)
                    applyLeftBarrierConstraints(set)

                    // сабхедер
                    set.connectStartToStart(subhead.id, mainTextView.id, 0)
                    set.connectTopToTop(subhead.id, ConstraintSet.PARENT_ID, mainTextTopMargin)
                    set.connectEndToEnd(subhead.id, mainTextView.id, 0)
                    set.connectBottomToTop(subhead.id, mainTextView.id, 0)
                    set.setVerticalBias(subhead.id, 0f)
                    set.setVerticalChainStyle(subhead.id, ConstraintSet.CHAIN_PACKED)
                    // главный текст
                    set.connectTopToBottom(mainTextView.id, subhead.id, textSmallMargin)
                    // Subhead, main text, transfer line and caption form one packed chain in this
                    // order, each following link offset by spacing03.
                    set.connectBottomToTop(mainTextView.id, transferText.id, 0)
                    // надпись перевод
                    set.connectStartToStart(transferText.id, mainTextView.id, 0)
                    set.connectTopToBottom(transferText.id, mainTextView.id, textSmallMargin)
                    set.connectBottomToTop(transferText.id, captionView.id, 0)
                    set.connectEndToEnd(transferText.id, mainTextView.id, 0)
                    // второй текст
                    set.connectStartToStart(captionView.id, transferText.id, 0)
                    set.connectTopToBottom(captionView.id, transferText.id, textSmallMargin)
                    set.connectEndToEnd(captionView.id, transferText.id, 0)
                    set.connectBottomToTop(captionView.id, rightBarrier.id, mainTextTopMargin)
                    updateTransferIcon()
                    set.applyTo(this)
                }
            }
        }

    /** Схема правой части ячейки */
    var rightContent: CellTextAlign = CellTextAlign.NONE
        set(value) {
            // Stored first so applyLeftBarrierConstraints, the colour helpers and
            // applyIndicationIcon below see the new mode.
            field = value

            // Right texts and the end icon exclude each other. Resetting rightControl to NONE
            // cannot come back here, because its setter clears rightContent only for a value other
            // than NONE.
            if (value != CellTextAlign.NONE && rightControl != CellBorder.NONE) {
                rightControl = CellBorder.NONE
            }

            when (value) {
                CellTextAlign.NONE -> {
                    // Убираем тексты и стрелку индикации
                    endTextView?.let {
                        removeView(it)
                        endTextView = null
                    }
                    endCaptionView?.let {
                        removeView(it)
                        endCaptionView = null
                    }
                    endDescriptionView?.let {
                        removeView(it)
                        endDescriptionView = null
                    }
                    // Only the barrier margin is recomputed: with rightControl also NONE the main
                    // text's end margin drops to 0.
                    val set = ConstraintSet()
                    set.clone(this)
                    applyLeftBarrierConstraints(set)

                    set.applyTo(this)
                }

                CellTextAlign.TEXT -> {
                    // Убираем вторую надпись и описание
                    endCaptionView?.let {
                        removeView(it)
                        endCaptionView = null
                    }
                    endDescriptionView?.let {
                        removeView(it)
                        endDescriptionView = null
                    }
                    // Показываем только тайтл и стрелку
                    val endText = ensureEndTextView()

                    val textMargin = resources.getDimensionPixelSize(R.dimen.spacing05)
                    val set = ConstraintSet()
                    set.clone(this)

                    applyLeftBarrierConstraints(set)
                    // правая часть
                    applyRightContentTextTint(endText)

                    // Starting from the anchor's end means the anchor's start margin, set in
                    // applyStartVisual, limits how far left the right texts can reach.
                    set.connectStartToEnd(endText.id, anchorView.id, 0)
                    set.connectTopToTop(endText.id, ConstraintSet.PARENT_ID, textMargin)
                    set.connectBottomToTop(endText.id, rightBarrier.id, textMargin)
                    set.connectEndToEnd(endText.id, ConstraintSet.PARENT_ID, 0)
                    // constrainedWidth with horizontal bias 1 keeps the text hugging the end and
                    // wrapping within its constraints instead of overflowing past them.
                    set.constrainedWidth(endText.id, true)
                    set.setHorizontalBias(endText.id, 1f)
                    set.setVerticalBias(endText.id, 0f)
                    // TEXT is excluded in applyIndicationIcon, so this call clears any drawable
                    // left on the end text.
                    applyIndicationIcon()
                    set.applyTo(this)
                }

                // The three modes share one layout and differ only in the colours chosen by the
                // two colour helpers.
                CellTextAlign.TEXT_CAPTION,
                CellTextAlign.SECONDARY_TEXT_CAPTION,
                CellTextAlign.VALIDATION_TEXT_CAPTION -> {
                    // Убираем описание
                    endDescriptionView?.let {
                        removeView(it)
                        endDescriptionView = null
                    }
                    // Показываем надпись и тайтл + стрелку
                    val endText = ensureEndTextView()
                    val endCaption = ensureEndCaptionView()
                    val endTextTopMargin = resources.getDimensionPixelSize(R.dimen.spacing05)
                    val set = ConstraintSet()
                    set.clone(this)
                    applyLeftBarrierConstraints(set)
                    // правая часть
                    applyRightContentTextTint(endText)
                    // Both helpers use the same mapping: SECONDARY modes give text_secondary,
                    // VALIDATION modes give error, and TEXT_CAPTION gives text_primary.
                    applyRightContentTextColor(endCaption)

                    set.connectStartToEnd(endText.id, anchorView.id, 0)
                    set.connectTopToTop(endText.id, ConstraintSet.PARENT_ID, endTextTopMargin)
                    set.connectBottomToTop(endText.id, endCaption.id, 0)
                    set.connectEndToEnd(endText.id, ConstraintSet.PARENT_ID, 0)
                    set.constrainedWidth(endText.id, true)
                    set.setVerticalChainStyle(endText.id, ConstraintSet.CHAIN_PACKED)
                    set.setVerticalBias(endText.id, 0f)
                    set.setHorizontalBias(endText.id, 1f)
                    // For TEXT_CAPTION this clears the end text drawable; for the SECONDARY and
                    // VALIDATION modes it draws the indication icon while hasIndicationIcon is
                    // true.
                    applyIndicationIcon()
                    set.connectStartToEnd(endCaption.id, anchorView.id, 0)
                    set.connectTopToBottom(
                        endCaption.id,
                        endText.id,
                        resources.getDimensionPixelSize(R.dimen.spacing03)
                    )
                    set.connectEndToEnd(endCaption.id, endText.id, 0)
                    // The caption closes the right chain above rightBarrier with the same
                    // spacing05 used above the end text.
                    set.connectBottomToTop(endCaption.id, rightBarrier.id, endTextTopMargin)
                    set.constrainedWidth(endCaption.id, true)
                    set.setHorizontalBias(endCaption.id, 1f)

                    set.applyTo(this)
                }

                CellTextAlign.SECONDARY_TEXT_CAPTION_DESCRIPTION,
                CellTextAlign.VALIDATION_TEXT_CAPTION_DESCRIPTION -> {
                    // Показываем надпись, тайтл, описание + стрелку
                    val endText = ensureEndTextView()
                    val endCaption = ensureEndCaptionView()
                    // The description is created inline with Body2 text and end alignment, and it
                    // is cached in endDescriptionView so later calls reuse it.
                    val endDescription = endDescriptionView ?: DsTextView(context).apply {
                        id = R.id.cellTransferEndDescription
                        layoutParams = ConstraintLayoutParams(
                            ConstraintLayoutParams.WRAP_CONTENT,
                            ConstraintLayoutParams.WRAP_CONTENT
                        )
                        setTextAppearanceCompat(R.style.Body2)
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                        includeFontPadding = false
                        isFocusableInTouchMode = false
                        addView(this)
                        endDescriptionView = this
                    }
                    val endTextTopMargin = resources.getDimensionPixelSize(R.dimen.spacing05)
                    val set = ConstraintSet()
                    set.clone(this)

                    applyLeftBarrierConstraints(set)
                    // правая часть
                    applyRightContentTextTint(endText)
                    applyRightContentTextColor(endCaption)
                    // rightContent already holds one of this branch's two values, so the
                    // description gets text_secondary or error.
                    val endDescriptionColorRes = when (rightContent) {
                        CellTextAlign.SECONDARY_TEXT_CAPTION_DESCRIPTION -> R.color.text_secondary
                        CellTextAlign.VALIDATION_TEXT_CAPTION_DESCRIPTION -> R.color.error
                        else -> R.color.text_primary
                    }
                    endDescription.setTextColor(ContextCompat.getColor(endDescription.context, endDescriptionColorRes))

                    set.connectStartToEnd(endText.id, anchorView.id, 0)
                    set.connectTopToTop(endText.id, ConstraintSet.PARENT_ID, endTextTopMargin)
                    set.connectBottomToTop(endText.id, endCaption.id, 0)
                    set.connectEndToEnd(endText.id, ConstraintSet.PARENT_ID, 0)
                    set.constrainedWidth(endText.id, true)
                    set.setVerticalChainStyle(endText.id, ConstraintSet.CHAIN_PACKED)
                    set.setVerticalBias(endText.id, 0f)
                    set.setHorizontalBias(endText.id, 1f)

                    set.connectStartToEnd(endCaption.id, anchorView.id, 0)
                    set.connectTopToBottom(endCaption.id, endText.id,
                        resources.getDimensionPixelSize(R.dimen.spacing03))
                    // The right stack becomes a chain of end text, caption and description, and
                    // the description's bottom links to rightBarrier.
                    set.connectBottomToTop(endCaption.id, endDescription.id, 0)
                    set.connectEndToEnd(endCaption.id, endText.id, 0)
                    set.constrainedWidth(endCaption.id, true)
                    set.setHorizontalBias(endCaption.id, 1f)
                    set.connectStartToEnd(endDescription.id, anchorView.id, 0)
                    set.connectTopToBottom(endDescription.id, endCaption.id,
                        resources.getDimensionPixelSize(R.dimen.spacing03))
                    // The description's end is tied to the parent, while the caption's end is tied
                    // to the end text.
                    set.connectEndToEnd(endDescription.id, ConstraintSet.PARENT_ID, 0)
                    set.connectBottomToTop(endDescription.id, rightBarrier.id, endTextTopMargin)
                    set.constrainedWidth(endDescription.id, true)
                    set.setHorizontalBias(endDescription.id, 1f)
                    applyIndicationIcon()

                    set.applyTo(this)
                }
            }
        }

    /** Правая часть ячейки для control-элемента. Выбор между стрелкой и контролом */
    var rightControl: CellBorder = CellBorder.NONE
        set(value) {
            // Stored first so applyLeftBarrierConstraints below sees the new control value.
            field = value

            // Mirrors the check in rightContent. Setting rightContent to NONE does not touch
            // rightControl, so the two setters do not call each other in a loop.
            if (value != CellBorder.NONE && rightContent != CellTextAlign.NONE) {
                rightContent = CellTextAlign.NONE
            }

            when (value) {
                CellBorder.ICON -> {
                    // The icon is created once with a chevron tinted icon_tertiary. It is
                    // focusable and visible to accessibility, unlike the text views, which are not
                    // focusable in touch mode.
                    val endIcon = endIcon ?: DsIcon(context).apply {
                        id = R.id.cellTransferControlIcon
                        layoutParams = ConstraintLayoutParams(
                            ConstraintLayoutParams.WRAP_CONTENT,
                            ConstraintLayoutParams.WRAP_CONTENT
                        )
                        setImageResource(R.drawable.ds_ic_chevron_forward_24)
                        imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.icon_tertiary
                            )
                        )
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        isFocusableInTouchMode = true
                        this@DsCellTransfer.addView(this)
                        this@DsCellTransfer.endIcon = this
                    }

                    val set = ConstraintSet()
                    set.clone(this)

                    applyLeftBarrierConstraints(set)
                    // правая часть
                    val iconTopMargin = resources.getDimensionPixelSize(R.dimen.spacing07)
                    set.connectTopToTop(endIcon.id, ConstraintSet.PARENT_ID, iconTopMargin)
                    set.connectEndToEnd(endIcon.id, ConstraintSet.PARENT_ID, 0)
                    set.setVerticalBias(endIcon.id, 0f)
                    set.applyTo(this)
                }

                else -> {
                    // Any value other than ICON removes the icon and its constraints; the barrier
                    // margin then becomes 0 if rightContent is also NONE.
                    endIcon?.let {
                        removeView(it)
                        endIcon = null
                    }
                    val set = ConstraintSet()
                    set.clone(this)
                    applyLeftBarrierConstraints(set)
                    set.applyTo(this)
                }
            }
        }

    /** Нужно ли показывать стрелку или иконку индикации. */
    var hasIndicationIcon: Boolean = true
        set(value) {
            // The new value is passed explicitly because the default argument would still read the
            // old field.
            applyIndicationIcon(value)
            field = value
        }

    /** Надо ли показывать строку под ячейкой */
    var hasCommentBubble: Boolean = false
        set(value) {
            // Enabling creates and constrains the bubble, and disabling removes it. The text must
            // be set again through setCommentBubbleText after the bubble is re-enabled.
            setBubbleBottom(value)
            field = value
        }

    /** Надо ли показывать разделитель снизу */
    var hasDivider: Boolean = false
        set(value) {
            // Enabling adds a divider pinned to the parent bottom, and disabling removes the view.
            setDividerBottom(value)
            field = value
        }

    // Базовые создаваемые по необходимости
    private var startIcon: DsAvatarIcon? = null
    /**
     * The nullable views below exist only while a mode needs them; each is added to this layout
     * when created and removed and set to null when dropped.
     */
    private var startImage: DsAvatarImage? = null
    private var subheadView: DsTextView? = null
    private var transferTextView: DsTextView? = null
    private var endTextView: DsTextView? = null
    private var endCaptionView: DsTextView? = null
    private var endDescriptionView: DsTextView? = null
    private var endIcon: DsIcon? = null
    private var commentBubbleView: DsTextView? = null
    private var divider: DsDivider? = null
    /**
     * Invisible positioning helper from the layout: its start margin is recalculated in
     * applyStartVisual, and right-side texts start from its end.
     */
    private val anchorView: View

    // Базовые
    private val mainTextView: DsTextView
    /**
     * Always present, so setCaptionText and setMainText work in every leftContent mode.
     */
    private val captionView: DsTextView
    private val leftBarrier: Barrier // отделяет левые тексты от правой части
    private val rightBarrier: Barrier // нижняя граница контента над полосой комментария

    /**
     * Created on first use, from configureAccessibility or from onLayout.
     */
    private val accessibilityHelper by lazy { CompoundAccessibilityDelegate() }

    init {
        // Inflation must come first: the vals below are read from the inflated layout, and the
        // setters called later use them.
        View.inflate(context, R.layout.view_cell_transfer, this)
        anchorView = findViewById(R.id.cellTransferAnchor)
        mainTextView = findViewById(R.id.cellTransferTitle)
        captionView = findViewById(R.id.cellTransferDescription)
        leftBarrier = findViewById(R.id.cellTransferLeftBarrier)
        rightBarrier = findViewById(R.id.cellTransferRightBarrier)

        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.cell_horizontal_padding)
        // Only horizontal padding is replaced; the current top and bottom padding are passed
        // through unchanged.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_surface))

        // The attributes are read in order and recycled at the end of init. Each property
        // assignment below goes through its setter and rebuilds the layout.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DsCellTransfer, 0, 0)

        // Setting hasObject first places the avatar and sets the main text start and anchor
        // margins. objectType is not read from attributes and stays ICON here.
        hasObject = typedArray.getBoolean(R.styleable.DsCellTransfer_startObjectEnabled, true)

        hasIndicationIcon = typedArray.getBoolean(R.styleable.DsCellTransfer_hasIndicationIcon, true)
        // The bubble is created before its text is set, because setCommentBubbleText does nothing
        // while no bubble view exists.
        hasCommentBubble = typedArray.getBoolean(R.styleable.DsCellTransfer_hasCommentaryBubble, false)
        setCommentBubbleText(typedArray.getString(R.styleable.DsCellTransfer_commentaryBubbleText))
        hasDivider = typedArray.getBoolean(R.styleable.DsCellTransfer_hasDivider, false)

        // Attribute value 1 gives TEXT_TRANSFER_CAPTION, 2 SUBHEAD_TEXT_CAPTION and 3
        // SUBHEAD_TEXT_TRANSFER_CAPTION; 0, a missing attribute or any other value gives
        // TEXT_CAPTION.
        leftContent = when (typedArray.getInt(R.styleable.DsCellTransfer_leftContent, 0)) {
            1 -> CellMode.TEXT_TRANSFER_CAPTION
            2 -> CellMode.SUBHEAD_TEXT_CAPTION
            3 -> CellMode.SUBHEAD_TEXT_TRANSFER_CAPTION
            else -> CellMode.TEXT_CAPTION
        }
        // The texts are set only after leftContent has created the subhead and transfer views,
        // since their setters do nothing on null views.
        when (leftContent) {
            CellMode.TEXT_CAPTION -> {
                setMainText(typedArray.getString(R.styleable.DsCellTransfer_title))
                setCaptionText(typedArray.getString(R.styleable.DsCellTransfer_description))
            }

            CellMode.TEXT_TRANSFER_CAPTION -> {
                setMainText(typedArray.getString(R.styleable.DsCellTransfer_title))
                setTransferText(typedArray.getString(R.styleable.DsCellTransfer_transfer))
                setCaptionText(typedArray.getString(R.styleable.DsCellTransfer_description))
            }

            CellMode.SUBHEAD_TEXT_CAPTION -> {
                setSubheadText(typedArray.getString(R.styleable.DsCellTransfer_subhead))
                setMainText(typedArray.getString(R.styleable.DsCellTransfer_title))
                setCaptionText(typedArray.getString(R.styleable.DsCellTransfer_description))
            }

            CellMode.SUBHEAD_TEXT_TRANSFER_CAPTION -> {
                setSubheadText(typedArray.getString(R.styleable.DsCellTransfer_subhead))
                setMainText(typedArray.getString(R.styleable.DsCellTransfer_title))
                setTransferText(typedArray.getString(R.styleable.DsCellTransfer_transfer))
                setCaptionText(typedArray.getString(R.styleable.DsCellTransfer_description))
            }
        }
        // Правая часть. Контенты
        rightContent = when (typedArray.getInt(R.styleable.DsCellTransfer_rightContent, 0)) {
            1 -> CellTextAlign.TEXT
            2 -> CellTextAlign.TEXT_CAPTION
            3 -> CellTextAlign.SECONDARY_TEXT_CAPTION
            4 -> CellTextAlign.SECONDARY_TEXT_CAPTION_DESCRIPTION
            5 -> CellTextAlign.VALIDATION_TEXT_CAPTION
            6 -> CellTextAlign.VALIDATION_TEXT_CAPTION_DESCRIPTION
            else -> CellTextAlign.NONE
        }
        when (rightContent) {
            CellTextAlign.NONE -> { /* Всё убрали */ }
            CellTextAlign.TEXT -> {
                setEndText(typedArray.getString(R.styleable.DsCellTransfer_endText))
            }
            else -> {
                setEndText(typedArray.getString(R.styleable.DsCellTransfer_endText))
                setEndCaptionText(typedArray.getString(R.styleable.DsCellTransfer_endCaption))
            }
        }
        // Правая часть. Контрол
        rightControl = if (typedArray.getInt(R.styleable.DsCellTransfer_rightControl, 0) == 1) {
            CellBorder.ICON
        } else {
            CellBorder.NONE
        }
        if (rightControl == CellBorder.ICON) {
            // The end icon's resource and tint from attributes replace the chevron and
            // icon_tertiary set when the icon was created; a missing tint attribute gives colour
            // 0.
            val iconRes = typedArray.getResourceId(R.styleable.DsCellTransfer_iconRes, 0)
            endIcon?.setImageResource(iconRes)
            val iconColor = typedArray.getColor(R.styleable.DsCellTransfer_iconColorTint, 0)
            endIcon?.imageTintList = ColorStateList.valueOf(iconColor)
        }

        typedArray.recycle()

        // 64 dp converted to pixels is the minimum height whatever mode is active.
        minHeight = 64.dpToPx()

        // Enables onSaveInstanceState below, which stores the property values and child states.
        isSaveEnabled = true

        AccessibilityCompat.prepare(this)
        // Accessibility is configured through the update helper with configureAccessibility as the
        // callback.
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    /**
     * The cell's delegate reports the role as the Button class name, and the end icon, if present,
     * is given the Button component name too.
     */
    private fun configureAccessibility() {
        accessibilityHelper.roleDescription = "android.widget.Button"

        endIcon?.setAccessibilityComponentName(Button::class.java.name)

        AccessibilityUtils.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * Properties are restored through their setters, so the layout is rebuilt in the same order as
     * init. Child states come last, after the dynamic children they belong to have been recreated.
     * Any other state type goes straight to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ExtendedCellState) {
            super.onRestoreInstanceState(state.superState)

            state.checked?.let { hasObject = it }
            state.leading?.let { objectType = it }
            state.accessory?.let { leftContent = it }
            state.title?.let { rightContent = it }
            state.trailing?.let { rightControl = it }
            state.enabled?.let { hasIndicationIcon = it }
            state.expanded?.let { hasCommentBubble = it }
            state.visible?.let { hasDivider = it }
            // Restoring child states from this cell's own state, instead of the shared container,
            // keeps them tied to this cell even when several cells use the same fixed child ids.
            state.childStates?.let { ViewUtils.restoreChildStates(this, it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Every property is written unconditionally, so a state saved here restores all eight
     * properties; the cast gives the child-state array the element type the state field expects.
     */
    override fun onSaveInstanceState(): Parcelable {
        val state = ExtendedCellState(super.onSaveInstanceState())
        state.checked = hasObject
        state.leading = objectType
        state.accessory = leftContent
        state.title = rightContent
        state.trailing = rightControl
        state.enabled = hasIndicationIcon
        state.expanded = hasCommentBubble
        state.visible = hasDivider
        state.childStates = ViewUtils.saveChildStates(this) as SparseArray<Any>
        return state
    }

    /**
     * Only this view's own entry is restored from the container; children are restored from
     * childStates in onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Only this view's own state goes into the container, so children with fixed ids from several
     * cells do not overwrite one another there.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * The child list is rebuilt on each layout because the optional views may have been added,
     * removed or set to null since the last pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        AccessibilityUtils.update(this) {
            accessibilityHelper.setChildViews(listOf(
                captionView,
                subheadView,
                mainTextView,
                transferTextView,
                endTextView,
                endCaptionView,
                endDescriptionView,
                commentBubbleView
            ))
            endIcon?.setAccessibilityComponentName(Button::class.java.name)
        }
    }

    /**
     * Возвращает [endTextView], при его отсутствии, создаё новый
     */
    private fun ensureEndTextView(): DsTextView {
        // Creates the end text once with a fixed id, SubHead style and end alignment, adds it to
        // this layout, and reuses the cached view afterwards.
        if (endTextView == null) {
            endTextView = DsTextView(context).apply {
                id = R.id.cellTransferEndText
                layoutParams = ConstraintLayoutParams(
                    ConstraintLayoutParams.WRAP_CONTENT,
                    ConstraintLayoutParams.WRAP_CONTENT
                )
                setTextAppearanceCompat(R.style.SubHead)
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                includeFontPadding = false
                isFocusableInTouchMode = false
                addView(this)
            }
        }
        return endTextView!!
    }

    /**
     * Возвращает [endCaptionView], при его отсутствии, создаё новый
     */
    private fun ensureEndCaptionView(): DsTextView {
        // Same pattern as ensureEndTextView, using Caption style and its own id.
        if (endCaptionView == null) {
            endCaptionView = DsTextView(context).apply {
                id = R.id.cellTransferEndCaption
                layoutParams = ConstraintLayoutParams(
                    ConstraintLayoutParams.WRAP_CONTENT,
                    ConstraintLayoutParams.WRAP_CONTENT
                )
                setTextAppearanceCompat(R.style.Caption)
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                includeFontPadding = false
                isFocusableInTouchMode = false
                addView(this)
            }
        }
        return endCaptionView!!
    }

    /**
     * Возвращает [subheadView], при его отсутствии, создаё новый
     */
    private fun ensureSubheadView(): DsTextView {
        // MATCH_CONSTRAINT width lets the subhead take its width from the start and end
        // constraints to mainTextView set by leftContent.
        if (subheadView == null) {
            subheadView = DsTextView(context).apply {
                id = R.id.cellTransferSubhead
                layoutParams =
                    ConstraintLayoutParams(
                        ConstraintLayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayoutParams.WRAP_CONTENT
                    )

                setTextAppearanceCompat(R.style.Caption)

                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                isFocusableInTouchMode = false
                addView(this)
            }
        }
        return subheadView!!
    }

    /**
     * Возвращает [transferTextView], при его отсутствии, создаё новый
     */
    private fun ensureTransferTextView(): DsTextView {
        // Single line with end ellipsis, so long transfer text is cut instead of growing the
        // chain; its width also follows mainTextView.
        if (transferTextView == null) {
            transferTextView = DsTextView(context).apply {
                id = R.id.cellTransferTransferText
                layoutParams =
                    ConstraintLayoutParams(
                        ConstraintLayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayoutParams.WRAP_CONTENT
                    )
                setTextAppearanceCompat(R.style.SubHead)

                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                ellipsize = TextUtils.TruncateAt.END
                includeFontPadding = false
                maxLines = 1
                isFocusableInTouchMode = false
                addView(this)
            }
        }
        return transferTextView!!
    }

    /**
     * Распределение по правой части ячейки
     */
    private fun applyLeftBarrierConstraints(set: ConstraintSet) {
        // The main text gets an end gap only when something occupies the right side. For example,
        // rightContent NONE with rightControl ICON still gives spacing06, and only both NONE gives
        // 0.
        val marginEnd =
            if (rightContent == CellTextAlign.NONE && rightControl == CellBorder.NONE) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.spacing06)
            }

        // The barrier is recreated in the set with its current referenced ids, so applying the set
        // keeps it as a START barrier that the main text's end can attach to.
        val referencedIdsLeftBarrier = leftBarrier.referencedIds
        set.createBarrier(leftBarrier.id, Barrier.START, 0, *referencedIdsLeftBarrier)
        set.connectEndToStart(mainTextView.id, leftBarrier.id, marginEnd)
    }

    /**
     * Установка цвета текста справа
     */
    private fun applyRightContentTextTint(view: DsTextView) {
        // SECONDARY modes give text_secondary, VALIDATION modes give error, and TEXT, TEXT_CAPTION
        // and NONE give text_primary.
        val colorRes = when (rightContent) {
            CellTextAlign.SECONDARY_TEXT_CAPTION,
            CellTextAlign.SECONDARY_TEXT_CAPTION_DESCRIPTION -> R.color.text_secondary

            CellTextAlign.VALIDATION_TEXT_CAPTION,
            CellTextAlign.VALIDATION_TEXT_CAPTION_DESCRIPTION -> R.color.error

            else -> R.color.text_primary
        }

        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    /**
     * Установка цвета утсновленного Текста
     */
    private fun applyRightContentTextColor(view: DsTextView) {
        // Uses the same mapping as applyRightContentTextTint; the caption and the end text
        // therefore always share a colour.
        val colorRes = when (rightContent) {
            CellTextAlign.SECONDARY_TEXT_CAPTION,
            CellTextAlign.SECONDARY_TEXT_CAPTION_DESCRIPTION -> R.color.text_secondary

            CellTextAlign.VALIDATION_TEXT_CAPTION,
            CellTextAlign.VALIDATION_TEXT_CAPTION_DESCRIPTION -> R.color.error

            else -> R.color.text_primary
        }

        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    /**
     * Видимостью Стрелки индикации
     */
    private fun applyIndicationIcon(
        hasIndicationIcon: Boolean = this.hasIndicationIcon,
        res: Int? = null,
        indicationIconTint: ColorStateList? = null
    ) {
        // The icon is drawn only for the SECONDARY and VALIDATION modes while hasIndicationIcon is
        // true; TEXT, TEXT_CAPTION and a false flag clear it, and with no end text nothing
        // happens.
        if (hasIndicationIcon && rightContent != CellTextAlign.TEXT && rightContent != CellTextAlign.TEXT_CAPTION) {
            setIndicationIconDrawable(res)
            setIndicationIconColor(indicationIconTint)
        } else {
            endTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Начальные Данные слева экрана
     */
    private fun applyStartVisual(
        hasObject: Boolean = this.hasObject,
        objectType: CellColor = this.objectType
    ) {
        // The anchor's start margin begins at 100 dp and grows by the avatar width plus spacing06
        // when an object is shown.
        val endMargin = resources.getDimensionPixelSize(R.dimen.spacing06)
        val objectSize = resources.getDimensionPixelSize(R.dimen.avatar_size)
        var objectEndMargin = 100.dpToPx()
        val isIcon = objectType == CellColor.ICON
        val objectView: View
        // Only one avatar kind exists at a time: the other kind is removed, and the matching one
        // is reused or created with avatar_size on both sides.
        if (isIcon) {
            startImage?.let {
                removeView(it)
                startImage = null
            }
            objectView = startIcon ?: DsAvatarIcon(context).apply {
                id = R.id.cellTransferStartIcon
                layoutParams = ConstraintLayoutParams(
                    resources.getDimensionPixelSize(R.dimen.avatar_size),
                    resources.getDimensionPixelSize(R.dimen.avatar_size)
                )
                style = IconStyle.LIGHT_GRAY
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                isFocusableInTouchMode = false
                this@DsCellTransfer.addView(this)
                startIcon = this
            }
        } else {
            startIcon?.let {
                removeView(it)
                startIcon = null
            }
            // The image avatar starts with hasImage false at size M; setStartIcon switches
            // hasImage on once a non-null image is loaded.
            objectView = startImage ?: DsAvatarImage(context).apply {
                id = R.id.cellTransferStartImage
                layoutParams = ConstraintLayoutParams(
                    resources.getDimensionPixelSize(R.dimen.avatar_size),
                    resources.getDimensionPixelSize(R.dimen.avatar_size)
                )
                size = AvatarSize.M
                this.hasImage = false
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                isFocusableInTouchMode = false
                this@DsCellTransfer.addView(this)
                startImage = this
            }
        }

        // The clone is taken after the avatar is added so its id is in the set.
        val set = ConstraintSet().also { it.clone(this) }
        var _startObjectMargin = 0

        // Worked example: with avatar_size of 40 px and spacing06 of 16 px, the main text starts
        // 56 px from the padding and the anchor margin becomes 100 dp in pixels plus 56.
        if (hasObject) {
            set.connectStartToStart(objectView.id, ConstraintSet.PARENT_ID, 0)
            set.connectTopToTop(
                objectView.id, ConstraintSet.PARENT_ID,
                resources.getDimensionPixelSize(R.dimen.spacing05)
            )
            set.setVerticalBias(objectView.id, 0f)
            _startObjectMargin = objectSize + endMargin
            objectEndMargin += _startObjectMargin
        } else {
            // Without an object the just-created avatar is removed again, and the margin stays 0,
            // so the main text starts at the padding.
            if (isIcon) {
                startIcon?.let {
                    removeView(it)
                    startIcon = null
                }
            } else {
                startImage?.let {
                    removeView(it)
                    startImage = null
                }
            }
        }
        set.connectStartToStart(mainTextView.id, ConstraintSet.PARENT_ID, _startObjectMargin)
        // Moving the anchor moves every right-side text, since they all start from the anchor's
        // end.
        set.setMargin(anchorView.id, ConstraintSet.START, objectEndMargin)
        // The end text, if present, is reconnected so the new anchor position applies to it.
        endTextView?.let {
            set.connectStartToEnd(it.id, anchorView.id, 0)
        }

        // Called last so the main text's end connection to the barrier is part of this same set.
        applyLeftBarrierConstraints(set)
        set.applyTo(this)
    }

    /**
     * Установка полосы Комментарий с текстом
     */
    private fun setBubbleBottom(hasView: Boolean) {
        // The bubble spans the parent width but hugs the end through horizontal bias 1, with
        // spacing05 above it from its layout margins and spacing06 below it.
        if (hasView) {
            val bubbleTextView = commentBubbleView ?: DsTextView(context).apply {
                id = R.id.cellTransferBubble
                layoutParams = ConstraintLayoutParams(
                    ConstraintLayoutParams.WRAP_CONTENT,
                    ConstraintLayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        leftMargin,
                        resources.getDimensionPixelSize(R.dimen.spacing05),
                        rightMargin,
                        bottomMargin
                    )
                }
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                setBackgroundResource(R.drawable.bg_input_simple_bubble)
                setTextAppearanceCompat(R.style.Body3)
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                val paddingVertical = resources.getDimensionPixelSize(R.dimen.spacing04)
                val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.spacing05)
                setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                addView(this)
                commentBubbleView = this
            }

            val set = ConstraintSet().apply { clone(this@DsCellTransfer) }
            set.connectStartToStart(bubbleTextView.id, ConstraintSet.PARENT_ID, 0)
            set.connectEndToEnd(bubbleTextView.id, ConstraintSet.PARENT_ID, 0)
            set.connectBottomToBottom(
                bubbleTextView.id,
                ConstraintSet.PARENT_ID,
                resources.getDimensionPixelSize(R.dimen.spacing06)
            )
            set.setHorizontalBias(bubbleTextView.id, 1f)
            set.constrainedWidth(bubbleTextView.id, true)
            // rightBarrier is recreated as a TOP barrier over its referenced ids; the left and
            // right chains end on it, so the text blocks stay above the bubble.
            set.createBarrier(
                rightBarrier.id, Barrier.TOP,
                0,
                *(rightBarrier.referencedIds)
            )
            set.applyTo(this)
        } else {
            // Removing the bubble drops its text as well; re-enabling it creates a new empty view.
            commentBubbleView?.let {
                removeView(it)
                commentBubbleView = null
            }
        }
    }

    /**
     * Установка разделителя (линии снизу)
     */
    private fun setDividerBottom(hasView: Boolean) {
        // The divider is created once at full parent width and reused while enabled.
        if (hasView) {
            val divider = divider ?: DsDivider(context).apply {
                id = R.id.cellTransferBottomDivider
                layoutParams = ConstraintLayoutParams(
                    ConstraintLayoutParams.MATCH_PARENT,
                    ConstraintLayoutParams.WRAP_CONTENT
                )
                this@DsCellTransfer.addView(this)
                this@DsCellTransfer.divider = this
            }
            val set = ConstraintSet().apply { clone(this@DsCellTransfer) }
            // Only the bottom is constrained, pinning the divider to the bottom of the cell.
            set.connectBottomToBottom(divider.id, ConstraintSet.PARENT_ID, 0)
            set.applyTo(this)
        } else {
            divider?.let {
                removeView(it)
                divider = null
            }
        }
    }

    /**
     * Установка иконки индикации
     */
    private fun setIndicationIconDrawable(res: Int?) {
        // Without an end text nothing is drawn. A null res picks the info circle for
        // SECONDARY_TEXT_CAPTION and the 16 dp chevron for every other mode.
        endTextView?.let { textView ->
            val option = res ?: if (rightContent == CellTextAlign.SECONDARY_TEXT_CAPTION) {
                R.drawable.ds_ic_info_circle_outline
            } else {
                R.drawable.ds_ic_chevron_forward_16
            }
            endTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // The drawable goes in the start slot of the end text, so it appears before the text
            // on the same line.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                textView.resources.getDrawable(
                    option,
                    null
                ), null, null, null
            )
            textView.compoundDrawablePadding =
                textView.resources.getDimensionPixelSize(R.dimen.spacing04)
        }
    }

    /**
     * Установка цвета иконки индикации
     */
    private fun setIndicationIconColor(colorTint: ColorStateList?) {
        // A passed tint wins. Otherwise VALIDATION modes use error and all other modes use
        // icon_tertiary.
        var _indicationIconTint = colorTint
        endTextView?.let { textView ->
            val colorRes = when (rightContent) {
                CellTextAlign.VALIDATION_TEXT_CAPTION,
                CellTextAlign.VALIDATION_TEXT_CAPTION_DESCRIPTION -> R.color.error
                else -> R.color.icon_tertiary
            }
            if (_indicationIconTint == null) {
                _indicationIconTint =
                    ColorStateList.valueOf(ContextCompat.getColor(textView.context, colorRes))
            }
            textView.compoundDrawableTintList = _indicationIconTint
        }
    }

    /**
     * Иконка у надписи про перевод показывается только в схемах с этой надписью
     */
    private fun updateTransferIcon() {
        // Clears the drawable outside the two transfer modes; inside them it puts the transfer
        // drawable at the start of the transfer line, tinted icon_accent.
        if (leftContent != CellMode.TEXT_TRANSFER_CAPTION && leftContent != CellMode.SUBHEAD_TEXT_TRANSFER_CAPTION) {
            transferTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            transferTextView?.let { textView ->
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    textView.resources.getDrawable(R.drawable.ds_ic_transfer, null),
                    null,
                    null,
                    null
                )
                textView.compoundDrawablePadding =
                    textView.resources.getDimensionPixelSize(R.dimen.spacing04)
                textView.compoundDrawableTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(textView.context, R.color.icon_accent))
            }
        }
    }

    fun setCaptionText(text: CharSequence?) {
        captionView.text = text
    }

    /**
     * Установка комментария на полосе снизу
     */
    fun setCommentBubbleText(text: CharSequence?) {
        // Does nothing unless hasCommentBubble is true; the text is not stored anywhere else.
        commentBubbleView?.text = text
    }

    fun setEndCaptionText(text: CharSequence?) {
        // Does nothing while the end caption is absent, so rightContent must first be a mode with
        // a caption.
        endCaptionView?.text = text
    }

    fun setEndDescriptionText(text: CharSequence?) {
        // Works only in the two description modes, the only ones that create this view.
        endDescriptionView?.text = text
    }

    fun setEndIcon(image: Any?) {
        // Applies only while rightControl is ICON, passing the chevron drawable resource along
        // with the image.
        endIcon?.setImageForObjectType(image, R.drawable.ds_ic_chevron_forward_24)
    }

    fun setEndIconColorTint(colorStateList: ColorStateList) {
        // Also applies only while the end icon exists; a later rebuild does not reset this tint.
        endIcon?.imageTintList = colorStateList
    }

    fun setEndText(text: CharSequence?) {
        // Needs a rightContent other than NONE, since only those modes create the end text.
        endTextView?.text = text
    }

    fun setIndicationIcon(resId: Int) {
        // The resource is not stored, so the next applyIndicationIcon call from a mode change or
        // hasIndicationIcon goes back to the default drawable; the tint is recalculated here as
        // well.
        applyIndicationIcon(res = resId)
    }

    fun setIndicationIconColorTint(colorStateList: ColorStateList) {
        // Passes only the tint, so the drawable goes back to the default for the current mode, and
        // the tint is not kept for later rebuilds.
        applyIndicationIcon(indicationIconTint = colorStateList)
    }

    fun setMainText(text: CharSequence?) {
        mainTextView.text = text
    }

    fun setStartIcon(image: Any?) {
        // Uses the icon avatar when present, otherwise the image avatar; with hasObject false
        // neither exists and the call does nothing.
        val icon = startIcon
        if (icon != null) {
            DsAvatarIcon.setIcon(icon, image)
        } else {
            startImage?.let {
                it.loadImage(image, listener = null)
                // A null image leaves hasImage and the tint as they were; a non-null one marks the
                // avatar as having an image and clears its tint.
                if (image != null) {
                    it.hasImage = true
                    it.imageTintList = null
                }
            }
        }
    }

    fun setStartIconStyle(style: IconStyle) {
        // Only the icon avatar has a style; with an image avatar this does nothing.
        startIcon?.style = style
    }

    fun setSubheadText(text: CharSequence?) {
        // Works only in the SUBHEAD modes, which create the subhead view.
        subheadView?.text = text
    }

    fun setTransferText(text: CharSequence?) {
        // Works only in the TRANSFER modes, which create the transfer line.
        transferTextView?.text = text
    }
}
