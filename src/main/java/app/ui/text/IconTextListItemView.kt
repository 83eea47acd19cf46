/*
 * A list row that shows an icon with a primary and a secondary text, and acts as its own
 * LifecycleOwner so it can observe a PromoBanner's LiveData. bind and setData store the item, bind
 * its image, and choose between a loading state, which observes item.liveData, and a final state
 * that renders title and description as HTML. Attaching to a window moves the lifecycle to RESUMED
 * and re-applies the item on the next animation frame. Detaching moves it to DESTROYED and drops
 * the observers. Only setData installs a click handler.
 */
package app.ui.text

import android.animation.LayoutTransition
import android.content.Context
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.callbacks.ClickHandler
import app.carousel.DataListener
import app.scenario3.IconBinder
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import kz.garroro.core_ui.common.IconView
import html.HtmlFormatter
import ui.promo.PromoBanner
import app.ui.dialog.ViewUtils

class IconTextListItemView(context: Context) :
    ConstraintLayout(context, null, 0), LifecycleOwner {
    /**
     * The registry state is driven only by attach and detach, so observers registered here receive
     * values only while the view is attached.
     */
    private val lifecycleRegistry: LifecycleRegistry =
        LifecycleRegistry(this@IconTextListItemView)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val icon: IconView?
    private val primaryText: TextView?
    private val itemObserver: ItemObserver = ItemObserver(this@IconTextListItemView, 0)

    /**
     * A valid banner hides both texts and shows the loading label until the LiveData delivers.
     * Otherwise any observer is removed and the title and description are rendered directly.
     */
    private fun setItemText(item: PromoBanner) {
        if (item.valid) {
            primaryText?.visibility = View.GONE
            secondaryText?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
            // LiveData accepts the same observer and owner pair again, so repeated calls from bind
            // and attach do not register duplicates.
            item.liveData.observe(this@IconTextListItemView, itemObserver)
        } else {
            item.liveData.removeObservers(this@IconTextListItemView)
            loadingView?.visibility = View.GONE
            bindText(primaryText, item.title)
            bindText(secondaryText, item.description)
        }
    }

    private val secondaryText: TextView?
    private val loadingView: TextView?
    var item: PromoBanner? = null
        private set

    /**
     * Unlike setData, this leaves any existing click listener in place.
     */
    fun bind(item: PromoBanner) {
        this@IconTextListItemView.item = item
        icon?.let { IconBinder.bind(it, item.image) }
        setItemText(item)
    }

    fun setData(item: PromoBanner) {
        this@IconTextListItemView.item = item
        icon?.let { IconBinder.bind(it, item.image) }
        setItemText(item)
        setOnClickListener(ClickHandler(21, item, this@IconTextListItemView))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED

        item?.let {
            // Deferred to the next animation frame, so the stored item is re-applied after
            // attachment, with the lifecycle already RESUMED.
            this@IconTextListItemView.postOnAnimation { setItemText(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Removes the observers explicitly, in addition to the DESTROYED state, so no observer
        // stays tied to this view after detaching.
        item?.liveData?.removeObservers(this@IconTextListItemView)
    }

    var listener: DataListener? = null

    init {
        // Inflating with this view as root attaches the layout's children to it, which the
        // findViewById calls below depend on.
        inflate(context, R.layout.view_icon_text_item, this)
        val layoutParams = ConstraintLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Padding is 0 on the left, 16dp on the top and bottom, and 8dp on the right.
        setPadding(0, ViewUtils.dpToPx(16), ViewUtils.dpToPx(8), ViewUtils.dpToPx(16))
        setLayoutParams(layoutParams)

        // Animates the visibility switches between the loading label and the texts.
        val transition = LayoutTransition()
        setLayoutTransition(transition)

        icon = findViewById(R.id.icon)
        primaryText = findViewById(R.id.primary_item_text)
        secondaryText = findViewById(R.id.secondary_item_text)
        loadingView = findViewById(R.id.message_loading)
    }

    companion object {
        // Hides the view for missing text; an empty text shows a placeholder background instead
        @JvmStatic
        fun bindText(view: TextView?, text: String?) {
            if (view == null) {
                return
            }
            val spanned: Spanned? = if (text != null) HtmlFormatter.fromHtml(text) else null
            if (spanned == null) {
                view.text = null
                view.visibility = View.GONE
            } else if (spanned == HtmlFormatter.fromHtml("")) {
                view.setBackgroundResource(R.drawable.promo_empty_desc)
                view.text = null
                view.visibility = View.VISIBLE
            } else {
                // Clears a placeholder background that an earlier bind may have set on this reused
                // view.
                view.background = null
                view.text = spanned
                view.visibility = View.VISIBLE
            }
        }
    }
}
