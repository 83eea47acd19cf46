/*
 * Passes one value to the recipient tabs view, depending on kind. It can enable or disable the
 * fields, fill the card recipient view, or post a task with a view flag to the root view.
 */
package app.flow.collectors

import app.list.ViewFlag
import app.parcel9.InternationalCardClientData
import app.tasks2.TaskRunnable
import app.transfers.ui3.RecipientTabsView

class FieldCallback(val presenter: RecipientTabsView, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> presenter.setFieldsEnabled(value as Boolean)
            // Null card data leaves the recipient view unchanged.
            1 -> (value as InternationalCardClientData?)?.let { cardInfo ->
                presenter.binding.cardRecipient.setDataCard(cardInfo)
            }
            else -> presenter.binding.root.post(TaskRunnable(26, value as ViewFlag, presenter))
        }
    }
}
