/*
 * Shows a horizontal pinned-item bar: a title, an optional description, and an optional icon area
 * with a "+N" badge, drawn on a green background. Kotlin runs property initializers and init
 * blocks in declaration order. So the layout is inflated and bound before init styles the root and
 * puts a translucent rounded chip behind the badge. This means binding must stay declared above
 * init. bind fills the views, sets visibility by which arguments are null, starts a Glide load for
 * the icon and puts the click dispatcher on the root.
 */
package kz.garroro.mobile.messenger.common.presentation.assets.pinned

import app.chat9.ActionInvoker
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import util.dpToPx
import app.barcode.ui.ClickDispatcher
import androidx.viewbinding.ViewBindings as ViewLookup
import app.product.ui.ResourceTarget
import app.ui.widget.ItemViewHolder as ItemPinnedBinding

class DortaLiaView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, defaultCode) {

    // The merged holder (kind 0) keeps badge, icon, divider, description and title in its title,
    // action, divider, subtitle and icon slots, in the order inflateBinding passes them.
    val binding: ItemPinnedBinding = inflateBinding(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // dpToPx converts the dp values to pixels for the current screen density: 16 on the sides
        // and 12 at the top and bottom.
        setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
        // A GradientDrawable with no shape set draws a rectangle. The chip below adds a 24-pixel
        // corner radius.
        val backShape: Drawable = GradientDrawable()
        backShape.setTint(ContextCompat.getColor(context, R.color.green_600))
        background = backShape

        val chipBackShape = GradientDrawable()
        chipBackShape.cornerRadius = 24f
        chipBackShape.setTint(ContextCompat.getColor(context, R.color.white_opacity_20))
        (binding.title as TextView).background = chipBackShape
    }

    /**
     * id always holds the ID of the lookup in progress, so the exception names exactly the first
     * child the layout lacks.
     */
    private fun inflateBinding(context: Context): ItemPinnedBinding {
        LayoutInflater.from(context).inflate(2131558817, this)
        var id = 2131362332
        val badge = ViewLookup.findChildViewById<TextView>(this, id)
        if (badge != null) {
            id = 2131362867
            val icon = ViewLookup.findChildViewById<ImageView>(this, id)
            if (icon != null) {
                id = 2131362906
                val divider = ViewLookup.findChildViewById<FrameLayout>(this, id)
                if (divider != null) {
                    id = 2131363844
                    val description = ViewLookup.findChildViewById<TextView>(this, id)
                    if (description != null) {
                        id = 2131363970
                        val title = ViewLookup.findChildViewById<TextView>(this, id)
                        if (title != null) {
                            return ItemPinnedBinding(this, badge, icon, divider, description, title, 0)
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Glide loads the URL asynchronously into a ResourceTarget tied to this view, so the image
     * arrives after bind has returned.
     */
    private fun setImageDrawable(iconUrl: String) {
        val request = Glide.with(context).load(iconUrl)
        request.into(ResourceTarget(this, 3))
    }

    /**
     * The badge is only updated when iconUrl is non-null. With a null iconUrl the icon area is
     * hidden and the badge keeps its last text and visibility. Example: bind("Pinned", null, url,
     * 3, a) shows the title, hides the description, and shows the icon area and a "+3" badge.
     */
    fun bind(title: String, description: String?, iconUrl: String?, number: Int?, action: ActionInvoker?) {
        (binding.icon as TextView).text = title

        val descriptionView = binding.subtitle as TextView
        descriptionView.text = description
        // GONE rather than INVISIBLE, so a missing description gives up its space in the row.
        descriptionView.visibility = if (description != null) View.VISIBLE else View.GONE

        val divider = binding.divider as FrameLayout
        if (iconUrl != null) {
            divider.visibility = View.VISIBLE
            setImageDrawable(iconUrl)

            val badge = binding.title as TextView
            // A null number hides the badge. Any other value, including 0, is shown after a plus
            // sign, so 0 shows "+0".
            number?.let {
                badge.text = "+${number}"
                badge.visibility = View.VISIBLE
            } ?: run {
                badge.visibility = View.GONE
            }
        } else {
            divider.visibility = View.GONE
        }

        (binding.root as DortaLiaView).setOnClickListener(ClickDispatcher(action, 24))
    }

    companion object {
        /**
         * Passed as the default style attribute; 0 means no theme attribute supplies defaults.
         */
        private const val defaultCode = 0
    }
}
