/*
 * Tracks three PIN rules keyed by resource id and publishes a visibility pair that turns VISIBLE
 * once every rule is satisfied.
 */
package app.changecredentials

import android.view.View
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PinCodeViewModel : ViewModel() {

    // Option resource id to whether that option is currently satisfied.
    val pinOptions = hashMapOf(
        2131951738 to false,
        2131951743 to false,
        2131951741 to false
    )

    val visibilityState = MutableStateFlow(Pair(0, false))

    fun updateVisibility(pinCodeError: Boolean) {
        val isEnabledOptions = pinOptions.values.count { it }

        // For example, with all three flags true, count 3 equals size 3 and gives VISIBLE; any
        // false flag gives INVISIBLE. The error flag passes through unchanged.
        val newVisibility = if (isEnabledOptions >= pinOptions.size) {
            Pair(View.VISIBLE, pinCodeError)
        } else {
            Pair(View.INVISIBLE, pinCodeError)
        }

        visibilityState.value = newVisibility
    }
}
