/*
 * Parcelable seller details: title and full name are required, contact is optional, and a factory
 * builds one from a JSObject.
 */
package transfer.bill.models

import android.os.Parcelable
import app.json.JSObject
import app.payment.util2.JsonModelParser
import kotlinx.parcelize.Parcelize

@Parcelize
public class SellerInfo(val title: String, val fullName: String, val contact: String?) : Parcelable {

    companion object {
        @JvmField()
        @Suppress("UNCHECKED_CAST")
        val FACTORY: (JSObject) -> SellerInfo = JsonModelParser(10) as (JSObject) -> SellerInfo
    }
}
