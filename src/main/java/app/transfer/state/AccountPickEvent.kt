package app.transfer.state

import android.os.Parcelable

/**
 * State of the transfer screen's amount: the amount entered ([AmountState]) or a validation
 * error that carries it ([ValidationErrorWithAmount]).
 */
abstract class AccountPickEvent : Parcelable
