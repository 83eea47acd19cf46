/*
 * Bottom sheet that lists the bank accounts passed in its arguments, highlights the one equal to
 * the selected-account argument, and reports a tapped option as a fragment result. onCreateView
 * inflates the list layout into the styled sheet root and builds the binding. onViewCreated then
 * sets the title and style and fills the adapter, and onDestroyView drops the binding. The result
 * bundle carries the tapped option under RESULT_KEY and echoes back the account-kind argument, so
 * a listener on REQUEST_KEY can tell which field the choice belongs to.
 */
package ui.dropdown

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountUiModel
import app.transfer.model3.AccountSelection as DropdownOption
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.model16.BankAccount
import app.ui.adapters.ClickHandler
import ui.input.TypStatusBinding
import app.image3.BundleUtils
import bottomsheet.BackdropDialog
import app.core2.ViewFinder
import markers.BankAccountAdapter
import transfers.ui.AccountKind
import app.ui.dialog.ViewUtils

class DropdownSelectOptionsBackdrop: StyledBottomSheetFragment() {

    companion object {
        /**
         * Key that a result listener must be registered under to receive the bundle built in
         * sendResult.
         */
        internal const val REQUEST_KEY =
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#requestKey"
        internal const val RESULT_KEY =
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#resultKey"
        internal const val
                ARG_ACCOUNT_TYPE_KEY = "kz.garroro.mobile.DropdownSelectOptionsBackdrop#accountTypeKey"
        const val
                ARG_ACCOUNT_TYPE =
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountType"
        const val ARG_ACCOUNTS =
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccounts"
        const val ARG_ACCOUNT_SELECTED =
            "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountSelected"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated skips its setup if it is
     * null.
     */
    var binding: TypStatusBinding? = null

    /**
     * Created on first access, in onViewCreated, and every tap on an item is passed straight to
     * sendResult.
     */
    val accountAdapter: BankAccountAdapter by lazy {
        BankAccountAdapter(ClickHandler { sendResult(it) })
    }

    /**
     * The account kind is read from the arguments at tap time; without ARG_ACCOUNT_TYPE it is sent
     * as null.
     */
    fun sendResult(option: DropdownOption) {
        ViewUtils.sendFragmentResult(
            BundleUtils.bundleOf(
                RESULT_KEY to option,
                ARG_ACCOUNT_TYPE_KEY to arguments?.getParcelable<AccountKind>(ARG_ACCOUNT_TYPE)
            ),
            this,
            REQUEST_KEY
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackdropDialog(this, requireContext(), 5)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(
            inflater,
            container,
            savedInstanceState
        ) as ViewGroup
        // Passing root as the parent attaches the inflated list layout inside the sheet container
        // returned by the superclass.
        inflater.inflate(
            R.layout.list_dropdown,
            root
        )
        // Throws, naming the resource, if the inflated layout has no recycler_view, so binding is
        // never built without a list.
        val recyclerView = ViewFinder.findChildViewById(root, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view)
            )
        binding = TypStatusBinding(8, root, recyclerView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            style = ButtonStyle.Primary
            title = getString(R.string.common_statement)
            (content as RecyclerView).adapter = accountAdapter

            // Null when no selection was passed, in which case no account is highlighted.
            val selectedAccount = arguments?.getParcelable<BankAccount>(ARG_ACCOUNT_SELECTED)
            // Without an accounts argument nothing is submitted and the list stays empty.
            arguments?.getParcelableArrayList<BankAccount>(ARG_ACCOUNTS)?.also { items ->
                accountAdapter.submitItems(
                    items.map {
                        // Highlighting uses equals, so an account is marked only when it equals
                        // the selected one, e.g. two accounts equal to it would both be marked.
                        AccountUiModel(
                            it,
                            it == selectedAccount,
                            ContextCompat.getColor(requireContext(), R.color.light_blue),
                        )
                    }
                )
            }
        }
    }
}
