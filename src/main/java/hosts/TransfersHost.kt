package hosts

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The host the domestic transfer screens sit in, as they reach it through [findTransfersHost]:
 * it shows its app bar (the web screens' form of it on the web result screen) and holds the alert
 * container that the web result screen adds its progress bar to while it shows.
 */
interface TransfersHost {

    fun showAppBar()

    fun showWebAppBar()

    /** The container the host shows alerts over the current route in, or null when it has none. */
    fun alertHostForRoute(): ViewGroup?
}

/** The nearest parent fragment of [fragment], else its activity, that is a [TransfersHost]; else null. */
fun findTransfersHost(fragment: Fragment): TransfersHost? {
    var parent = fragment.parentFragment
    while (parent != null) {
        if (parent is TransfersHost) return parent
        parent = parent.parentFragment
    }
    return fragment.activity as? TransfersHost
}
