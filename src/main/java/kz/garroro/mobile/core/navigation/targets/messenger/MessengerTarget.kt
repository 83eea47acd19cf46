/*
 * Opens the messenger section by creating and starting a MessengerFlow, optionally seeded with a
 * GroupInfo, and round-trips that GroupInfo through a Parcel. The CREATOR reads back exactly the
 * single value writeToParcel writes.
 */
package kz.garroro.mobile.core.navigation.targets.messenger

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.modules.messenger.MessengerModule
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

class MessengerTarget(private val groupInfo: GroupInfo? = null) :
    Target(R.id.navigation_item_messenger, R.string.garroro_messenger_menu) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessengerTarget> = object : Parcelable.Creator<MessengerTarget> {
            override fun newArray(size: Int): Array<MessengerTarget?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): MessengerTarget =
                MessengerTarget(source.readParcelable<GroupInfo>(GroupInfo::class.java.classLoader))
        }
    }

    override val name get() = MessengerModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Any null in this chain, such as a caller that is not a SingleActivity, skips both init
        // and start.
        val flow = caller.asSingleActivity()
            ?.flowController
            ?.createFlow(MessengerFlow::class.java, clearFlows)
        flow?.init(groupInfo)
        flow?.start()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null groupInfo is written as well, and comes back as null, giving the no-group
        // default.
        dest.writeParcelable(groupInfo, flags)
    }
}
