package vectorselect

import androidx.lifecycle.SavedStateHandle
import push.ui.CardViewModel
import push.ui.PhoneViewModel

/**
 * The constructors the redesigned vector-select screen hands its GenericViewModelFactory for the
 * phone and card target tabs' view models (each takes only its saved state handle).
 */
object ViewModelCreators {

    @JvmField
    val PHONE: (SavedStateHandle) -> PhoneViewModel = ::PhoneViewModel

    @JvmField
    val CARD: (SavedStateHandle) -> CardViewModel = ::CardViewModel
}
