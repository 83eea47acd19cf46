package app.timeout

import androidx.fragment.app.Fragment

/**
 * A screen that closes itself when its wait runs out ([runWhileResumed] / [runTimeout]): after the
 * wait it is finished with the reason `"timeout"`.
 */
abstract class TimeoutFragment : Fragment() {

    /** Closes the screen, reporting [reason]; [animated] as the timeout passes it (true). */
    abstract fun finishWithReason(reason: String, animated: Boolean)
}
