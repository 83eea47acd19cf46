/*
 * Navigation target that, when launched while no user is authorized, starts the entrance screen
 * from the caller's activity with analytics tagged by this target's name. When the user is already
 * authorized, a launch does nothing. Only the navigation item id is parceled, so CREATOR rebuilds
 * the target from that single int.
 */
package kz.garroro.mobile.core.navigation.targets.kidregistration

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.utils.KParcelable

class KidRegistrationTarget(navigationItemId: Int) :
        Target(navigationItemId, R.string.auth_login_page_title) {

    override val name: String get() = "kidRegistration"

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (userUnit.userController.authorized.not()) {
            // If the caller is not backed by an activity, the launch is skipped.
            caller.asActivity()?.also {
                // A null callback is passed, so this target registers no follow-up for when the
                // entrance screen returns.
                EntranceActivity.startForResult(it, null, AnalyticsData(name))
            }
        }
    }

    /**
     * This must stay in step with CREATOR, which reads back exactly one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(navigationItemId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KidRegistrationTarget> = KParcelable.creator {
            KidRegistrationTarget(
                    it.readInt()
            )
        }
    }

}
