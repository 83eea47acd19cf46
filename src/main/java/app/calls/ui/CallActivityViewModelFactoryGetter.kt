/*
 * Supplies the call activity's default ViewModel factory on demand: each invoke reads
 * defaultViewModelProviderFactory from the held activity at that moment.
 */
package app.calls.ui

import androidx.lifecycle.ViewModelProvider
import kz.garroro.mobile.calls.presentation.CallActivity

class CallActivityViewModelFactoryGetter(
    private val activity: CallActivity
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
