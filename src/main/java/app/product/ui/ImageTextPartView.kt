/*
 * Renders a link part as a vertically centred row with a title and an optional image loaded from a
 * URL. setData fills the title and starts a Glide load only when an icon URL is present. It also
 * applies fixed padding of 16 dp horizontal and 8 dp vertical and makes the whole row clickable.
 * The loaded image goes to a ResourceTarget created with this view, not straight to the ImageView.
 */
package app.product.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ClickHandler
import groups.EntityConverters
import app.handler.ActionHandler
import app.model.PartLinkDefault
import app.ui.dialog.ViewUtils
import com.bumptech.glide.Glide

/**
 * Блок с картинкой и текстом
 */
class ImageTextPartView(context: Context) : LinearLayout(context) {

    val binding: EntityConverters
    @JvmField
    var actions: ActionHandler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.link_item, this)
        val imageView = findViewById<ImageView>(R.id.link_item_image)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.link_item_image))
        val textView = findViewById<TextView>(R.id.link_item_label)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.link_item_label))
        // The root, image and label are wrapped so that setData reaches the label and root through
        // the binding.
        binding = EntityConverters(this as LinearLayout, imageView, textView, 22, false)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setActions(newActions: ActionHandler) {
        this.actions = newActions
    }

    fun setData(partData: PartLinkDefault) {
        (binding.label as TextView).text = partData.title
        // A null URL skips loading, and nothing clears the image view, so whatever it showed
        // before stays.
        partData.iconUrl?.let { url ->
            setImageDrawable(url)
        }
        binding.root.setPadding(
            ViewUtils.dpToPx(16),
            ViewUtils.dpToPx(8),
            ViewUtils.dpToPx(16),
            ViewUtils.dpToPx(8)
        )

        // The listener sits on the root, so a tap anywhere in the row reaches it, not only a tap
        // on the text.
        binding.root.setOnClickListener(ClickHandler(15, partData, this))
    }

    private fun setImageDrawable(url: String) {
        val requestBuilder = Glide.with(context)
            .load(url)
        // Glide delivers the loaded resource to this target instead of a view, so the target
        // decides where the drawable ends up.
        val imageSetHandler = ResourceTarget(this, 2)
        requestBuilder.into(imageSetHandler)
    }

}
