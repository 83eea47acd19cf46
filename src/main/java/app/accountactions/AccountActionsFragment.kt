/*
 * Shows account actions in a bottom sheet and reports the tapped one back to the parent fragment
 * manager as a fragment result. onCreate reads the action list from the arguments. onCreateView
 * inflates the recycler page into the view the styled base sheet builds. onViewCreated then
 * creates the adapter, fills its list, and sets the style, title and close handling. The binding
 * and adapter exist only between view creation and onDestroyView, while the action list lasts as
 * long as the fragment.
 */
package app.accountactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding2.RecyclerBinding
import app.callbacks.ActionsAdapter
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import account.action.AccountActionUiModel
internal class AccountActionsFragment : StyledBottomSheetFragment() {

    private var binding: RecyclerBinding? = null
    private var actions: ArrayList<AccountActionUiModel>? = null
    private var adapter: ActionsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArguments()?.let {
            // If there are no arguments or the key is absent, actions stays null and the list is
            // left empty in onViewCreated.
            actions = it.getParcelableArrayList<AccountActionUiModel>("kz.garroro.mobile.opay#bundle_key_account_actions")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base sheet's view is cast to ViewGroup so the page layout can be inflated into it as
        // a child; any other root type throws ClassCastException here.
        val group = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.page_recycler, group)
        // Fails fast, naming the missing resource, when the inflated layout has no recycler view
        // with this id.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(group, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(group.resources.getResourceName(R.id.recycler_view)),
            )
        binding = RecyclerBinding(group, recyclerView, 1)
        return group
    }

    override fun onDestroyView() {
        // The view-bound objects are dropped so the fragment holds no destroyed views; actions is
        // kept for when the view is recreated.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Once the dialog exists, the sheet is set to skip its collapsed state, so dragging it down
     * hides it instead of collapsing it.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.skipCollapsed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(ButtonStyle.Primary)
        setTitle(getString(R.string.o_pay_account_actions_title))

        adapter = ActionsAdapter(onActionClicked = ::onActionClicked)
        binding?.recyclerView?.adapter = adapter
        // The local copy lets the null check smart-cast the mutable property.
        val actions = actions
        if (actions != null) {
            // The adapter's list is cleared and refilled in place rather than replaced, then a
            // full refresh redraws every row.
            adapter?.let {
                (it.extra as ArrayList<AccountActionUiModel>).clear()
                (it.extra as ArrayList<AccountActionUiModel>).addAll(actions)
                it.notifyDataSetChanged()
            }
        }
        setCloseListener { dismiss() }
    }

    /**
     * Only sends the result under the companion keys; the sheet is not dismissed here, only by the
     * close listener.
     */
    private fun onActionClicked(action: AccountActionUiModel) {
        parentFragmentManager
            .setFragmentResult(
                REQUEST_KEY_ACCOUNT_ACTION,
                bundleOf(RESULT_KEY_ACCOUNT_ACTION to action),
            )
    }

    companion object {
        // The keys the account action result travels under: the request key OPayBackdropFragment
        // listens on and the bundle key OPayCheckoutViewModel reads the picked action from (the
        // same pair CallbackDispatcher's sheet click sends).
        const val REQUEST_KEY_ACCOUNT_ACTION = "kz.garroro.mobile.opay#request_key_account_action"
        const val RESULT_KEY_ACCOUNT_ACTION = "kz.garroro.mobile.opay#bundle_key_account_action"
    }
}
