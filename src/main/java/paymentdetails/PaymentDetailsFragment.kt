package paymentdetails

import androidx.fragment.app.Fragment

/**
 * The payment details screen; its child stack holds the barcode dialog that
 * app.callbacks4.CallbackAdapter pops on the dialog's result.
 */
open class PaymentDetailsFragment : Fragment()
