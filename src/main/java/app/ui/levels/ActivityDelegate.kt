package app.ui.levels

import android.content.Context

/**
 * The activity's delegate as BaseImageProcessor's receiver form (eventType 3) holds it: the
 * context its broadcast receiver is registered with and unregistered from.
 */
interface ActivityDelegate {
    val context: Context
}
