/*
 * Shows a StoryItem as a single image inside a rounded, raised card and forwards clicks on it.
 * setData turns the item's image value into something Glide can load, loads it with a camera
 * placeholder and sets a ClickHandler on the root view. Other data types are ignored and leave the
 * previous content in place.
 */
package kz.garroro.core_ui.common.widgets.views.new_feature

import analytics5.ProgressListener
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.banners.OfferContent
import app.carousel.CounterActions
import app.callbacks.ClickHandler
import kz.garroro.mobile.R.drawable as FieldType
import app.scenario3.IconBinder
import app.story.StoryItem
import app.ui.contract.ContentView
import app.ui.dialog.ViewUtils
import com.bumptech.glide.Glide
import kz.garroro.core_ui.R

class NewFeatureWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs, 0), ProgressListener, ContentView {
    private val imageView: ImageView
    internal var newFeatureData: StoryItem? = null
    internal var listener: CounterActions? = null

    init {
        // The layout is inflated into this card, so its image view is found through the returned
        // view.
        val view = View.inflate(context, R.layout._widget_new_feature, this)

        cardElevation = ViewUtils.dpToPx(16).toFloat()

        radius = ViewUtils.dpToPx(13).toFloat()

        imageView = view.findViewById(R.id.iv)

    }

    override fun setActionsEnabled(enabled: Boolean, animate: Boolean) {
    }

    override fun onProgress(progress: Int) {

    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    override fun setData(data: OfferContent) {
        if (data is StoryItem) {
            this.newFeatureData = data

            var image: Any? = null
            data.image?.let {
                // An absolute URI, one with a scheme, goes through IconBinder instead of the
                // resource lookup.
                if (Uri.parse(it).isAbsolute) {
                    image = IconBinder.toImageModel(it)
                } else {
                    // A relative value is looked up as a resource field by name; otherwise the raw value is loaded
                    try {
                        val field = FieldType::class.java.getDeclaredField(it)
                        image = field.getInt(field)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This runs when no drawable field has that name, so the raw string reaches
                    // Glide unchanged.
                    if (image == null) {
                        image = it
                    }
                }
            }

            Glide.with(context).load(image).placeholder(R.drawable.ic_camera).into(imageView)

            rootView.setOnClickListener(ClickHandler(2, data, this))
        }
    }
}
