/*
 * Holds the result of a transfer validation: both accounts, the transfer id and transfer data,
 * plus optional confirmation, validation, bottom sheet, message, banner and analytics parts.
 * ValidationResponseSerializer passes a bitmask of the elements it read into the internal
 * constructor, and the init block uses that mask to reject missing required fields and to default
 * absent optional ones.
 */
package domestic.transfer.dto

import accounts2.Account2
import accounts2.AccountBottomSheet
import app.transfers.dto.BannerInfo
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The custom serializer sets field names, element order and defaults, so its element indexes must
 * stay in step with the bit positions checked here.
 */
@OptIn(InternalSerializationApi::class)
@Serializable(with = ValidationResponseSerializer::class)
class ValidationResponse internal constructor(
    seen: Int,
    sourceAccount: Account2?,
    targetAccount: Account2?,
    transferId: String?,
    confirmActionData: ConfirmActionData?,
    transfer: TransactionActionData?,
    validateInfo: Cancellable?,
    bottomSheetData: AccountBottomSheet?,
    message: String?,
    banner: BannerInfo?,
    analyticsData: Map<String, String>?,
) {
    /**
     * Required properties are non-null even though the matching constructor parameters are
     * nullable; init enforces this.
     */
    val sourceAccount: Account2
    val targetAccount: Account2
    val transferId: String
    val confirmActionData: ConfirmActionData?
    val transfer: TransactionActionData
    val validateInfo: Cancellable?
    val bottomSheetData: AccountBottomSheet?
    val message: String?
    val banner: BannerInfo?
    val analyticsData: Map<String, String>

    init {
        // sourceAccount, targetAccount, transferId and transfer are required
        if (0x17 != (seen and 0x17)) {
            // 0x17 is bits 0x1, 0x2, 0x4 and 0x10, the element indexes 0, 1, 2 and 4; for example
            // seen 0x7 lacks 0x10, so this throws and the missing transfer element is reported.
            throwMissingFieldException(seen, 0x17, ValidationResponseSerializer.descriptor)
        }
        this.sourceAccount = sourceAccount!!
        this.targetAccount = targetAccount!!
        this.transferId = transferId!!
        // An optional element whose bit is clear becomes null even if an argument was passed, so
        // only decoded values survive.
        this.confirmActionData = if ((seen and 0x8) == 0) null else confirmActionData
        this.transfer = transfer!!
        this.validateInfo = if ((seen and 0x20) == 0) null else validateInfo
        this.bottomSheetData = if ((seen and 0x40) == 0) null else bottomSheetData
        this.message = if ((seen and 0x80) == 0) null else message
        this.banner = if ((seen and 0x100) == 0) null else banner
        // analyticsData defaults to an empty map rather than null when bit 0x200 is absent, so the
        // property is never null.
        this.analyticsData = if ((seen and 0x200) == 0) emptyMap() else analyticsData!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ValidationResponse) {
            return false
        } else if (sourceAccount != other.sourceAccount) {
            return false
        } else if (targetAccount != other.targetAccount) {
            return false
        } else if (transferId != other.transferId) {
            return false
        } else if (confirmActionData != other.confirmActionData) {
            return false
        } else if (transfer != other.transfer) {
            return false
        } else if (validateInfo != other.validateInfo) {
            return false
        } else if (bottomSheetData != other.bottomSheetData) {
            return false
        } else if (message != other.message) {
            return false
        } else if (banner != other.banner) {
            return false
        } else return analyticsData == other.analyticsData
    }

    /**
     * Nullable parts contribute 0 when null; order and multiplier 31 follow the same field
     * sequence equals compares.
     */
    override fun hashCode(): Int {
        var result = sourceAccount.hashCode()
        result = result * 31 + targetAccount.hashCode()
        result = result * 31 + transferId.hashCode()
        result = result * 31 + (confirmActionData?.hashCode() ?: 0)
        result = result * 31 + transfer.hashCode()
        result = result * 31 + (validateInfo?.hashCode() ?: 0)
        result = result * 31 + (bottomSheetData?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        result = result * 31 + (banner?.hashCode() ?: 0)
        return result * 31 + analyticsData.hashCode()
    }

    override fun toString(): String = "ValidationResponse(sourceAccount=${sourceAccount}, targetAccount=${targetAccount}, transferId=${transferId}, confirmActionData=${confirmActionData}, transfer=${transfer}, validateInfo=${validateInfo}, bottomSheetData=${bottomSheetData}, message=${message}, banner=${banner}, analyticsData=${analyticsData})"

    companion object {
        /**
         * Indexed like the descriptor elements; only slot 9 is filled, and the serializer reads it
         * for both encoding and decoding analyticsData.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null, //sourceAccount
            null, //targetAccount
            null, //transferId
            null, //confirm
            null, //transfer
            null, //info
            null, //bottomSheetData
            null, //message
            null, //banner
            MapSerializer(String.serializer(), String.serializer()), //analyticsData
        )
    }
}
