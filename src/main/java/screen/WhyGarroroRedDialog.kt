package screen

import androidx.fragment.app.DialogFragment
import model.WhyGarroroRedShortcut

/**
 * The dialog that explains the red account offer, opened from the OPay accounts list's
 * [WhyGarroroRedShortcut] (given under "request_data_key") with the payment screen's [controller].
 * What it shows and what it asks of the controller is told by no code in the tree.
 */
class WhyGarroroRedDialog : DialogFragment() {

    var controller: Controller? = null

    /** The shortcut the dialog was opened with. */
    val shortcut: WhyGarroroRedShortcut?
        get() = arguments?.getParcelable(REQUEST_DATA_KEY)

    /** The payment screen's side of the dialog (AccountsLayoutBinding.WhyGarroroRedDialogController). */
    interface Controller

    companion object {
        const val REQUEST_DATA_KEY = "request_data_key"
    }
}
