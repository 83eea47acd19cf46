/*
 * Shows an application update card. Inflation fills three views. setData accepts only a PromoCard,
 * sets the title and description and loads the icon through Glide. setListener keeps its listener
 * so it can be read later, and setActionsEnabled does nothing.
 */
package kz.garroro.core_ui.common.widgets.views.appupdate

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.banners.OfferContent
import app.ui.contract.ContentView
import app.scenario3.IconBinder
import images.ImageResources
import kz.garroro.core_ui.R
import app.carousel.CounterActions
import app.promo2.PromoCard

class ApplicationUpdateWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), ContentView {

    private val titleView: TextView
    private val descriptionView: TextView
    private val iconView: ImageView
    private var updateListener: CounterActions? = null

    /** The listener [setListener] stored, as a click (ViewClickHandler kind 6) reports to it. */
    val listener: CounterActions? get() = updateListener

    init {
        // inflate attaches the layout to this view, so the findViewById calls below find its
        // children.
        inflate(context, R.layout.widget_application_update, this)

        titleView = findViewById(R.id.titleView)
        descriptionView = findViewById(R.id.descriptionView)
        iconView = findViewById(R.id.iconView)
    }

    override fun setActionsEnabled(enabled: Boolean, animate: Boolean) {
        // не нужно для данного виджета
    }

    override fun setData(data: OfferContent) {
        if (data !is PromoCard) return

        titleView.text = data.title
        descriptionView.text = data.description

        val requestManager = Glide.with(this)
        // A value with a scheme, such as an https URL, is absolute and goes through IconBinder.
        // Anything else is taken as the name of an int field in ImageResources.
        val imageSrc: Any = if (Uri.parse(data.imageUrl).isAbsolute) {
            IconBinder.resolveUri(data.imageUrl)
        } else {
            // Any reflection failure, such as no field with that name, is printed and gives null,
            // so Glide gets the raw string instead.
            val fieldId = try {
                val field = ImageResources::class.java.getDeclaredField(data.imageUrl)
                field.getInt(field)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            fieldId ?: data.imageUrl
        }

        requestManager
            .load(imageSrc)
            .into(iconView)

        setOnClickListener {
            // Действие на клик
        }
    }

    override fun setListener(listener: CounterActions?) {
        updateListener = listener
    }
}
