package screens

import android.os.Parcelable
import app.base5.BaseFragment

/**
 * Base of the transfer result (thank-you) screens: the screen shows or hides its loading state,
 * and reads the response it was opened with from its arguments.
 */
abstract class CenteredTBPFragment : BaseFragment() {

    /** The Parcelable the screen was opened with (withArgs). */
    val args: Parcelable
        get() = getArgs()

    abstract fun setLoading(isLoading: Boolean)
}
