package transfer.bill.models

import android.os.Parcelable

/** An action of the transfer bill ([AmountCheckData]); each travels as a Parcelable. */
abstract class ActionType : Parcelable
