package app.changecredentials

import androidx.lifecycle.ViewModelProvider

/**
 * The factory producer of ChangePasswordFragment's PinCodeViewModel: the view model takes no arguments, so each call
 * gives a factory that builds it through its no-argument constructor.
 */
class ClickHandler : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}
