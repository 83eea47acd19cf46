package app.navigation5

import app.ui.actions.CallbackHolder
import bankaccount.list.BankAccountAdapter

class FragmentSupplier(
    @JvmField val target: AccountSelectBottomSheet,
    @JvmField val kind: Int,
) : Function0<Any> {

    // Kind 0 supplies the parent fragment; any other kind builds the adapter.
    override fun invoke(): Any = when (kind) {
        // requireParentFragment throws when the sheet has no parent fragment, so kind 0 should
        // only be invoked once the sheet is attached.
        0 -> target.requireParentFragment()
        else -> BankAccountAdapter(
            CallbackHolder(CallbackDispatcher(target, 0)),
            target::navigateByUrl,
        )
    }
}
