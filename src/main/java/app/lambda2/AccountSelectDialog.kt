/*
 * Shows a bottom sheet listing the accounts passed in the fragment arguments, marks the one that
 * matches the preselected account, and returns the tapped choice as a fragment result. The
 * recycler layout is inflated into the parent bottom sheet's view. The adapter is built lazily
 * with sendResult as its tap callback. onViewCreated maps the arguments into AccountUiModel rows
 * and submits them. The result bundle carries the picked item and the account type argument under
 * a fixed request key, and a listener must be registered for that key to receive it.
 */
package app.lambda2

import account5.Account2
import account5.DialogAction as AccountSelect
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import bankaccounts.BankAccountAdapter
import app.image3.BundleUtils
import common.RecyclerViewBinding
import bottomsheet.BackdropDialog
import app.ui.dialog.ViewUtils
import payments.model.AccountUiModel
import app.account.model.AccountType

/**
 * Bank account picker for select account element dropdown
 */
class AccountSelectDialog: StyledBottomSheetFragment() {

    /**
     * Holds the inflated views only between onCreateView and onDestroyView and is null outside
     * that window, so every use goes through a safe call.
     */
    var binding: RecyclerViewBinding? = null

    /**
     * Created on first access in onViewCreated; each row tap in the adapter calls sendResult with
     * that row's item.
     */
    val adapter : BankAccountAdapter by lazy { BankAccountAdapter(::sendResult) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The parent's view is cast to ViewGroup so the recycler layout can be inflated into it; a
        // root that is not a ViewGroup would throw ClassCastException here.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        binding = RecyclerViewBinding.inflate(inflater, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackdropDialog(this, requireContext(), 8)
    }

      fun sendResult(result: AccountSelect?) {
        // The result may be null. The account type is read from the arguments at call time and is
        // null if none was passed, so the receiver gets back exactly the type it supplied along
        // with the choice.
        ViewUtils.setFragmentResult(
            BundleUtils.bundleOf(
                "kz.garroro.mobile.DropdownSelectOptionsBackdrop#resultKey" to result,
                "kz.garroro.mobile.DropdownSelectOptionsBackdrop#accountTypeKey" to
                    arguments?.getParcelable<AccountType>("kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountType")),
            this,
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#requestKey")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            setStyle(ButtonStyle.Primary)
            setTitle(getString(R.string.domestic_transfers_choose_account))

            recyclerView.adapter = adapter

            // Both arguments are optional. With no account list nothing is submitted and the list
            // stays empty. With no selected account, every comparison below is false and no row is
            // marked.
            val accountSelected = arguments?.getParcelable<Account2>("kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountSelected")
            val accountsAll = arguments?.getParcelableArrayList<Account2>("kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccounts")

            accountsAll?.let {
                val accountSelectUi = it.map { account ->
                    val selected = account.id == accountSelected?.id && account.type == accountSelected?.type
                    // Every row gets the same background color, resolved again for each account.
                    val color = ContextCompat.getColor(requireContext(), R.color.greyAlwaysPrimaryBackground)
                    AccountUiModel(
                        account,
                        selected,
                        color,
                    )
                }
                // Replaces whatever list the adapter held with the mapped rows, keeping the order
                // of the argument list.
                adapter.submitList(accountSelectUi)
            }
        }
    }
}
