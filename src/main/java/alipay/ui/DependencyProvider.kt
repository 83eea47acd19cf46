/*
 * Supplies one of three objects for AlipayFragment, chosen by the flag fixed at construction.
 */
package alipay.ui

import app.alipay4.PaymentServices as AlipayConfiguration
import app.di.AppComponents
import app.util.date.PreferenceCache

// 0 = configuration, 1 = view model factory, otherwise user preferences
class DependencyProvider(
    val fragment: AlipayFragment,
    val flag: Int
) : Function0<Any?> {

    /**
     * Flag 0 and any unknown flag build a new object on each call and need an attached context;
     * flag 1 returns the fragment's existing factory.
     */
    override fun invoke(): Any? {
        when (flag) {
            0 -> {
                val ctx = fragment.requireContext()
                val retrofitProvider = AppComponents.get().retrofitProvider
                return AlipayConfiguration(ctx, retrofitProvider)
            }
            1 -> return fragment.viewModelFactory
            else -> {
                val ctx = fragment.requireContext()
                return PreferenceCache(ctx, "kz.garroro.mobile.user")
            }
        }
    }
}
