package payments.history

import androidx.lifecycle.ViewModelProvider

/**
 * The factory producer PaymentHistoryFragment hands to viewModels(): the ViewModelFactory that
 * [ViewModelFactoryProvider] builds (a new HistoryRedesignViewModel, with its own router, per call).
 */
class HistoryViewModelFactoryProducer : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        ViewModelFactoryProvider().invoke() as ViewModelProvider.Factory
}
