package util

import androidx.fragment.app.Fragment

/** What holds a screen and is told when it resumes (SearchParams tells its host through [FragmentUtils.findHost]). */
interface ScreenHost {

    fun onScreenResumed()
}

/** Fragment helpers under the name SearchParams calls them by. */
object FragmentUtils {

    /** The host [fragment] sits in: its parent fragment, else its activity, when that is a [ScreenHost]; else null. */
    @JvmStatic
    fun findHost(fragment: Fragment): ScreenHost? =
        fragment.parentFragment as? ScreenHost ?: fragment.activity as? ScreenHost
}
