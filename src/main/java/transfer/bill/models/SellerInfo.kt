package transfer.bill.models

import android.os.Parcelable
import app.payment.util2.JsonModelParser
import kotlinx.parcelize.Parcelize

/**
 * This is a plain class, not a data class, so it has no value-based equals or copy.
 */
@Parcelize
public class SellerInfo(val title: String, val fullName: String, val contact: String?) : Parcelable {

    companion object {
        @JvmField()
        val FACTORY: JsonModelParser = JsonModelParser(10)
    }
}
