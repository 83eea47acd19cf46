/*
 * A ConstraintLayout card for one AnalyticsEntry, close to LaunchWidget but with an HTML title and
 * a status icon taken from the entry's extra value. setData stores the entry in servicesItem
 * before binding the views. onProgress, getCounterId and clicks all depend on that stored entry.
 * Outgoing events go through the CounterActions listener: progress sends a VIEWED result and a
 * click submits the launchUrl. Image names are resolved either to a remote model from
 * AppHolder.imageModel or to a drawable id found by name on the app's drawable class.
 */
package kz.garroro.core_ui.common.widgets.views.launch

import analytics.ActionType
import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.banners.OfferContent
import app.ui.contract.ContentView
import app.carousel.CounterActions
import app.carousel.CounterView
import html.fromHtml
import kz.garroro.mobile.R.drawable as IconResources
import fk.AppHolder
import app.analytics17.AnalyticsEntry
import java.lang.reflect.Field
import kz.garroro.core_ui.R
import analytics5.ProgressListener
import views.gone

class ServicesLaunchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProgressListener, CounterView,
    ContentView {

    /**
     * Last entry given to setData; null before that, which makes onProgress a no-op and
     * getCounterId return null.
     */
    internal var servicesItem: AnalyticsEntry? = null
    internal var listener: CounterActions? = null
    private val counterView: TextView?

    init {
        setBackgroundColor(ContextCompat.getColor(context, 2131100016))
        inflate(context, 2131559109, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Nullable lookup, so setCount does nothing if the inflated layout has no
        // messagesCountView.
        counterView = findViewById(R.id.messagesCountView)
    }

    /**
     * Fires VIEWED on each call whatever the progress value, as long as the entry has analytics
     * and a listener is set.
     */
    override fun onProgress(progress: Int) {
        servicesItem?.analytics?.let { analytics ->
            listener?.onResult(
                ActionType.VIEWED,
                analytics,
                servicesItem
            )
        }
    }

    /**
     * Parents use this id to send the right count to this card.
     */
    override fun getCounterId() = servicesItem?.counterId

    override fun setActionsEnabled(first: Boolean, second: Boolean) {
        // no UI callbacks here
    }

    /**
     * Only AnalyticsEntry content is bound; anything else leaves the current state untouched.
     */
    override fun setData(data: OfferContent) {
        (data as? AnalyticsEntry)?.let {
            servicesItem = it

            val title = findViewById<TextView>(R.id.titleText)
            val description = findViewById<TextView>(R.id.descriptionText)
            val imageView = findViewById<AppCompatImageView>(R.id.imageView)
            val iconView = findViewById<ImageView>(R.id.actionIconView)
            val statusView = findViewById<ImageView>(R.id.statusView)

            // The title goes through fromHtml so that markup in it renders; a null title leaves
            // the text null.
            title.text = it.title?.fromHtml()
            title.setTextAppearance(2132017489)
            iconView.setColorFilter(2131099988, PorterDuff.Mode.SRC_IN)

            it.description?.let { text ->
                description.text = text
                description.visibility = View.VISIBLE
            } ?: run { description.visibility = View.GONE }

            // The status icon is visible only when extra is non-null, yet Glide is still called in
            // both cases, with a null model when extra is absent.
            statusView.visibility = if (it.extra != null) View.VISIBLE else View.GONE
            Glide
                .with(statusView)
                .load(it.extra?.let { extra -> resolveIcon(extra) })
                .into(statusView)

            // The main image uses the same resolution as the status icon, with an error drawable
            // if the load fails; with no imageUrl the view is hidden.
            it.imageUrl?.let { url ->
                Glide
                    .with(this)
                    .load(resolveIcon(url))
                    .error(2131231881)
                    .into(imageView)
            } ?: imageView.gone()

            // The click handler looks up the listener at click time; without a launchUrl it is
            // removed, so a recycled view drops the previous entry's action.
            servicesItem?.launchUrl?.let { url -> setOnClickListener {
                listener?.onSubmit(url)
            }} ?: run {
                setOnClickListener(null)
            }
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    /**
     * Caps the badge: 2000 shows "999+", 7 shows "7", and zero or below hides it.
     */
    override fun setCount(count: Int) {
        counterView?.apply {
            when {
                count > 999 -> {
                    text = "999+"
                    visibility = View.VISIBLE
                }
                count > 0 -> {
                    text = count.toString()
                    visibility = View.VISIBLE
                }
                else -> {
                    visibility = View.GONE
                }
            }
        }
    }

    // Absolute URLs are loaded remotely; other values name a bundled drawable field.
    private fun resolveIcon(url: String): Any? {
        // An absolute value, one with a scheme, becomes an AppHolder image model instead of a
        // resource lookup.
        if (Uri.parse(url).isAbsolute) {
            return AppHolder.imageModel(url)
        }
        val resId: Int? = try {
            // IconResources is an alias for the app's R.drawable, so the name is matched to a
            // drawable field and its int id is read; failures are printed and give null.
            val field: Field = IconResources::class.java.getDeclaredField(url)
            field.getInt(field)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // With no matching drawable, the original string is handed to Glide unchanged.
        return resId ?: url
    }
}
