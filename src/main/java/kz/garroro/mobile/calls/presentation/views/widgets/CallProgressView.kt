/*
 * Inflates the call progress layout into this view and checks at construction that both the
 * duration and return-to-call text views exist, failing immediately if either is absent.
 */
package kz.garroro.mobile.calls.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import kz.garroro.mobile.R

internal class CallProgressView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.call_view_progress, this)
        // The inflated layout must contain both text views
        val missingId = when {
            // The checks run in order, so when both views are missing only the duration ID is
            // reported.
            ViewBindings.findChildViewById<TextView>(this, R.id.duration) == null -> R.id.duration
            ViewBindings.findChildViewById<TextView>(this, R.id.return_to_call) == null -> R.id.return_to_call
            else -> null
        }
        if (missingId != null) {
            // getResourceName gives the full "package:type/entry" name, which makes the failing ID
            // readable in the crash message.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
