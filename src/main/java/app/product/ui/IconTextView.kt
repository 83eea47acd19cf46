/*
 * Inflates a fixed layout into this ConstraintLayout and wraps its image, text and icon children
 * in a FaceCheckController held as binding; setActions only stores the handler.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.ActionHandler
import app.core2.FaceCheckController
import app.core2.ViewFinder
import kz.garroro.core_ui.common.IconView

class IconTextView(
    context: Context
) : ConstraintLayout(context, null, 0) {
    /**
     * Stays null until setActions is called.
     */
    @JvmField
    var actions: ActionHandler? = null

    @JvmField
    val binding: FaceCheckController

    init {
        LayoutInflater.from(context).inflate(2131558855, this)
        // id of the first child view that could not be found
        var missingId = 2131361901
        var inflated: FaceCheckController? = null
        val imageView = ViewFinder.findChildViewById<ImageView>(this, 2131361901)
        if (imageView != null) {
            missingId = 2131362562
            val textView = ViewFinder.findChildViewById<TextView>(this, 2131362562)
            if (textView != null) {
                missingId = 2131363476
                val iconView = ViewFinder.findChildViewById<IconView>(this, 2131363476)
                if (iconView != null) {
                    inflated = FaceCheckController(this, imageView, textView, iconView, 18)
                }
            }
        }
        // The lookups are nested, so missingId names the first child absent from the layout.
        // Construction then fails with that resource name instead of leaving binding null.
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    fun setActions(newActions: ActionHandler) {
        this.actions = newActions
    }
}
