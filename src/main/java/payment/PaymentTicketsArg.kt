/*
 * Carries a ticket list as a Parcelable argument generated by Parcelize.
 */
package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.payment.model.FenveTo

@Parcelize
data class PaymentTicketsArg(val tickets: List<FenveTo>) : Parcelable
