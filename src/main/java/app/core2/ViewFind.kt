package app.core2

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * The descendant of this view with the given id, or null when there is none; the view widgets
 * bind their children with it and throw themselves on a missing one.
 */
fun <T : View> View.find(@IdRes id: Int): T? = ViewBindings.findChildViewById(this, id)
