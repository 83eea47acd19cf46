package app.product.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionHandler
import app.callbacks.ActionsAdapter
import app.model.PartProducts

/**
 * A chat bubble's product offers when there are more than one (a single offer is a CardPartView):
 * the offers side by side in a horizontal list, each card from ActionsAdapter kind 4. A tap on a card
 * reports the offer and its place in the list to [actions] (ClickHandler kind 11).
 */
class ActionsRecyclerView(context: Context) : RecyclerView(context) {

    var actions: ActionHandler? = null

    val actionsAdapter: ActionsAdapter = ActionsAdapter(this)

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = actionsAdapter
    }

    fun setActions(actions: ActionHandler) {
        this.actions = actions
    }

    /** Replaces the offers shown; the footer is not shown in the list. */
    fun setData(data: PartProducts) {
        actionsAdapter.items = data.products
        actionsAdapter.notifyDataSetChanged()
    }
}
