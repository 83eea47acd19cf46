/*
 * Holds one history entry decoded by HistoryItemSerializer. The constructor takes a presence mask,
 * one bit per element index, followed by the thirteen values. init rejects a mask that lacks any
 * required bit, and each optional property keeps its argument only when its bit is set, otherwise
 * null. equals, hashCode and toString all cover the same thirteen properties in declaration order,
 * and the mask itself is not stored.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dto

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable as Serializable2
import app.serializers.ProcessingState
import app.text2.CommonHelpers

@Serializable2(with = HistoryItemSerializer::class)
public class HistoryItem(
    seen: Int,
    iconUrl: String?,
    sourceTitle: String?,
    targetTitle: String?,
    categoryTitle: String?,
    note: String?,
    transferAmount: String?,
    transferCurrency: Currency?,
    processingState: ProcessingState?,
    createDateTime: String?,
    foreignAmount: String?,
    foreignAmountCurrency: Currency?,
    error: HistoryItemError?,
    receiptLaunchUrl: String?
) {
    init {
        // Bits 3, 5, 6, 7 and 8 (0x1e8) are the required fields; each set bit marks a decoded field.
        if (488 != (seen and 0x1e8)) {
            // throwMissingFieldException reports the required elements whose bits are clear, using
            // the descriptor's element names. For example, mask 0x1c8 lacks 0x20, so
            // transferAmount is reported.
            throwMissingFieldException(seen, 488, HistoryItemSerializer.descriptor)
            throw NullPointerException()
        }
    }

    /**
     * An argument whose bit is clear is dropped even if it is non-null, so the mask, not the
     * argument, decides presence.
     */
    public val iconUrl: String? = if ((seen and 1) == 0) null else iconUrl
    public val sourceTitle: String? = if ((seen and 2) == 0) null else sourceTitle
    public val targetTitle: String? = if ((seen and 4) == 0) null else targetTitle
    /**
     * Property initializers run after the init block above, so the mask check comes first. A
     * caller that passes null for a required field with its bit set gets NullPointerException
     * here.
     */
    public val categoryTitle: String = categoryTitle!!
    public val note: String? = if ((seen and 0x10) == 0) null else note
    public val transferAmount: String = transferAmount!!
    public val transferCurrency: Currency = transferCurrency!!
    public val processingState: ProcessingState = processingState!!
    public val createDateTime: String = createDateTime!!
    public val foreignAmount: String? = if ((seen and 0x200) == 0) null else foreignAmount
    public val foreignAmountCurrency: Currency? = if ((seen and 0x400) == 0) null else foreignAmountCurrency
    public val error: HistoryItemError? = if ((seen and 0x800) == 0) null else error
    public val receiptLaunchUrl: String? = if ((seen and 0x1000) == 0) null else receiptLaunchUrl

    public companion object {
        /**
         * Thirteen slots, one per descriptor element. Only index 7 holds a serializer, for
         * ProcessingState, and HistoryItemSerializer reads that slot when encoding and decoding
         * processingState.
         */
        @JvmField
        public val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, null, null, null, null, null, ProcessingState.Companion.serializer(), null, null, null, null, null)
    }

    /**
     * Two items built from different masks are equal whenever all thirteen property values match.
     */
    override fun equals(other: Any?) : Boolean {
        if (this === other) {
            return true
        }
        if (other !is HistoryItem) {
            return false
        }
        if (iconUrl != other.iconUrl) {
            return false
        }
        if (sourceTitle != other.sourceTitle) {
            return false
        }
        if (targetTitle != other.targetTitle) {
            return false
        }
        if (categoryTitle != other.categoryTitle) {
            return false
        }
        if (note != other.note) {
            return false
        }
        if (transferAmount != other.transferAmount) {
            return false
        }
        if (transferCurrency != other.transferCurrency) {
            return false
        }
        if (processingState != other.processingState) {
            return false
        }
        if (createDateTime != other.createDateTime) {
            return false
        }
        if (foreignAmount != other.foreignAmount) {
            return false
        }
        if (foreignAmountCurrency != other.foreignAmountCurrency) {
            return false
        }
        if (error != other.error) {
            return false
        }
        if (receiptLaunchUrl != other.receiptLaunchUrl) {
            return false
        }
        return true
    }

    override fun hashCode() : Int {
        // Each step multiplies the running total by 31 and adds the next property, with 0 for
        // null. categoryTitle, transferAmount and createDateTime are folded in through
        // CommonHelpers.combineHash.
        val result = (if (iconUrl == null)  0 else iconUrl.hashCode()) * 31
        val result2 = (result + (if (sourceTitle == null)  0 else sourceTitle.hashCode())) * 31
        val result3 = CommonHelpers.combineHash((result2 + (if (targetTitle == null)  0 else targetTitle.hashCode())) * 31, 31, categoryTitle)
        val result4 = CommonHelpers.combineHash((result3 + (if (note == null)  0 else note.hashCode())) * 31, 31, transferAmount)
        val result5 = (transferCurrency.hashCode() + result4) * 31
        val result6 = CommonHelpers.combineHash((processingState.hashCode() + result5) * 31, 31, createDateTime)
        val result7 = (result6 + (if (foreignAmount == null)  0 else foreignAmount.hashCode())) * 31
        val result8 = (result7 + (if (foreignAmountCurrency == null)  0 else foreignAmountCurrency.hashCode())) * 31
        val result9 = (result8 + (if (error == null)  0 else error.hashCode())) * 31
        return result9 + (if (receiptLaunchUrl == null)  0 else receiptLaunchUrl.hashCode())
    }

    override fun toString() : String {
        // The final label reads launchUrl while its value is receiptLaunchUrl.
        // CommonHelpers.appendTwoStrings receives the builder, that value and the closing
        // parenthesis.
        val sb = StringBuilder("HistoryItem(iconUrl=").append(iconUrl).append(", sourceTitle=").append(sourceTitle).append(", targetTitle=").append(targetTitle).append(", categoryTitle=").append(categoryTitle).append(", note=").append(note).append(", transferAmount=").append(transferAmount).append(", transferCurrency=").append(transferCurrency).append(", processingState=").append(processingState).append(", createDateTime=").append(createDateTime).append(", foreignAmount=").append(foreignAmount).append(", foreignAmountCurrency=").append(foreignAmountCurrency).append(", error=").append(error).append(", launchUrl=")
        return CommonHelpers.appendTwoStrings(sb, receiptLaunchUrl, ")")
    }
}
