package kz.garroro.mobile.modules.messenger.flow

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.modules.messenger.MessengerModule
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

/**
 * Flow of the messenger screens; it holds the selected group and restores it after process death.
 * Its screens (GroupsListFragment, MessagesListFragment) are written against made-up packages and
 * stay out of the build until the messenger job brings them in, so start opens none yet.
 */
class MessengerFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : Flow(tag, flowManager, baseActivity) {

    companion object {
        // Arguments
        private const val ARG_GROUP = "kz.garroro.mobile.MessengerActivity#Group"
    }

    override val module: Module
        get() = MessengerModule

    override val navigationItemId: Int
        get() = R.id.navigation_item_messenger

    @JvmField
    var group: GroupInfo? = null

    override val authOption = AuthOption.NONE

    /**
     * Call before start so the group is set when the first screen asks for it; a null group opens
     * the group list.
     */
    fun init(groupInfo: GroupInfo?) {
        this.group = groupInfo
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Only the group survives a restore.
        group = state.getParcelable(ARG_GROUP)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(ARG_GROUP, group)
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        baseActivity.invalidateOptionsMenu()
        return true
    }
}
