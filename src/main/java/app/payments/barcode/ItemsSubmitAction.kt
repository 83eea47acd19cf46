/*
 * Opens a checkout items dialog for one info section: the holder is read as an InfoSection, and
 * its info messages, the category and the fragment's analytics params go into a
 * CheckoutItemsParcel. That parcel is set as the dialog's args, and the dialog is added through
 * ScopeFragments on the given scope. Both mode branches run the same steps.
 */
package app.payments.barcode

import app.colorlabel.InfoSection
import app.colorlabel.ParcelableModel
import app.fragment3.ExecuteScope
import app.parcel.factory.CheckoutInfoDialog
import app.parcel.factory.CheckoutItemsParcel
import payments.ui.PaymentPageFragment
import app.payments2.ScopeFragments
import dialog.BaseDialog

/**
 * Opens the checkout items dialog with the items of the given section.
 */
class ItemsSubmitAction(
    val itemsHolder: ParcelableModel,
    val category: String,
    val fragment: PaymentPageFragment,
    val mode: Int,
) : Function1<ExecuteScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(states: ExecuteScope): Unit {
        when (mode) {
            0 -> {
                // A holder that is not an InfoSection fails here with ClassCastException before
                // any dialog is built.
                val parcelableInfoSections = itemsHolder as InfoSection

                // The generic part of this cast is unchecked, so at runtime only the List type is
                // checked.
                val items = parcelableInfoSections.infoMessages as List<Nothing>
                val analyticsData = fragment.getAnalyticsParams()
                val checkoutInfoDialog: BaseDialog = CheckoutInfoDialog()

                checkoutInfoDialog.setArgs(CheckoutItemsParcel(items, category, analyticsData))

                ScopeFragments.addFragment(states, checkoutInfoDialog)
                return Unit
            }
            else -> {
                val parcelableInfoSections = itemsHolder as InfoSection

                val items = parcelableInfoSections.infoMessages as List<Nothing>
                val analyticsData = fragment.getAnalyticsParams()
                val checkoutInfoDialog: BaseDialog = CheckoutInfoDialog()

                checkoutInfoDialog.setArgs(CheckoutItemsParcel(items, category, analyticsData))

                ScopeFragments.addFragment(states, checkoutInfoDialog)
                return Unit
            }
        }
    }
}
