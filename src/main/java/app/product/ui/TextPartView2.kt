/*
 * Renders one text part of a message block as a rounded panel with an optional icon, a
 * link-capable text view and an optional background image. bind merges the part's style with the
 * block's and draws the background, rounding corners only at the block's ends. It sets the
 * padding, then runs setIcon, setTextAlignment and setBackgroundImage in that order. The first two
 * rewrite the inner layout's constraints through ConstraintSet. setActions forwards the handler to
 * the text view and adds its long-click listener.
 */
package app.product.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.actions.ActionHandler
import app.callbacks.ClickHandler
import app.core2.ViewFinder
import app.model.BlockStyle
import app.model.IconData
import app.model.PartTextStyle
import app.model.TextPart
import app.scenario3.IconBinder
import app.text.TextViewHelper
import app.ui.messages.ViewLongClickListener
import app.ui.dialog.ViewUtils as Dimens
import app.util3.AppHelpers
import androidx.constraintlayout.widget.ConstraintSet as n_2
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView

class TextPartView2 (
    context: Context,
) : ConstraintLayout(context, null, 0) {
    @JvmField
    var actions: ActionHandler? = null

    @JvmField
    val binding: TextPartBinding

    init {
        LayoutInflater.from(context).inflate(2131558853, this)
        // id of the first child view that could not be found
        var missingId = 2131362002
        // The four lookups are nested so the thrown message names the first absent child; inflated
        // stays null unless all four exist.
        var inflated: TextPartBinding? = null
        val backgroundView = ViewFinder.findChildViewById<IconView>(this, 2131362002)
        if (backgroundView != null) {
            missingId = 2131362312
            val layout = ViewFinder.findChildViewById<ConstraintLayout>(this, 2131362312)
            if (layout != null) {
                missingId = 2131362891
                val iconView = ViewFinder.findChildViewById<IconView>(this, 2131362891)
                if (iconView != null) {
                    missingId = 2131363948
                    val textView = ViewFinder.findChildViewById<UrlTextView>(this, 2131363948)
                    if (textView != null) {
                        inflated = TextPartBinding(this, backgroundView, layout, iconView, textView)
                    }
                }
            }
        }
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * A non-blank URL caps this view at 270 dp and pads the inner layout by 12 dp horizontally and
     * 9 dp vertically. A null or blank URL resets both, so a rebound view does not keep the cap
     * from an earlier part.
     */
    private fun setBackgroundImage(data: TextPart) {
        val url = data.style?.bgImageUrl
        val backgroundView = binding.backgroundView as IconView
        backgroundView.isVisible = !url.isNullOrBlank()

        val layout = binding.layout as ConstraintLayout
        if (!url.isNullOrBlank()) {
            maxWidth = Dimens.dpToPx(270)
            layout.setPadding(Dimens.dpToPx(12), Dimens.dpToPx(9), Dimens.dpToPx(12), Dimens.dpToPx(9))
            IconBinder.loadBackground(binding.backgroundView as IconView, url)
        } else {
            maxWidth = Int.MAX_VALUE
            layout.setPadding(0, 0, 0, 0)
        }
    }

    private fun setIcon(
        iconData: IconData?,
    ) {
        (binding.iconView as IconView).isGone = iconData == null
        // A null icon hides the view and returns early. Any constraints, margin, padding and width
        // cap an earlier call set on the text stay in place.
        if (iconData == null) return

        val iconW = Dimens.dpToPx(iconData.width.toInt())
        val iconH = Dimens.dpToPx(iconData.height.toInt())
        (binding.iconView as IconView).layoutParams = ConstraintLayout.LayoutParams(iconW, iconH)
        val hPos = iconData.hPos
        if (hPos == "left") {
            // Each ConstraintSet clones the layout's current constraints, and applyTo writes the
            // whole set back, so the steps below build on each other. Here 0 is PARENT_ID and
            // sides 1 to 4 are LEFT, RIGHT, TOP and BOTTOM. The icon is pinned to the parent's
            // left, and the text runs from the icon's right edge to the parent's right with an 8
            // dp gap.
            val cs = n_2()
            cs.clone(binding.layout as ConstraintLayout)
            val iconId = (binding.iconView as IconView).id
            cs.connect(
                iconId,
                1,
                0,
                1
            )
            val textView = binding.textView as UrlTextView
            val textId = textView.id
            cs.connect(textId, 1, iconId, 2)
            cs.connect(textId, 2, 0, 2)
            cs.connect(textId, 3, 0, 3)
            cs.connect(textId, 4, 0, 4)
            cs.setMargin(textId, 1, Dimens.dpToPx(8))

            with(textView) {
                setPadding(
                    Dimens.dpToPx(16),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }

            cs.applyTo(binding.layout as ConstraintLayout)
        } else if (hPos == "right") {
            val cs = n_2()
            cs.clone(binding.layout as ConstraintLayout)
            val iconId = (binding.iconView as IconView).id
            cs.connect(
                iconId,
                2,
                0,
                2
            )
            val textView = binding.textView as UrlTextView
            val textId = textView.id
            cs.connect(textId, 1, 0, 1)
            cs.connect(textId, 3, 0, 3)
            cs.connect(textId, 4, 0, 4)
            cs.connect(textId, 2, iconId, 1)

            cs.setMargin(textId, 2, Dimens.dpToPx(8))

            with(textView) {
                setPadding(
                    this.paddingLeft,
                    paddingTop,
                    Dimens.dpToPx(16),
                    paddingBottom
                )
            }
            cs.applyTo(binding.layout as ConstraintLayout)
        }

        // Center connects both vertical edges so the icon sits midway. A value other than top,
        // bottom or center keeps the current vertical constraints.
        when (iconData.vPos) {
            "top" -> {
                val cs = n_2()
                cs.clone(binding.layout as ConstraintLayout)

                cs.connect(
                    (binding.iconView as IconView).id,
                    3,
                    0,
                    3
                )
                cs.applyTo(binding.layout as ConstraintLayout)
            }
            "bottom" -> {
                val cs = n_2()
                cs.clone(binding.layout as ConstraintLayout)

                cs.connect(
                    (binding.iconView as IconView).id,
                    4,
                    0,
                    4
                )
                cs.applyTo(binding.layout as ConstraintLayout)
            }
            "center" -> {
                val cs = n_2()
                cs.clone(binding.layout as ConstraintLayout)
                val iconId = (binding.iconView as IconView).id

                cs.connect(
                    iconId,
                    3,
                    0,
                    3
                )

                cs.connect(
                    iconId,
                    4,
                    0,
                    4
                )
                cs.applyTo(binding.layout as ConstraintLayout)
            }
        }
        (binding.textView as UrlTextView).maxWidth =
            Dimens.dpToPx(if (AppHelpers.getDensityBucket().isNotEmpty()) 209 else 181)

        // Before the icon loads, the text was capped at 209 or 181 dp by the same density-bucket
        // check the card view uses.
        IconBinder.loadIcon(binding.iconView as IconView, iconData.url)
    }

    private fun setTextAlignment(textAlign: String?) {
        // Any value except center or right, including null, gives bias 0 and start gravity. right
        // gives bias 1.0 and Gravity.END.
        val hBias = if (textAlign == "center") 0.5f else if (textAlign == "right") 1.0f else 0.0f
        (binding.textView as UrlTextView).gravity =
            if (textAlign == "center") Gravity.CENTER_HORIZONTAL else if (textAlign == "right") Gravity.END else Gravity.START

        val cs = n_2()
        cs.clone(binding.layout as ConstraintLayout)
        val textId = (binding.textView as UrlTextView).id

        // Side 6 is START and 7 is END. The text spans from the icon's end to the parent's end,
        // and the bias places it within that span.
        cs.connect(
            textId,
            6,
            (binding.iconView as IconView).id,
            7
        )
        cs.connect(
            textId,
            7,
            0,
            7
        )
        cs.setHorizontalBias(textId, hBias)

        cs.applyTo(binding.layout as ConstraintLayout)
    }

    fun bind(
        partData: TextPart,
        blockStyle: BlockStyle,
        position: Int,
        lastPosition: Int
    ) {
        val style = partData.style
        // the part's own colors win over the block's ones
        val textStyle = if (style != null) {
            PartTextStyle.withColors(
                style,
                style.bgColor ?: blockStyle.bgColor,
                style.fgColor ?: blockStyle.fgColor
            )
        } else {
            // Without a part style, a new style is built from the block's colours, with the
            // remaining arguments null or false.
            PartTextStyle(blockStyle.bgColor, blockStyle.fgColor, null, false, null, null, null, null, null, null)
        }
        val color = textStyle.bgColor ?: blockStyle.bgColor

        // A part that is both first and last, such as position 0 with lastPosition 0, gets all
        // four corners rounded by 16 dp. A middle part gets square corners.
        val isLast = position == lastPosition
        val topRadius = if (position == 0) Dimens.dpToPx(16).toFloat() else 0f
        val bottomRadius = if (isLast) Dimens.dpToPx(16).toFloat() else 0f
        val parsedColor = color.getColorResource()
        // A colour that resolves to 0 is treated as absent, and the paint colour is then left
        // unchanged.
        val fillColor: Int? = if (parsedColor == 0) null else parsedColor
        // RoundRectShape takes x and y radii for top-left, top-right, bottom-right and bottom-left
        // in turn, so the first four values round the top edge.
        val radii = floatArrayOf(
            topRadius, topRadius, topRadius, topRadius,
            bottomRadius, bottomRadius, bottomRadius, bottomRadius
        )
        val drawable = ShapeDrawable()
        drawable.shape = RoundRectShape(radii, null, null)
        if (fillColor != null) {
            drawable.paint.color = fillColor
        }
        drawable.paint.style = Paint.Style.FILL
        background = drawable

        // Chosen: start/end and the image top are read as the twin MessageBlockView reads them
        // (bottomMargin/topMargin/sideMargin); the first commit's paddingTop and first/last
        // paddingBottom are read by name as topPadding/bottomPadding (TextPart fixes every padding at 10).
        val bottomPadding = if (position == 0) {
            // Only the first and last parts get a bottom padding; a middle part gets 0 unless its
            // style sets bottom.
            partData.bottomPadding
        } else if (position == lastPosition) {
            partData.bottomPadding
        } else {
            0
        }
        val start = Dimens.dpToPx(partData.bottomMargin)
        val stylePaddingTop = textStyle.top
        // A style top value wins. Otherwise a part with a background image uses sideMargin and any
        // other part uses topPadding.
        val topValue = if (stylePaddingTop != null) {
            stylePaddingTop.toInt()
        } else {
            val bgImageUrl = partData.style?.bgImageUrl
            if (!bgImageUrl.isNullOrBlank()) partData.sideMargin else partData.topPadding
        }
        val top = Dimens.dpToPx(topValue)
        val end = Dimens.dpToPx(partData.topMargin)
        val stylePaddingBottom = textStyle.bottom
        // Style values are truncated before conversion, so a style bottom of 6.7 becomes 6 dp.
        setPadding(
            start,
            top,
            end,
            Dimens.dpToPx(if (stylePaddingBottom != null) stylePaddingBottom.toInt() else bottomPadding)
        )

        setIcon(iconData = partData.icon)
        setTextAlignment(textStyle.align)

        val textView = binding.textView as UrlTextView
        textView.applyStyle(textStyle, blockStyle)
        val text = partData.text
        textView.text = text
        TextViewHelper.onTextSet(textView, text)
        textView.includeFontPadding = !isLast
        // The click listener is reset on every bind, while the long-click listener comes only from
        // setActions.
        textView.setOnClickListener(ClickHandler(16, this, partData))
        setBackgroundImage(partData)
    }

    /**
     * bind touches neither the handler nor the long-click listener, so this can run before or
     * after bind.
     */
    fun setActions(newActions: ActionHandler) {
        this.actions = newActions

        val textView = binding.textView as UrlTextView
        textView.actions = newActions
        textView.setOnLongClickListener(
            ViewLongClickListener(
                textView,
                newActions,
                null
            )
        )
    }
}
