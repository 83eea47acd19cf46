/*
 * A ConstraintLayout card that shows one AnalyticsItem: a title, an optional description, an image
 * and a count badge. setData casts the content and stores it in launchItem before it binds the
 * views. onProgress, getCounterId and the click handler all read that stored item, so they do
 * nothing useful until setData has received an AnalyticsItem. Events leave through the
 * CounterActions listener given to setListener: progress reports a VIEWED result and a click
 * submits the item's launchUrl.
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
import image.ImageResources
import app.scenario3.IconBinder
import app.analytics17.AnalyticsItem
import java.lang.reflect.Field
import kz.garroro.core_ui.R
import analytics5.ProgressListener
import views.gone

class LaunchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProgressListener, CounterView,
    ContentView {

    /**
     * Holds the last item bound by setData; while it is null, onProgress does nothing and
     * getCounterId returns null.
     */
    internal var launchItem: AnalyticsItem? = null
    internal var listener: CounterActions? = null
    private val counterView: TextView?

    init {
        setBackgroundColor(ContextCompat.getColor(context, 2131100016))
        inflate(context, 2131558734, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Looked up once after inflation and declared nullable, so setCount quietly does nothing
        // if the layout has no view with this id.
        counterView = findViewById(R.id.messagesCountView)
    }

    /**
     * Reports VIEWED on every progress callback whatever the value, but only when an item with
     * analytics and a listener are both present.
     */
    override fun onProgress(progress: Int) {
        launchItem?.analytics?.let { analytics ->
            listener?.onResult(
                ActionType.VIEWED,
                analytics,
                launchItem
            )
        }
    }

    /**
     * Lets a parent match counter updates to this card by id.
     */
    override fun getCounterId() = launchItem?.counterId

    override fun setActionsEnabled(first: Boolean, second: Boolean) {
        // no UI callbacks here
    }

    override fun setData(data: OfferContent) {
        (data as? AnalyticsItem)?.let {
            launchItem = it

            val title = findViewById<TextView>(R.id.titleText)
            val description = findViewById<TextView>(R.id.descriptionText)
            val imageView = findViewById<AppCompatImageView>(R.id.imageView)
            val iconView = findViewById<ImageView>(R.id.iconView)

            title.setText(it.title)
            title.setTextAppearance(2132017489)
            iconView.setColorFilter(2131099988, PorterDuff.Mode.SRC_IN)

            // A null description hides the view, but an empty string still counts as present and
            // is shown.
            it.description?.let { text ->
                description.text = text
                description.visibility = View.VISIBLE
            } ?: run { description.visibility = View.GONE }

            // resolveIcon turns the value into a remote model, a drawable id or the raw string;
            // Glide shows the error drawable if that load fails.
            it.imageUrl?.let { url ->
                Glide
                    .with(this)
                    .load(resolveIcon(url))
                    .error(2131231881)
                    .into(imageView)
            } ?: imageView.gone()

            // The listener is read when the click happens, so one set after setData still receives
            // it; with no launchUrl the handler is cleared, so a reused view keeps no handler from
            // an earlier item.
            launchItem?.launchUrl?.let { url -> setOnClickListener {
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
     * Badge rules: 1500 shows "999+", 42 shows "42", and 0 or any negative count hides the badge.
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
        // A value with a scheme, such as an https address, counts as absolute and goes to
        // IconBinder; a bare name has no scheme and is looked up locally.
        if (Uri.parse(url).isAbsolute) {
            return IconBinder.resolve(url)
        }
        // Reflection reads the int field with this name on ImageResources; an unknown name or any
        // other failure is printed and gives null.
        val resId: Int? = try {
            val field: Field = ImageResources::class.java.getDeclaredField(url)
            field.getInt(field)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // When no field matches, the raw string is passed on for Glide to interpret.
        return resId ?: url
    }
}
