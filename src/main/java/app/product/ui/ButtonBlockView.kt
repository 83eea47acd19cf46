package app.product.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.action.PartDataAction
import app.model.PartButtonInfo
import app.model.PartButtonInfoButton
import app.ui.dialog.ViewUtils
import com.bumptech.glide.Glide
import handlers.ActionHandler
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView
import kz.garroro.mobile.utils.getColorResource

/**
 * Info text with a small button beside it (GA/BlockBubbleView's button-info part), view_button_block
 * merged into this view, as the older messenger InfoButtonView: [buttonTextView] shows the info
 * text, [infoContainer] is the button with its [infoIcon] and [infoLabel]. A tap on the button
 * sends the part to the handler.
 */
class ButtonBlockView(context: Context) : LinearLayout(context) {

    lateinit var buttonTextView: UrlTextView
    lateinit var infoContainer: LinearLayout
    lateinit var infoIcon: ImageView
    lateinit var infoLabel: TextView

    var partData: PartButtonInfo? = null

    @JvmField
    var actions: ActionHandler? = null

    fun setInfoText(text: String?) {
        buttonTextView.setText(text)
        // Long info text wraps instead of being cut with an ellipsis.
        buttonTextView.ellipsize = null
    }

    /** The button's text (more than five characters keep four and "..."), colours and icon. */
    fun setButtonStyle(button: PartButtonInfoButton) {
        val text = button.text
        infoLabel.text = if (text.length > 5) "${text.substring(0, 4)}..." else text
        val style = button.style
        infoLabel.setTextColor(style?.fgColor?.getColorResource() ?: ContextCompat.getColor(context, R.color.garroro_light_blue))
        val background = GradientDrawable()
        background.cornerRadius = ViewUtils.dpToPx(32).toFloat()
        background.setColor(style?.bgColor?.getColorResource() ?: ContextCompat.getColor(context, R.color.garroro_light_greyish))
        infoContainer.background = background
        button.iconUrl?.let {
            infoIcon.visibility = View.VISIBLE
            Glide.with(context).load(it).into(infoIcon)
        }
    }

    fun setActions(newActions: ActionHandler) {
        actions = newActions
        infoContainer.setOnClickListener {
            partData?.let { part -> newActions.onAction(PartDataAction(part, part.button.text)) }
        }
    }

    fun setButtonContentDescription(description: String) {
        infoContainer.contentDescription = description
    }
}
