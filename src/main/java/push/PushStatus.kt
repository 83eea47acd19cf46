package push

import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.messengerUnit

/**
 * The two push facts the messenger's groups screen decides its reminders by (GroupsListFragment
 * .showPopupsIfNeeded): whether the user's messenger push is on (the push state the messenger keeps
 * and reports to the server, PushStateController) and whether the system lets the app show
 * notifications (NotificationUtils). Both are read anew on every call.
 */
class PushStatus private constructor() {

    val isNotificationEnabled: Boolean
        get() = messengerUnit.pushStateController.data.pushState == PushState.ENABLED

    val isPermissionGranted: Boolean
        get() = messengerUnit.notifyUtils.isNotificationAvailable()

    companion object {
        private val status = PushStatus()

        @JvmStatic
        fun instance(): PushStatus = status
    }
}
