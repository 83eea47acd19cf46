/*
 * Serves AlipayFragment both as the tab title strategy for a TabLayoutMediator and as a fragment
 * result listener that turns returned bundles into scan states on the fragment's view model. Tab
 * titling ignores kind, while result handling branches on it.
 */
package alipay.ui

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.api.results.CanceledResult
import app.api.results.FailureResult
import app.api.results.ParcelableBase
import app.api.results.SuccessResult
import androidx.core.os.BundleCompat as ParcelableCompat
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy as TabConfigurator
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import app.wallet.state.AccountSelected
import app.wallet.state.ResetState
import app.wallet.state.ScanCanceled
import app.wallet.state.ScanFailed
import app.wallet.state.ScanSuccess

// kind 1 handles the opay result, kind 2 the selected account, any other kind resets the state
class ResultHandler(val fragment: AlipayFragment, val kind: Int) :
    TabConfigurator, FragmentResultListener {

    override fun onConfigureTab(tab: TabItem, position: Int) {
        // Position 0 gets one title and every other position gets the second, so a third tab would
        // repeat the second title.
        if (position == 0) {
            tab.setText(fragment.getString(2131951680))
        } else {
            tab.setText(fragment.getString(2131951681))
        }
    }

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle
    ) {
        when (kind) {
            1 -> {
                // Uses the type-checked read from API 33 on and the untyped one before it.
                val opayResult = if (Build.VERSION.SDK_INT >= 33) {
                    ParcelableCompat.getParcelable(
                        result,
                        "kz.garroro.mobile.opay#bundle_key_opay_result",
                        ParcelableBase::class.java
                    )
                } else {
                    result.getParcelable<ParcelableBase>("kz.garroro.mobile.opay#bundle_key_opay_result")
                }
                // A missing entry or any other result type leaves the state unchanged.
                when (opayResult) {
                    is SuccessResult -> fragment.viewModel.processScanState(ScanSuccess)
                    is CanceledResult -> fragment.viewModel.processScanState(ScanCanceled)
                    is FailureResult -> fragment.viewModel.processScanState(ScanFailed)
                    else -> {}
                }
            }
            2 -> {
                val selectedAccountType =
                    result.getString("kz.garroro.mobile.opay#bundle_key_selected_account_type")
                // A null or empty account type is ignored.
                if (!selectedAccountType.isNullOrEmpty()) {
                    fragment.viewModel.processScanState(
                        AccountSelected(selectedAccountType)
                    )
                }
            }
            else -> fragment.viewModel.processScanState(ResetState)
        }
    }
}
