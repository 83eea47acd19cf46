package app.overlay

import android.app.Activity
import androidx.fragment.app.Fragment
import java.util.WeakHashMap

/** The loading overlay of each host activity, made on first use and kept while the activity lives. */
object LoadingOverlays {
    private val overlays = WeakHashMap<Activity, LoadingOverlay>()

    /** The overlay of [activity]. */
    @JvmStatic
    fun of(activity: Activity): LoadingOverlay = synchronized(overlays) {
        overlays.getOrPut(activity) { LoadingOverlay(activity) }
    }

    /** The overlay of the activity [fragment] is in; null while it is in none. */
    @JvmStatic
    fun find(fragment: Fragment): LoadingOverlay? = fragment.activity?.let { of(it) }
}
