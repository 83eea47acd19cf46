/*
 * Settings version of PersonalDataChangeFragment that resolves its flow as SettingsFlow through
 * Flow.FlowDelegate. create builds an instance whose arguments hold the target URL.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.utils.toUrlWrap

class SettingsPersonalDataChangeFragment : PersonalDataChangeFragment() {

    override val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)

    companion object {

        fun create(url: String): SettingsPersonalDataChangeFragment =
            SettingsPersonalDataChangeFragment().apply {
                arguments = Bundle().apply {
                    // The URL is stored as a Parcelable, wrapped by toUrlWrap, under this fixed
                    // key, so anything that reads it must use the identical string.
                    putParcelable(
                        "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#TargetUrl",
                        url.toUrlWrap()
                    )
                }
            }
    }
}
