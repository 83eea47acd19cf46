/*
 * Builds one card per PartItems entry by inflating a layout, binding title, HTML subtitle, price
 * and icon, applying icon size and colours from the shared style, and forwarding clicks to
 * actions.
 */
package app.product.ui

import app.model.PartItems
import handlers.ActionHandler
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.messages.MessageUiUtils
import icons.loadIcon
import html.HtmlFormatter
import app.ui.widget.WidgetBinder
import util.dpToPx
import kotlin.text.trim
import kz.garroro.mobile.R

class OfferListView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {

    /**
     * Read at click time, so it can be set before or after setData.
     */
    var actions: ActionHandler? = null

    /**
     * Cards are appended to this layout; views added by earlier calls are not removed here.
     */
    fun setData(data: PartItems) {
        data.items.forEach { listItem ->

            val inflate =
                LayoutInflater.from(context).inflate(R.layout.widget_composed_card, null, false)
            val binder = WidgetBinder.bind(inflate)

            binder.lblTitle.text = listItem.title

            // A null subtitle clears the label instead of leaving old text.
            binder.lblSubTitle.text = listItem.subtitle?.let {
                SpannableString.valueOf(HtmlFormatter.fromHtml(MessageUiUtils.formatMessage(it)).trim())
            }

            binder.lblFooterTitle.text = listItem.price

            binder.productIconImage.loadIcon(listItem.iconUrl)

            val cardStyle = data.style

            // Any exception while styling is swallowed, so the card is still added with its layout
            // defaults. A missing style gives a 44 by 34 dp icon, a "#FFFFFF" background and a
            // "#D3D3D3" border.
            runCatching {
                val set = ConstraintSet()

                set.clone(binder.root)

                set.getConstraint(binder.productIconImage.id).layout.mWidth = (cardStyle?.iconWidth ?: 44).dpToPx()
                set.getConstraint(binder.productIconImage.id).layout.mHeight = (cardStyle?.iconHeight ?: 34).dpToPx()


                // карточка
                set.applyTo(binder.root)

                MessageUiUtils.applyCardColors(
                    binder.root,
                    bgResId = cardStyle?.bgColor ?: "#FFFFFF",
                    bordResId = cardStyle?.borderColor ?: "#D3D3D3"
                )
            }


            binder.root.setOnClickListener {
                // The click passes the bound item, and nothing happens while actions is null.
                actions?.onItemClick(listItem)
            }

            addView(binder.root)
        }
    }
}
