package app.parcel9

import android.os.Parcelable

/**
 * Result of the international transfer's account selection dialog, handed back as a fragment
 * result under "InternationalAccountSelectDialog#resultKey": a chosen account
 * (formstate.AccountSelected) or [AccountSelectCancelled]. The listener
 * (app.flow.collectors.InternationalTransferResultListener) switches on the subclass.
 */
abstract class AccountSelectResult : Parcelable
