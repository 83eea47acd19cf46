/*
 * Shows a bottom sheet that lists the accounts passed in its arguments, marks the one passed as
 * selected, and shares an AccountViewModel with its parent fragment. onCreateView inflates the
 * list layout into the sheet's container and keeps the binding. onViewCreated turns each account
 * into an AccountUiModel and hands the list to the adapter. onDestroyView drops the binding.
 * CallbackDispatcher selector 0 handles an AccountUiModel chosen in this sheet: it sends the
 * choice to the shared view model and dismisses the sheet.
 */
package app.navigation5

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import app.account.model.Account2
import app.account.ui.FennoDexViewModel as AccountViewModel
import app.accountselect.AccountSelectAdapter
import androidx.core.content.ContextCompat as ContextColors
import app.core2.ViewFinder
import bottomsheet.BackdropDialog
import app.feature.factory.StyledBottomSheetFragment
import app.payment.util.AccountUiModel
import app.payment.util2.ClickDispatcher
import app.ui.databinding.DsListDialogItemLegacy11b1Binding
import app.ui.mask.R

class AccountSelectBottomSheet : StyledBottomSheetFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView; onViewCreated skips all list
     * setup when it is null.
     */
    var binding23: DsListDialogItemLegacy11b1Binding? = null
    /**
     * The parent fragment is resolved on first access, and requireParentFragment throws if there
     * is none. The store, the extras and the factory all read that same lazy owner, so the sheet
     * gets the parent's AccountViewModel instance rather than one of its own.
     */
    val viewModel: AccountViewModel by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }.let { owner ->
        createViewModelLazy(
            AccountViewModel::class,
            { owner.value.viewModelStore },
            ViewModelExtrasProvider(owner),
            ViewModelFactoryProvider(this, owner)
        )
    }
    val adapter: AccountSelectAdapter by lazy { AccountSelectAdapter(this) }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackdropDialog(this, requireContext(), 12)

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View? = super.onCreateView(inflater, container, savedInstanceState)
        val viewGroup = root as ViewGroup
        // Inflating with a non-null parent attaches the layout to the sheet's own root, which is
        // why the root is returned instead of the inflated view.
        inflater.inflate(R.layout.ds_list_dialog_item_legacy_11b1, viewGroup)
        val findViewById = ViewFinder.findChildViewById(viewGroup, R.id.recycler) as RecyclerView?
        if (findViewById == null) {
            // Fails at once with the resource name when the layout has no recycler, rather than
            // building a binding that lacks it.
            throw NullPointerException("Missing required view with ID: " + viewGroup.resources.getResourceName(
                R.id.recycler
            ))
        }
        binding23 =
            DsListDialogItemLegacy11b1Binding(viewGroup, findViewById, 0)
        return viewGroup
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        binding23 = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding23
        if (binding != null) {
            setTitle(getText(R.string.ds_text_accounts))
            binding.recycler.adapter = adapter
            val arguments: Bundle? = getArguments()
            val selected: Account2? = if (arguments != null) arguments.getParcelable<Account2>("kz.garroro.mobile.AccountSelectBottomSheet#AccountSelected") else null
            val arguments2: Bundle? = getArguments()
            if (arguments2 != null) {
                val accounts = arguments2.getParcelableArrayList<Account2>("kz.garroro.mobile.AccountSelectBottomSheet#Accounts")
                if (accounts != null) {
                    // An item is marked selected only when both its id and its number equal those
                    // of the selected account; with no selected account, the comparisons are made
                    // against null.
                    val uiModels = accounts.map { account ->
                        val item = account!!
                        AccountUiModel(
                            item = item,
                            isSelect = (item.id == selected?.id && item.number == selected?.number),
                            backGroundColor = ContextColors.getColor(
                                requireContext(),
                                R.color.backgroundSecondaryColor
                            )
                        )
                    }
                    // The adapter is filled only when both the arguments and the account list
                    // exist; otherwise it keeps whatever items it already had.
                    adapter.items = uiModels
                }
            }
        }
        // The close listener is set even when the binding is null.
        setCloseListener(ClickDispatcher(this, 16))
    }
}
