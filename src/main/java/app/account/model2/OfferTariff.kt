package app.account.model2

import android.os.Parcelable

/** One tariff of a link cell's offer ([LinkCellOffer.items]), parcelled with writeParcelable. */
interface OfferTariff : Parcelable
