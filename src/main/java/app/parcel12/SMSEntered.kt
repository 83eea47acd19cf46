/*
 * Carries an entered SMS code, its input type and optional transfer analytics as a parcelable
 * action, with equality and hashing defined over all three fields.
 */
package app.parcel12

import android.os.Parcelable
import app.error.SmsInputType
import app.flow.action.ActionBase
import app.transfer4.TransferAnalyticsData
import kotlinx.parcelize.Parcelize

@Suppress("CanSealedSubClassBeObject")
@Parcelize
data class SMSEntered(
    val smsCode: String,
    val smsInputType: SmsInputType,
    val transferAnalyticsData: TransferAnalyticsData?
) : ActionBase(), Parcelable{
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is SMSEntered) return false
        if(smsCode != other.smsCode) return false
        if(smsInputType != other.smsInputType) return false
        if(transferAnalyticsData != other.transferAnalyticsData) return false
        return true
    }

    /**
     * Combines the fields as h(code)*961 + h(type)*31 + h(analytics), where a null analytics
     * contributes 0, so objects that are equal under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = smsCode.hashCode()
        result = 31 * result + smsInputType.hashCode()
        result = 31 * result + (transferAnalyticsData?.hashCode() ?: 0)
        return result
    }
}
