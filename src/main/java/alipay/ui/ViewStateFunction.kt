/*
 * Serves AlipayFragment as a one-argument function with two jobs, chosen by flag. One job follows
 * the wallet state to keep the pager on the selected tab, and the other builds the
 * PaymentViewModel from a SavedStateHandle. The argument is cast to the type each branch expects,
 * so a value of another type throws ClassCastException.
 */
package alipay.ui

import androidx.lifecycle.SavedStateHandle
import androidx.viewpager2.widget.ViewPager2
import alipay.model.AlipayCurrency
import alipay.model.AlipayLaunchResult
import alipay.model.Region
import app.alipay2.PaymentViewModel
import app.coroutine.flow.AlipayOpayRepository
import app.payment2.QuoteRequestUseCase
import app.sellania.PaymentDependencies
import app.ui.events.Started
import app.wallet.state.WalletStateInitial as Idle
import app.wallet.state.Started as TabSelected
import app.wallet.state.AccountViewModel as WalletUiState

class ViewStateFunction(
    val fragment: AlipayFragment,
    val flag: Int // 0 = follows the tab state, otherwise creates the payment view model
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (flag) {
            0 -> {
                val state = value as WalletUiState
                when (state) {
                    // The idle state sends Started; other state types fall through with no effect.
                    Idle -> {
                        fragment.viewModel.handleIntent(Started.INSTANCE)
                    }
                    is TabSelected -> {
                        val index = state.tabIndex
                        // The pager moves only when the index differs and lies in 0 until
                        // itemCount, with 2 assumed when there is no adapter: index 1 with no
                        // adapter moves the pager, and index 3 with three pages is ignored.
                        if ((fragment.binding.pager as ViewPager2).currentItem != index) {
                            val adapter = (fragment.binding.pager as ViewPager2).adapter
                            if (index < (adapter?.itemCount ?: 2) && index >= 0) {
                                (fragment.binding.pager as ViewPager2).currentItem = index
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                val savedStateHandle = value as SavedStateHandle

                val args = fragment.arguments
                val launchResult =
                    args?.getParcelable<AlipayLaunchResult>("kz.garroro.mobile.alipay.data#launchData")

                // Reading each value forces that lazy property's initialization when the model is
                // first created.
                val configuration = fragment.configuration
                val deps = configuration.clientLazy.value as PaymentDependencies
                val repository = configuration.gatewayLazy.value as AlipayOpayRepository
                val send = configuration.sessionLazy.value as QuoteRequestUseCase

                // Without launch data the regions are null and the default region is assembled
                // from string resources and marked not selected.
                val defaultRegion =
                    launchResult?.defaultRegion ?: Region(
                        name = fragment.getString(2131951662),
                        symbol = fragment.getString(2131951663),
                        currency = AlipayCurrency(
                            fragment.getString(2131951661),
                            fragment.getString(2131951660)
                        ),
                        isSelected = false
                    )
                return PaymentViewModel(
                    savedStateHandle,
                    send,
                    deps,
                    repository,
                    launchResult?.regions,
                    defaultRegion
                )
            }
        }
    }
}
