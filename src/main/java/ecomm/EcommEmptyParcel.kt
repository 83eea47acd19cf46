package ecomm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The e-commerce payment's empty parcel, beside its transaction parcel (app.ecomm.parcel
 * EcommTransactionParcel): no data, one instance, so its parcel holds only the presence int that
 * the merged creator (ParcelableCreator, its last kind) reads back.
 */
@Parcelize
object EcommEmptyParcel : Parcelable
