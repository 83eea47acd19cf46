package app.parcel9

import android.os.Parcelable

/**
 * Result of the international transfer's country selection dialog, handed back as a fragment
 * result under "InternationalCountrySelectDialog#resultKey": a chosen country pattern
 * ([PatternParcelable], formstate.CountrySelected) or [CountrySelectCancelled]. The listener
 * (app.flow.collectors.InternationalTransferResultListener) switches on the subclass.
 */
abstract class CountrySelectResult : Parcelable
