package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The ticket selection backdrop's result once its tickets were stored on the payment parameter (the transfers
 * click handler, kind 3): no data, one instance, delivered under "kz.garroro.mobile.FenveToBackdrop#resultKey", where
 * the payment page's listener (ResultBundleListener) only closes the backdrop. Parcelable, as fragment results travel
 * in a bundle (as ecomm.EcommCheckResult).
 */
@Parcelize
object FenveToResult : Parcelable
