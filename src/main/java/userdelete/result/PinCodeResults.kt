package userdelete.result

import viewmodel.providers.ProviderGroup
import viewmodel.providers.SimpleProvider
import viewmodel.providers.ViewModelCreator

/**
 * The user-delete checks' results under the names userdelete.ui's screens send them: they are the built
 * viewmodel.providers results that UserDeleteFlowV2.onUserDeletePinCodeCheck (a ProviderBase) and
 * onUserDeletePasswordCheck (a ProviderFactory) read.
 */

/**
 * No PIN is saved on the phone: SimpleProvider's one instance, the flow's back-and-notice branch.
 * Chosen: of the flow's three object results this is the lone one tested by type (`is`), as a single object; the
 * other two (LazyProvider's instances) are its back and PIN-blocked branches.
 */
val NoPinCode: SimpleProvider = SimpleProvider.instance

/** The server accepted the PIN check (the typed PIN or the biometric token): the flow opens the web check. */
typealias PinCodeChecked = ProviderGroup

/** The server accepted the password check (the typed password): the flow opens the web check. */
typealias PasswordChecked = ViewModelCreator
