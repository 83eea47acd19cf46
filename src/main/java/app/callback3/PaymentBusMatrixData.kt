/*
 * Parcelable service description: Type, name, optional share URL and code, button text, State,
 * Info entries and analytics pairs.
 */
package app.callback3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentBusMatrixData(
        val type: Type,
        val serviceName: String,
        val shareUrl: String?,
        val buttonText: String,
        val code: String?,
        val state: State,
        val info: ArrayList<Info>,
        val analyticsData: Map<String, String>
) : Parcelable
