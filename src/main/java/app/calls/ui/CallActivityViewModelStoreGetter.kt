/*
 * Returns one of two activity-owned ViewModel inputs chosen by kind: 0 gives the ViewModelStore,
 * and any other value gives the default creation extras.
 */
package app.calls.ui

import kz.garroro.mobile.calls.presentation.CallActivity

class CallActivityViewModelStoreGetter(
    private val activity: CallActivity,
    private val kind: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
