package credentialsmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.credentials.CredentialsViewModel
import app.flow.base.FlowDelegate
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow

/**
 * Makes the credentials change screens' [CredentialsViewModel] on the change-credentials flow the
 * screen shows a step of, looked up when the view model is first created.
 */
class CredentialsViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val flow = FlowDelegate(ChangeCredentialsFlow::class.java).delegate(fragment) as ChangeCredentialsFlow?
        return CredentialsViewModel(flow) as T
    }
}
