/*
 * A single function object serves several roles in RegionFragment, chosen by the type given at
 * construction. Each branch casts data to what it expects: an event, a Context or a String.
 * Passing the wrong kind throws ClassCastException.
 */
package app.fragment

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.AbstractBase
import app.base.Dismiss
import app.base.RegionSelected
import app.flow.action.SearchTextChanged
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import model.mode.ButtonStyle
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable

// type 0 handles region events, 1 and 2 build unavailable views, any other forwards search text
class RegionFragmentHandler(val fragment: RegionFragment, val type: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        return when (type) {
            0 -> {
                val event = data as AbstractBase
                if (event is RegionSelected) {
                    // The selected region goes into the result bundle under the result key, and
                    // the result is set before the fragment navigates back.
                    fragment.setFragmentResult(
                        "kz.garroro.mobile.region.presentation.views.RegionSelectFragment#requestKey",
                        bundleOf(Pair("kz.garroro.mobile.region.presentation.views.RegionSelectFragment#regionResult", (event as RegionSelected).region))
                    )
                    (fragment as RegionFragment).goBack()
                } else {
                    // Any event other than RegionSelected or Dismiss throws. Dismiss only
                    // navigates back, without setting a result.
                    if (event !is Dismiss) {
                        throw NoWhenBranchMatchedException()
                    }
                    (fragment as RegionFragment).goBack()
                }
                Unit
            }

            1 -> {
                val context = data as Context
                val dsUnavailable =
                    DsUnavailable(context)
                val regionFragment = fragment
                // The view gets a title string, an image resource and an outline button. Clicking
                // the button runs HostClickLambda with this fragment and 0.
                dsUnavailable.setUnavailableData(
                    UnavailableUiModel(
                        regionFragment.getString(2131952074),
                        2131231892,
                        button = UnavailableButton(
                            regionFragment.getString(2131952903),
                            ButtonStyle.OUTLINE,
                            { HostClickLambda(regionFragment, 0).invoke() }
                        )
                    )
                )
                dsUnavailable
            }

            2 -> {
                val dsUnavailable =
                    DsUnavailable(data as Context)
                // Like type 1 but without a button, so this view offers no action.
                dsUnavailable.setUnavailableData(
                    UnavailableUiModel(
                        fragment.getString(2131952876),
                        2131231894
                    )
                )
                dsUnavailable
            }

            else -> {
                (fragment as RegionFragment).viewModel.handleIntent(
                    SearchTextChanged(
                        data as String
                    )
                )
                // For any type other than 0, 1 or 2, data is the search text, which goes to the
                // view model as SearchTextChanged, and the branch returns Unit.
                Unit
            }
        }
    }
}
