package update.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.update2.AppUpdateViewModel

/** Makes the update dialog's [AppUpdateViewModel] (UpdateDialogFragment's viewModels factory); it takes no arguments. */
class AppUpdateViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AppUpdateViewModel() as T
}
