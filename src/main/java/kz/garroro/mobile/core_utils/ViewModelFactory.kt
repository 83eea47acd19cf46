/*
 * Creates view models from a no-argument lambda, ignoring the requested class and casting
 * unchecked.
 */
package kz.garroro.mobile.core_utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val provider: () -> ViewModel) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider() as T

}
