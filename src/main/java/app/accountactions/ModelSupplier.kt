/*
 * Produces a value from an account actions model when invoked. Which value is fixed at
 * construction by parameter order alone: passing the fragment first gives kind 0, passing the
 * model first gives kind 1.
 */
package app.accountactions

// Supplies either the account items (kind 0) or the title (kind 1) of the account actions model.
class ModelSupplier : () -> Any? {
    val kind: Int
    val fragment: OPayBackdropFragment
    val model: AccountActionsPage.AccountActionsModel

    constructor(fragment: OPayBackdropFragment, model: AccountActionsPage.AccountActionsModel) {
        kind = 0
        this.fragment = fragment
        this.model = model
    }

    constructor(model: AccountActionsPage.AccountActionsModel, fragment: OPayBackdropFragment) {
        kind = 1
        this.model = model
        this.fragment = fragment
    }

    override fun invoke(): Any? {
        // Any kind other than 0 returns the model title, or the default title string when the
        // title is null.
        return when (kind) {
            0 -> fragment.toAccountItems(model.actions)
            else -> model.title ?: fragment.getString(R.string.o_pay_default_title)
        }
    }
}
