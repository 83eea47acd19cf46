/*
 * Binds a tutorial entry: a Glide-loaded icon, a title, and a click that forwards the item to a
 * listener, with the container's width taken from the data. The icon resolves like the other item
 * widgets. An absolute URI goes through AppHolder.imageModel, otherwise the string is looked up as
 * a drawable name by reflection, and the raw string is used if that fails. The init block inflates
 * the layout, adds 6dp of bottom padding and sets wrap-content margin layout params.
 */
package kz.garroro.feature_main_native.shared.widget.items

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import core.AppHolder
import kz.garroro.mobile.R
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import listeners.ItemClickListener
import models.MainPageItem
import kz.garroro.mobile.R.drawable as DrawableResources
import util.dpToPx

class MainPageTutorialItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var listener: ItemClickListener? = null

    init {
        inflate(context, R.layout.main_tutorial_item_widget, this)
        val params = SizedMarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(0, 0, 0, dpToPx(6))
        layoutParams = params
    }

    fun setData(obj: Pair<MainPageItem, Int>) {
        // The Int half, named padding, becomes the container's width in pixels; for example, 300
        // makes the container 300px wide.
        val (item, padding) = obj

        val container: ConstraintLayout = findViewById(R.id.container)
        val iv: ImageView = findViewById(R.id.iv)
        val title: TextView = findViewById(R.id.title)

        val params = container.layoutParams
        params.width = padding
        container.layoutParams = params

        val requestManager = Glide.with(iv.context)
        val icon = item.icon
        var model: Any? = icon
        // A null icon loads null, so the placeholder drawable is shown.
        if (icon != null) {
            if (Uri.parse(icon).isAbsolute) {
                model = AppHolder.imageModel(icon)
            } else {
                // A relative value names a drawable field, resolved by reflection
                val resId: Int? = try {
                    val field = DrawableResources::class.java.getDeclaredField(icon)
                    // Resolves the drawable's static int id; an unknown name throws, is printed
                    // and falls back to null.
                    field.getInt(field)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (resId != null) {
                    model = resId
                }
            }
        }
        requestManager.load(model).placeholder(R.drawable.main_goods_item_ph).into(iv)

        title.text = item.title

        // Replaced on every setData call; the listener itself is read only when the click happens.
        setOnClickListener {
            listener?.onItemClicked(item)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
