package adapters

import controllers.GroupsController
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.modules.messenger.views.GroupsListFragment
import kz.garroro.mobile.modules.messenger.views.bindings.GroupObj
import kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import kz.garroro.mobile.view.BindingRecyclerAdapter

/**
 * Rows of the older layer's groups list (GroupsListFragment, whose binding holds the list as the older
 * SwipeRecycler): one messenger_groups_list_item (GroupObj and this adapter as its act) per group of the
 * screen's presenter ([GroupsController.state]), which it follows from the moment it is made (the
 * screen makes its presenter first). A tapped row opens that group's messages through the screen's
 * flow (MessengerMainFlow.onGroupSelected), as a group opened from the list, not from a push.
 */
class GroupsAdapter(private val fragment: GroupsListFragment) :
    BindingRecyclerAdapter(), GroupsItemAct, GroupsController.Listener {

    private var groups: List<GroupObj> = emptyList()

    init {
        fragment.presenter?.also {
            it.listeners.register(this)
            onStateChanged(it.state)
        }
    }

    override fun onStateChanged(state: ListData<GroupObj>) {
        groups = state.items.filterNotNull()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = groups.size

    override fun layoutIdForPosition(position: Int): Int = R.layout.messenger_groups_list_item

    override fun bindingForPosition(position: Int): Pair<Any?, Any?> = Pair(groups[position], this)

    override fun onBindingClick(group: GroupObj) {
        fragment.flow?.onGroupSelected(
            GroupInfo(
                group.id,
                group.name,
                source = PushNavigationSource.MESSENGER,
                analytics = group.analytics.orEmpty(),
                bgColor = group.bgColor,
                iconUrl = group.iconUrl
            )
        )
    }

    /** The list tells no action of its own for a long press, so it is left to the row's view. */
    override fun onBindingLongClick(group: GroupObj): Boolean = false
}
