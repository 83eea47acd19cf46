/*
 * Shows a dialog pinned to the bottom of the screen that lists the accounts from its arguments,
 * and reports a choice through the fragment result API. The arguments are read lazily through
 * dialogArgs. onCreate builds the adapter from them, so onCreateView, which attaches that adapter,
 * depends on onCreate having run first. sendResult puts the selection and the args' account type
 * into one bundle under fixed keys, so a listener registered for the request key gets both.
 */
package transfers.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.bundleOf
import GA.ViewClickListener
import dialog.BaseDialog
import app.parcels.FragmentResults
import app.transfer.model3.AccountSelection
import kz.garroro.mobile.common.widgets.AccountSelectLayoutWidget as AccountListView

class AccountSelectDialog : BaseDialog() {
    lateinit var adapter: MultiTypeAdapter
    /**
     * Built on the first read of value, so the arguments are not touched until onCreate or
     * sendResult needs them.
     */
    val dialogArgs = lazy(ArgsOrResetAction(this, 0) as () -> AccountSelectArgs)

    fun sendResult(result: AccountSelection) {
        val pairs = arrayOf(
            Pair("kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#resultKey", result),
            Pair("kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#accountTypeKey", dialogArgs.value.accountType)
        )
        setFragmentResult(
            "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#requestKey",
            bundleOf(*pairs)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, 2132017823)
        // adapter is lateinit and is only assigned here; reading it before onCreate throws
        // UninitializedPropertyAccessException.
        adapter = MultiTypeAdapter(this, dialogArgs.value.accounts)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // Full width, wrapped height, pinned to the bottom of the screen
            window.setLayout(-1, -2)
            window.setGravity(80)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val accountListView = AccountListView(context)
        val recyclerView = accountListView.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        // With motion event splitting off, one gesture cannot be sent to two rows at once, so two
        // accounts cannot be tapped together.
        recyclerView.isMotionEventSplittingEnabled = false
        recyclerView.adapter = adapter
        // The dialog's cancel callback and the cancel text's click each run their own
        // ArgsOrResetAction(this, 1), so both ways of cancelling take the same path.
        setCancelCallback(ArgsOrResetAction(this, 1)::invoke)
        accountListView.cancelTextView.setOnClickListener { ArgsOrResetAction(this, 1).invoke() }
        accountListView.cancelTextView.text = getString(2131951866)
        // The widget itself is the dialog's root view.
        return accountListView
    }
}
