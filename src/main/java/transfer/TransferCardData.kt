/*
 * Carries the fields of one transfer card response: names, icon, optional nested models and a
 * message-field flag. It has value equality over all seven fields. FACTORY exposes a
 * ResponseMapper for this class. It holds no state beyond its constructor values.
 */
package transfer

import app.analytics19.ResponseMapper
import app.model16.MileVelActions
import app.transfer.model3.Banner
import app.ui.levels.AnalyticsEvent

class TransferCardData(
    val fio: String?,
    val cardName: String?,
    val iconUrl: String?,
    val bottomSheetData: AnalyticsEvent?,
    val validateInfo: MileVelActions?,
    val showMessageField: Boolean,
    val banner: Banner?
) {
    companion object {
        @JvmField
        val FACTORY = ResponseMapper(14)
    }

    /**
     * Two cards are equal only when every field matches. Nested objects such as banner and
     * validateInfo are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TransferCardData) {
            if (fio != other.fio) return false
            if (cardName != other.cardName) return false
            if (iconUrl != other.iconUrl) return false
            if (bottomSheetData != other.bottomSheetData) return false
            if (validateInfo != other.validateInfo) return false
            if (showMessageField != other.showMessageField) return false
            if (banner != other.banner) return false
            return true
        }
        return false
    }

    /**
     * Standard 31-multiplier combination in field order, with each null field adding 0; it matches
     * the fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = fio?.hashCode() ?: 0
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (bottomSheetData?.hashCode() ?: 0)
        result = 31 * result + (validateInfo?.hashCode() ?: 0)
        result = 31 * result + showMessageField.hashCode()
        result = 31 * result + (banner?.hashCode() ?: 0)
        return result
    }

    /**
     * The printed label is "Response", not the class name.
     */
    override fun toString(): String {
        return "Response(fio=$fio, cardName=$cardName, iconUrl=$iconUrl, bottomSheetData=$bottomSheetData, validateInfo=$validateInfo, showMessageField=$showMessageField, banner=$banner)"
    }
}
