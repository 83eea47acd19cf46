package app.contract4

import android.content.Intent
import androidx.fragment.app.FragmentActivity as G_2
import delegates.DelegatingAdapter

/**
 * An activity result contract: creates an [Intent] from an input and parses the activity
 * result into an output.
 *
 * @param I The type of the input needed to launch the activity.
 * @param O The parsed output type returned by the activity.
 */
abstract class ResultContract<I, O> {

    /**
     * Create an intent that can be used to start an Activity for result.
     */
    abstract fun createIntent(context: G_2, input: I): Intent

    /**
     * Convert the result code and intent returned by the activity to [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result without launching the activity, or `null` to proceed with the launch.
     */
    open fun getSynchronousResult(context: G_2, input: I): DelegatingAdapter? = null
}
