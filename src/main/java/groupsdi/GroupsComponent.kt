package groupsdi

import app.core.StateHolder
import app.di11.MessengerGroupsDi

/**
 * The messenger groups' component: one shared [instance] over the groups' dependency container
 * (MessengerGroupsDi, where GroupsViewModel reads its use cases). User: EnableNotificationPopupWidget.
 */
class GroupsComponent private constructor(val container: StateHolder) {

    companion object {
        @JvmStatic
        val instance: GroupsComponent by lazy { GroupsComponent(MessengerGroupsDi.instance) }
    }
}
