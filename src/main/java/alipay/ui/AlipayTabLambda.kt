/*
 * Returns a value or runs an action for AlipayScanFragment, chosen by type. Kind 0 builds
 * AppConfig, 1 resets the scan, 2 returns the view model factory and 3 returns the parent's view
 * model; any other kind selects tab 1.
 */
package alipay.ui

import app.alipay4.AppConfig
import events.ResetScanEvent
import app.ui.events.TabSelected as SelectTabEvent
import alipay.ui.AlipayFragment as AlipayTabFragment

class AlipayTabLambda(
    private val owner: AlipayScanFragment,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> AppConfig(owner.requireContext())
            1 -> {
                owner.getScanViewModel().send(ResetScanEvent)
                Unit
            }
            2 -> owner.viewModelFactory
            3 -> {
                // The cast throws if the parent is not an AlipayFragment.
                val parent = owner.parentFragment as AlipayTabFragment
                parent.getViewModel()
            }
            else -> {
                owner.getStateHolder().handleIntent(SelectTabEvent(1))
                Unit
            }
        }
    }
}
