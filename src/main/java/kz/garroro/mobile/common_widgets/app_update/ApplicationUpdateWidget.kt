/*
 * Shows one update card: it binds a title, a description and an icon loaded with Glide, and
 * reports a click on the whole card to the listener with the same card object. The layout is
 * inflated once in init, and the three child views are looked up there, so setData can be called
 * again and again to rebind.
 */
package kz.garroro.mobile.common_widgets.app_update

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import appupdate.ApplicationUpdateListener
import app.promo2.PromoCard as ApplicationUpdateData
import com.bumptech.glide.Glide
import format.AppHolder
import kz.garroro.mobile.R
import kz.garroro.mobile.R.drawable as DrawableResources

class ApplicationUpdateWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read when a click happens, so a listener set after setData still gets clicks, and a null
     * listener drops them.
     */
    var listener: ApplicationUpdateListener? = null

    private val titleView: TextView
    private val descriptionView: TextView
    private val iconView: ImageView

    init {
        inflate(context, R.layout.application_update_widget, this)

        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        iconView = findViewById(R.id.icon_view)
    }

    fun setData(data: ApplicationUpdateData) {
        titleView.text = data.title
        descriptionView.text = data.description

        Glide.with(this)
            .load(data.imageUrl.let { imageURL ->
                if (Uri.parse(imageURL).isAbsolute) {
                    AppHolder.toImageSource(imageURL)
                } else {
                    // A name that is not a URL is looked up as a drawable resource field
                    imageURL.let { drawableName ->
                        try {
                            val field = DrawableResources::class.java.getDeclaredField(drawableName)
                            // The field is static, so the object argument is ignored and the int
                            // resource id is returned for Glide to load.
                            field.getInt(field)
                        } catch (exception: Exception) {
                            // Any failed lookup, such as a missing field, falls through to the
                            // elvis below, so Glide gets the raw string as its source.
                            exception.printStackTrace()
                            null
                        }
                    } ?: imageURL
                }
            })
            .into(iconView)

        // Replaces any earlier click handler, so only the most recently bound card is reported.
        this.setOnClickListener { listener?.onApplicationUpdateClicked(data) }
    }
}
