package app.transfer.ui

import androidx.fragment.app.viewModels
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import push.ui.CardViewModel
import push.ui.PhoneViewModel

/**
 * The transfer process screen the app.callbacks dispatchers (ActionDispatcher, TextWatcherDispatcher), the
 * pager callback, ViewClickHandler and transfers.ui.ConfigValueProvider still name: the flow, the phone and card target view models and the
 * running load job. The Java lambdas of this package and the target selectors work on VectorSelectRedesignFragment.
 */
class TransferProcessFragment : BaseFragment() {

    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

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
 * The name ViewClickHandler and the app.pager/app.callbacks callers give this screen (the result listeners,
 * pager handler and amount/accessibility helpers of this package take VectorSelectRedesignFragment under it).
 */
typealias VectorSelectFragment = TransferProcessFragment
