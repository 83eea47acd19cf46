/*
 * Builds a vertical menu entry for a PromoBanner. The constructor inflates the layout, loads the
 * icon with Glide, renders the HTML title, routes clicks through TaggedClickListener and may show
 * a badge image. After that, setCount switches the entry between a numeric counter and the badge,
 * and count keeps the last value set, starting at -1.
 */
package app.ui.counter

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.carousel.CounterView
import com.bumptech.glide.Glide
import util.dpToPx
import html.HtmlFormatter
import kz.garroro.mobile.R.drawable as IconIds
import app.scenario3.IconBinder
import kz.garroro.core_ui.common.widgets.views.menu.MenuWidget
import ui.listeners2.TaggedClickListener
import app.ui.dialog.ViewUtils
import widget.items.PromoBanner

class CounterMenuItemView(
    context: Context,
    val item: PromoBanner,
    listener: MenuWidget,
) : LinearLayout(context), CounterView {

    /**
     * -1 means no count has been set yet. It is still -1 while the constructor runs, so the badge
     * check there passes whenever a badge exists.
     */
    @JvmField
    var count = -1

    val iconView: AppCompatImageView
    val counterText: TextView

    override fun getCounterId(): String? =
        item.counterId

    init {
        inflate(context, R.layout.h_k_counter_menu_item_view, this)
        val icon = findViewById<ImageView>(R.id.icon)
        val text = findViewById<TextView>(R.id.text)
        iconView = findViewById(R.id.icon_badge)
        counterText = findViewById(R.id.counter_text)

        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        lp.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = lp

        Glide.with(context).run {
            val imageInput = item.image.let {
                // Absolute URIs go straight to IconBinder, and any other string is treated as the
                // name of a drawable field.
                if (Uri.parse(it).isAbsolute) {
                    IconBinder.toImageModel(it)
                } else {
                    // Relative names refer to icon resource fields looked up by name
                    val resId = try {
                        val clz = IconIds::class.java
                        val field = clz.getDeclaredField(it)
                        // The field is static, so the receiver argument is ignored. A name with no
                        // matching field throws, which leaves resId null, and the raw string is
                        // then passed to Glide unchanged.
                        field.getInt(field)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    resId ?: it
                }
            }
            load(imageInput)
                .placeholder(R.drawable.bg_warm_gradient_warm_gradient_circle)
                .into(icon)
        }

        val titleTransformed = HtmlFormatter.fromHtml(item.title)
        // An empty title is detected by comparing it with the formatted empty string. In that case
        // the text view stays visible but shows a grey rounded background and no text.
        if (titleTransformed == HtmlFormatter.fromHtml("")) {
            text.setBackgroundResource(R.drawable.touchable_rounded_rectangle_grey)
            text.text = null
            text.visibility = VISIBLE
        } else {
            text.background = null
            text.text = titleTransformed
            text.visibility = VISIBLE
        }


        setOnClickListener(TaggedClickListener(11, listener, item))

        val badge = item.badge
        if (!badge.isNullOrEmpty() && count <= 0) {
            ViewUtils.show(iconView)
            Glide.with(context).run {
                // The badge is loaded at a fixed size of 25 by 14 dp.
                load(IconBinder.toImageModel(badge)).override(dpToPx(25), dpToPx(14)).into(iconView)
            }
        }
    }

    override fun setCount(count: Int) {
        this.count = count
        // A count of zero or below only hides the counter text and does not show the badge again.
        when {
            // Counts above 999 are capped in the text, so 1500 shows 999+, while counts from 1 to
            // 999 show the exact number. Both cases hide the badge.
            count > 999 -> {
                counterText.text = "999+"
                ViewUtils.show(counterText)
                ViewUtils.hide(iconView)
            }
            count > 0 -> {
                counterText.text = count.toString()
                ViewUtils.show(counterText)
                ViewUtils.hide(iconView)
            }
            else -> ViewUtils.hide(counterText)
        }
    }

}
