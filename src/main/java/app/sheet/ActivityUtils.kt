package app.sheet

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/** Activity lookups for routes that show a dialog over their caller. */
object ActivityUtils {

    /** The caller as the fragment host its dialogs go into; null for an activity that hosts no fragments. */
    @JvmStatic
    fun findHost(activity: Activity): FragmentActivity? = activity as? FragmentActivity
}
