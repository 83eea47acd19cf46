/*
 * Shows the shared personal-data-change screen inside the entrance flow, built from a target URL.
 * `create` places the wrapped URL in the arguments, and the parent fragment's flow property is
 * bound to `EntranceFlow`.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.utils.toUrlWrap

class EntrancePersonalDataChangeFragment : PersonalDataChangeFragment() {

    private val flowDelegate = Flow.FlowDelegate(EntranceFlow::class.java)
    override val flow by flowDelegate

    companion object {
        fun create(url: String): EntrancePersonalDataChangeFragment {
            return EntrancePersonalDataChangeFragment().apply {
                arguments = Bundle().apply {
                    // The key is written out in full, so it must match the key the parent fragment
                    // reads the target URL from. If they differ, the URL will not be found.
                    putParcelable(
                        "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#TargetUrl",
                        url.toUrlWrap()
                    )
                }
            }
        }
    }
}
