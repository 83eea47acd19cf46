package app.transfer.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel
import push.ui.CardViewModel
import push.ui.PhoneViewModel

/**
 * The transfer process screen the lambdas of this package work on: the flow, the process view
 * model, the phone and card target view models and the running load job.
 */
class TransferProcessFragment : BaseFragment() {

    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    /** The transaction and error of the process; its factory comes from TransferFragmentProviders kind 0. */
    @Suppress("UNCHECKED_CAST")
    val processViewModel: TransferProcessViewModel by viewModels(
        factoryProducer = TransferFragmentProviders(this, 0) as () -> ViewModelProvider.Factory
    )

    /** Takes the phone target intents (TargetAccountState, ToggleState). */
    val phoneViewModel: PhoneViewModel by viewModels()

    /** Takes the card target intents (TargetAccountFlow, ErrorState). */
    val cardViewModel: CardViewModel by viewModels()

    /** The transition job started by the load button; a new one cancels the previous. */
    @JvmField
    var loadJob: Job? = null

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(TransferProcessFragment::flow)
    }
}

/**
 * The name the result listeners, the pager handler and the amount/accessibility helpers of this
 * package give the same screen (processViewModel, phoneViewModel, cardViewModel, targetAccount).
 */
typealias VectorSelectFragment = TransferProcessFragment
