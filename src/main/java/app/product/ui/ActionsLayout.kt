package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import handlers.ActionHandler

/**
 * The chat part view of a PartVoiceCall, as GA.BlockBubbleView builds it
 * (it fills [binding]'s title, subtitle, icon, product image and badge, sets the actions and a
 * ClickHandler kind 20 click, which sends the part's action URI to [actions]).
 */
class ActionsLayout(context: Context) : LinearLayout(context) {

    /** The views BlockBubbleView fills. */
    class Binding(
        @JvmField val title: TextView,
        @JvmField val subtitle: TextView,
        @JvmField val ivIcon: ImageView,
        @JvmField val ivProductImg: ImageView,
        @JvmField val badge: TextView,
    )

    val binding: Binding
    @JvmField
    var actions: ActionHandler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.r71uc_voice_call_part, this)
        binding = Binding(
            findViewById(R.id.title),
            findViewById(R.id.subtitle),
            findViewById(R.id.iv_icon),
            findViewById(R.id.iv_product_img),
            findViewById(R.id.badge),
        )
    }

    /**
     * Replaces any earlier handler; without one, clicks have nowhere to go.
     */
    fun setActions(newActions: ActionHandler) {
        this.actions = newActions
    }
}
