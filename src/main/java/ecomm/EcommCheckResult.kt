package ecomm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The e-commerce check dialog's result when it is closed by its toolbar (the merged click handler,
 * kind 24): no data, one instance, delivered under the dialog's "EcommDialogCheckResult" key, where
 * its back key sends the dismissed result. Parcelable, as fragment results travel in a bundle.
 */
@Parcelize
object EcommCheckResult : Parcelable
