/*
 * Renders a chat message's location attachment as a clickable widget. The constructor inflates a
 * layout into itself and checks that four child views exist. It then wraps itself in a
 * WidgetBinder. Only showState does any wiring: it attaches an ActionClickListener of kind 2 that
 * carries the GeoMessage and the reply callbacks. bindState ignores payload updates, so changes
 * reach the widget only through a full showState call.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.geo

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import action.ActionHandler
import app.ui.widget.WidgetBinder
import app.ui.bridge.ViewHost
import app.comments.ReplyActionCallbacks
import transfers.ui.ActionClickListener
import app.message3.GeoMessage
import androidx.viewbinding.ViewBindings as ViewLookup

internal class ChatGeoAttachmentWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), ViewHost {

    val binding: WidgetBinder

    init {
        LayoutInflater.from(context).inflate(2131558825, this)
        // Every required child view must be present in the inflated layout
        ViewLookup.findChildViewById<ImageView>(this, 2131362867)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362867))
        ViewLookup.findChildViewById<ImageView>(this, 2131362901)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362901))
        ViewLookup.findChildViewById<ImageView>(this, 2131362905)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362905))
        ViewLookup.findChildViewById<TextView>(this, 2131363907)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363907))
        // showState and getView both cast binding.root back to this class, so the binder must be
        // built around this widget. The views looked up above are only checked for presence and
        // are not kept.
        binding = WidgetBinder(this, 0)
    }

    /**
     * Partial payload rebinds change nothing here; the click target is set only in showState.
     */
    override fun bindState(payload: Bundle, actions: ActionHandler) {}

    override fun showState(state: Any, actions: ReplyActionCallbacks) {
        // The state must be a GeoMessage; any other type fails this cast with ClassCastException.
        val item = state as GeoMessage
        (binding.root as ChatGeoAttachmentWidget).setOnClickListener(ActionClickListener(2, item, actions))
    }

    override fun getView(): View {
        return binding.root as ChatGeoAttachmentWidget
    }
}
